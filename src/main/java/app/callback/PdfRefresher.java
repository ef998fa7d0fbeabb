/*
 * Runnable that stops PdfActivity's refresh spinner when run and touches nothing else.
 */
package app.callback;

import com.welbetec.lgrstudy.activity.PdfActivity;

public class PdfRefresher implements Runnable {
    public final PdfActivity activity;

    public PdfRefresher(PdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
