package app.network;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.j {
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
}
