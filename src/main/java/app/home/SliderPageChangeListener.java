/*
 * Keeps HomeFragment's slider in step with the pager: scroll callbacks copy the reported position
 * into currentSlide, and a drag cancels pending ticks and restarts auto-scroll from its first
 * delay.
 */
package app.home;

import androidx.viewpager.widget.ViewPager;

public class SliderPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeFragment homeFragment;

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        homeFragment.currentSlide = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            homeFragment.handler.removeCallbacks(homeFragment.sliderRunnable);
            // sliderTimer is set here because setupSlider calls startAutoScroll right after adding
            // this listener.
            homeFragment.sliderTimer.cancel();
            homeFragment.startAutoScroll();
        }
    }

    public SliderPageChangeListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
