/*
 * Shows a full-screen splash, then one second after each start asks the server for version
 * information through ApiRequest. The reply goes to a SplashCallback bound to this activity. The
 * two static dialog methods take the activity as an argument and fill one inflated dialog layout,
 * held in public fields, with either an update prompt or a blocked-user message. Both reuse the
 * same title, message and button views, so a change one method makes stays in place for the other
 * unless that method sets it again. onCreate must run before either dialog method, since it
 * inflates those views.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.welbetec.lgrstudy.R;

import app.callback.SplashCallback;
import app.callback.UpdateAppClickListener;
import app.callback.SplashContinueClickListener;
import app.callback.SplashExitClickListener;
import app.network.ApiRequest;

import java.util.HashMap;

public class SplashActivity extends AppCompatActivity {
    public Context context;
    /**
     * Filled from the installed package in onCreate, and keeps its default 0 if the lookup fails.
     */
    public int versionCode;
    public RelativeLayout rootLayout;
    public AppCompatButton positiveButton, negativeButton;
    public View dialogView;
    public AlertDialog dialog;

    public int newVersionCode;
    public AppCompatTextView titleView;
    public AppCompatTextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        SharedPreferences sharedPreferences=getSharedPreferences("Shared",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.apply();
        rootLayout = findViewById(R.id.rlRoot);
        // Requests full-screen mode for this window, which hides the status bar while the splash
        // shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //-------------getting current version code-----------------
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //-----------------Dialog view initialization-------------
        dialogView = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        negativeButton = dialogView.findViewById(R.id.negativeButton);
        positiveButton = dialogView.findViewById(R.id.positiveButton);
        titleView = dialogView.findViewById(R.id.title);
        messageView = dialogView.findViewById(R.id.message);
    }

    @Override
    public void onStart() {
        super.onStart();
        //---------------------------checking for update------------------------------
        Handler handler = new Handler();
        // Runs after one second on the thread that called onStart; because it sits in onStart, the
        // version check is sent again each time the activity comes back to the foreground.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkForUpdate(SplashActivity.this);
            }
        }, 1000);
    }


    /**
     * Static and given the activity, so it can be called from outside the class; the request
     * carries an empty parameter map, and a SplashCallback built around the activity receives the
     * reply.
     */
    public static void checkForUpdate(SplashActivity activity) {
        HashMap<String, String> params = new HashMap<>();
        ApiRequest apiRequest = new ApiRequest(activity.context, "https://api.studyapp.example/mobileapp1/checkVersion", params, new SplashCallback(activity));
        apiRequest.sendRequest();
    }


    /**
     * Each call dismisses the previous dialog, wraps the same dialogView, taken out of it, in a new
     * dialog and replaces the reference held in `dialog`.
     */
    public static void showUpdateDialog(SplashActivity activity) {

        activity.titleView.setText("New Update Available");
        activity.messageView.setText("Update LGR Study and use new features");
        activity.negativeButton.setText("Later");
        activity.positiveButton.setText("Update App");
        activity.positiveButton.setOnClickListener(new UpdateAppClickListener(activity));
        activity.negativeButton.setOnClickListener(new SplashContinueClickListener(activity));
        if (activity.dialog != null)
            activity.dialog.dismiss();
        if (activity.dialogView.getParent() != null)
            ((ViewGroup) activity.dialogView.getParent()).removeView(activity.dialogView);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setView(activity.dialogView);
        activity.dialog = builder.create();
        activity.dialog.show();
    }

    public static void showBlockedDialog(SplashActivity activity) {

        activity.titleView.setText("Blocked User");
        activity.messageView.setText("You are blocked for some reason. Contact to our team.");
        // Hides the negative button and leaves only OK; showUpdateDialog changes this button's
        // text and listener but not its visibility.
        activity.negativeButton.setVisibility(View.GONE);
        activity.positiveButton.setText("OK");
        activity.positiveButton.setOnClickListener(new SplashExitClickListener(activity));
        if (activity.dialog != null)
            activity.dialog.dismiss();
        // A view can have only one parent, so it is detached from the earlier dialog before the
        // builder attaches it again; without this, adding it would throw IllegalStateException.
        if (activity.dialogView.getParent() != null)
            ((ViewGroup) activity.dialogView.getParent()).removeView(activity.dialogView);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setView(activity.dialogView);
        activity.dialog = builder.create();
        activity.dialog.show();
    }


}
