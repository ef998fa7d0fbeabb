/*
 * Maps the tapped bottom navigation item to a new fragment and hands it to the home activity to
 * display. A fresh fragment instance is built on every selection, so no fragment state is carried
 * over when switching between tabs.
 */
package app.callback;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.HomeActivity;

import app.home.HomeFragment;
import app.home.PdfCategoryFragment;
import app.home.PostCategoryFragment;
import app.home.QuizCategoryFragment;

/**
 * Shows the home tab's fragment for the chosen bottom navigation item.
 */
public class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final HomeActivity activity;

    public BottomNavListener(HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment fragment;
        if (item.getItemId() == R.id.navQuiz) {
            fragment = new QuizCategoryFragment();
        } else if (item.getItemId() == R.id.navPost) {
            fragment = new PostCategoryFragment();
        } else if (item.getItemId() == R.id.navPdf) {
            fragment = new PdfCategoryFragment();
        } else {
            fragment = new HomeFragment();
        }
        activity.showFragment(fragment);
        // Returning true tells the navigation view to show the tapped item as selected.
        return true;
    }
}
