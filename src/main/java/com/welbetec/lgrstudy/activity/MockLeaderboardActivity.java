/*
 * Shows the leaderboard for one quiz. onCreate sets up the toolbar, binds the header and list
 * views and shows the quiz name passed in the intent. It then sends a single request for that
 * quiz_id and hands the response to a LeaderboardCallback built with this activity. The views and
 * helpers are kept in public fields, and formatTime turns a duration in seconds into clock text.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.lgrstudy.R;

import app.callback.LeaderboardCallback;
import app.model.LeaderboardEntry;
import app.network.ApiRequest;
import app.network.MessageHelper;
import app.network.SessionManager;

import common.util.AppUtils;
import app.ui.dialog.ProgressDialogFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class MockLeaderboardActivity extends AppCompatActivity {
    public Context context;
    public ArrayList<LeaderboardEntry> entries;
    public RecyclerView leaderboardView;
    public RecyclerView.LayoutManager layoutManager;
    public MessageHelper messageHelper;
    public SessionManager session;
    public AppCompatTextView quizNameText, nameUserText, rankUserText;
    public AppCompatTextView timeUserText, pointUserText;
    public SimpleDraweeView photoUser;
    public ProgressDialog progressDialog;
    public RelativeLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_leaderboard);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Leaderboard");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;

        // The progress dialog is created before the params because AppUtils.createParams receives
        // it along with the request.
        progressDialog = ProgressDialogFactory.create(context);
        messageHelper = new MessageHelper();
        session = new SessionManager(context);
        rootLayout = findViewById(R.id.rlRoot);
        entries = new ArrayList<>();
        leaderboardView = findViewById(R.id.rvLeaderboard);
        layoutManager = new LinearLayoutManager(context);
        leaderboardView.setLayoutManager(layoutManager);
        quizNameText = findViewById(R.id.txtQuizName);
        rankUserText = findViewById(R.id.txtRankUser);
        nameUserText = findViewById(R.id.txtNameUser);
        photoUser = findViewById(R.id.imgPhotoUser);
        timeUserText = findViewById(R.id.txtTimeUser);
        pointUserText = findViewById(R.id.txtPointUser);

        // The intent is expected to carry both "quiz_name" and "quiz_id". A missing extra comes
        // back as null, which leaves the title empty and sends a null quiz_id.
        quizNameText.setText(getIntent().getStringExtra("quiz_name"));

        HashMap<String, String> params = AppUtils.createParams(progressDialog);
        params.put("quiz_id", getIntent().getStringExtra("quiz_id"));
        // The request is fired once, here. The results come back through the callback, not through
        // a return value.
        new ApiRequest(context, "https://admin.quizportal.example/mobileapp1/getMockLeaderboard1", params, new LeaderboardCallback(this)).sendRequest();
    }

    // Formats a number of seconds as m:ss, or h:mm:ss from one hour on.
    public String formatTime(int second) {
        int sec,min,hour;
        // Seconds are the remainder, and minutes are the whole quotient. For example, 125 gives
        // sec 5 and min 2, which returns "2:05".
        sec = second % 60;
        min = second / 60;
        // From 60 minutes on, hours are split out. For example, 3725 gives sec 5 and min 62, which
        // becomes hour 1 and min 2. The minutes are padded through AppUtils.prefixWith, while the
        // seconds are padded inline to "05".
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
            return hour + ":" + (min < 10 ? AppUtils.prefixWith("0", min) : min) + ":" + (sec < 10 ? "0" + sec : sec);
        } else {
            return min + ":" + (sec < 10 ? "0" + sec : sec);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Toolbar up behaves like the back key. The item is still passed to super, and super's
            // result is returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
