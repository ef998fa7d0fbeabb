package app.home;

import androidx.viewpager.widget.ViewPager;

public class SliderPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeFragment homeFragment;

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        homeFragment.currentSlide = i;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == 1) {
            homeFragment.handler.removeCallbacks(homeFragment.sliderRunnable);
            homeFragment.sliderTimer.cancel();
            homeFragment.startAutoScroll();
        }
    }

    public SliderPageChangeListener(HomeFragment sliderActivity) {
        homeFragment = sliderActivity;
    }
}
