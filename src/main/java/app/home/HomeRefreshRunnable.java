package app.home;

public class HomeRefreshRunnable implements Runnable {
    public final HomeFragment homeFragment;

    public HomeRefreshRunnable(HomeFragment quizActivity) {
        homeFragment = quizActivity;
    }

    @Override
    public void run() {
        homeFragment.swipeRefreshLayout.setRefreshing(false);
    }
}
