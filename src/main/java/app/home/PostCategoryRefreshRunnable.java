/*
 * Turns off PostCategoryFragment's pull-to-refresh spinner; the fragment posts it to its
 * SwipeRefreshLayout once each load attempt ends.
 */
package app.home;

public class PostCategoryRefreshRunnable implements Runnable {
    public final PostCategoryFragment fragment;

    public PostCategoryRefreshRunnable(PostCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
