/*
 * Turns off PdfCategoryFragment's pull-to-refresh spinner; the fragment posts it to its
 * SwipeRefreshLayout after each load attempt.
 */
package app.home;

public class PdfCategoryRefreshRunnable implements Runnable {
    public final PdfCategoryFragment fragment;

    public PdfCategoryRefreshRunnable(PdfCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
