/*
 * Turns off QuizCategoryFragment's pull-to-refresh spinner; the fragment posts it to its
 * SwipeRefreshLayout after every load attempt.
 */
package app.home;

public class QuizCategoryRefreshRunnable implements Runnable {
    public final QuizCategoryFragment fragment;

    public QuizCategoryRefreshRunnable(QuizCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
