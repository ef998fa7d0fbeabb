/*
 * Turns off the home screen's pull-to-refresh spinner; HomeFragment posts it to the
 * SwipeRefreshLayout after each load attempt.
 */
package app.home;

public class HomeRefreshRunnable implements Runnable {
    public final HomeFragment homeFragment;

    public HomeRefreshRunnable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        homeFragment.swipeRefreshLayout.setRefreshing(false);
    }
}
