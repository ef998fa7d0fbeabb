/*
 * Main screen. It holds a bottom navigation whose selections go to BottomNavListener, a fragment
 * container filled by showFragment, and an options menu that routes each item to a screen. Several
 * menu entries depend on the session: openForUser sends a logged-out user to SocialLoginActivity
 * with the wanted menu name, while openLoggedIn only shows a toast. The video entry first fetches
 * the category tree and passes it on as JSON text. session, messageHelper and progressDialog are
 * created in onCreate and used by these helpers.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welbetec.lgrstudy.R;

import app.callback.BottomNavListener;
import app.home.HomeFragment;
import app.network.ApiRequest;
import app.network.MessageHelper;
import app.network.ResponseListener;
import app.network.SessionManager;
import app.ui.dialog.ProgressDialogFactory;
import common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: the home tabs (home feed, quiz, post and PDF categories) under a bottom
 * navigation, and a menu with the screens that no tab reaches.
 */
public class HomeActivity extends AppCompatActivity {

    public Context context;
    public SessionManager session;
    public MessageHelper messageHelper;
    public ProgressDialog progressDialog;
    public BottomNavigationView bottomNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        context = this;
        session = new SessionManager(context);
        messageHelper = new MessageHelper();
        progressDialog = ProgressDialogFactory.create(context);

        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavListener(this));
        // Only on a fresh start. After recreation the fragment manager restores the fragment that
        // was shown, and adding HomeFragment here would replace it.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    /**
     * replace swaps out whatever fragment is in frameLayout. commit is asynchronous, so the new
     * fragment appears once the transaction runs on the main thread.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item falls through to return true; unknown ids go to super.
        int id = item.getItemId();
        if (id == R.id.menuNotification) {
            openForUser(NotificationActivity.class, "notification");
        } else if (id == R.id.menuProfile) {
            openForUser(ProfileNewActivity.class, "profile");
        } else if (id == R.id.menuMock) {
            Intent intent = new Intent(context, MockCategoryActivity.class);
            // The mock screen gets its category name from a string resource.
            intent.putExtra("category", getString(R.string.home_menu_mock));
            startActivity(intent);
        } else if (id == R.id.menuResult) {
            startActivity(new Intent(context, ResultCategoryActivity.class));
        } else if (id == R.id.menuVideo) {
            openVideoCategories();
        } else if (id == R.id.menuSubscription) {
            openLoggedIn(PaymentActivity.class);
        } else if (id == R.id.menuCompany) {
            startActivity(new Intent(context, CompanyInfoActivity.class));
        } else if (id == R.id.menuFeedback) {
            openLoggedIn(FeedbackActivity.class);
        } else if (id == R.id.menuLogout) {
            session.logout();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Logged out, the social login screen opens first and goes on by `menu`. */
    private void openForUser(Class<?> screen, String menu) {
        Intent intent;
        // When logged in, the screen opens directly with no extras.
        if (session.isLoggedIn()) {
            intent = new Intent(context, screen);
        } else {
            intent = new Intent(context, SocialLoginActivity.class);
            intent.putExtra("menu", menu);
        }
        startActivity(intent);
    }

    /**
     * Unlike openForUser, a logged-out user gets only a toast and no login screen.
     */
    private void openLoggedIn(Class<?> screen) {
        if (session.isLoggedIn()) {
            startActivity(new Intent(context, screen));
        } else {
            messageHelper.showToast(context, "You are not login account.");
        }
    }

    /** VideoCategoryActivity keeps the entries of `childs` whose menu is "5". */
    private void openVideoCategories() {
        // createParams gets the progressDialog, and both callbacks dismiss it.
        new ApiRequest(context, "http://admin.learnhub.example/mobileapp1/getQuizCategory", AppUtils.createParams(progressDialog), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                progressDialog.dismiss();
                try {
                    Intent intent = new Intent(context, VideoCategoryActivity.class);
                    // Only the "category" array is forwarded, as its JSON string, under the
                    // "childs" key. A parse failure is logged and no screen opens.
                    intent.putExtra("childs", new JSONObject(response).getJSONArray("category").toString());
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // The error text from ApiRequest is shown as a toast.
                progressDialog.dismiss();
                messageHelper.showToast(context, error);
            }
        }).sendRequest();
    }
}
