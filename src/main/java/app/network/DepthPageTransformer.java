package app.network;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    /**
     * Static, so the latest instance constructed sets the scale for all of them.
     */
    public static float pageScale = 1;

    public DepthPageTransformer(boolean flag) {
        if (flag){
            pageScale = 0.85f;
        } else {
            pageScale = 1f;
        }
    }

    /**
     * The page leaving to the left slides out as usual; the page coming from the right stays in
     * place behind it, fading in and growing from pageScale to full size.
     */
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = pageScale + (1 - pageScale) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
