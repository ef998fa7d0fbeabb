/*
 * Keeps the quiz screen's current page and navigation buttons in step with the pager. The first
 * page hides Previous, the last page swaps Next for Submit, and middle pages show Previous and
 * Next. A quiz of one page shows only Submit. The scroll callbacks are left empty.
 */
package app.callback;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welbetec.lgrstudy.activity.QuizActivity;

public class QuizPageChangeListener implements ViewPager.OnPageChangeListener {
    public final QuizActivity activity;

    public QuizPageChangeListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The activity's pageCount must match the pager's page count, or the last-page test below
        // never matches and Submit stays hidden.
        this.activity.currentPage = position;

        // The one-page case is checked first because page 0 is then both first and last. Otherwise
        // page 0 would show Next and no Submit.
        if (this.activity.pageCount != 1) {
            if (position == 0) {
                this.activity.previousButton.setVisibility(View.GONE);
                this.activity.nextButton.setVisibility(View.VISIBLE);
                this.activity.submitButton.setVisibility(View.GONE);
            } else if (position == this.activity.pageCount - 1) {
                this.activity.previousButton.setVisibility(View.VISIBLE);
                this.activity.nextButton.setVisibility(View.GONE);
                this.activity.submitButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.previousButton.setVisibility(View.VISIBLE);
                this.activity.nextButton.setVisibility(View.VISIBLE);
                this.activity.submitButton.setVisibility(View.GONE);
            }
        } else {
            this.activity.previousButton.setVisibility(View.GONE);
            this.activity.nextButton.setVisibility(View.GONE);
            this.activity.submitButton.setVisibility(View.VISIBLE);
        }
    }
}
