package app.callback;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welbetec.lgrstudy.activity.HomeActivity;

/**
 * Keeps the home activity but declares no handler methods of its own.
 */
public class BottomNavListener implements BottomNavigationView.b_2 {

    public final HomeActivity activity;

    public BottomNavListener(HomeActivity activity){
        this.activity = activity;
    }

}
