/*
 * Leaderboard for one quiz. onCreate looks up the list and the views for the user's own row, shows
 * the quiz name from the "name" extra, then requests the leaderboard for the "id" and "type"
 * extras. LeaderboardResponseHandler receives this activity, and with it the public view fields
 * and leaderboardItems. formatTime turns second counts into display text.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.lgrstudy.R;

import app.callback.LeaderboardResponseHandler;
import app.model.LeaderboardEntry;
import app.network.ApiRequest;
import app.network.MessageHelper;
import app.network.SessionManager;
import app.ui.dialog.ProgressDialogFactory;

import common.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Leaderboard of the quiz in the "id" extra; the user's own row comes from the extras user_rank,
 * total_time, remain_time and correct_ques.
 */
public class LeaderboardActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public MessageHelper messenger;
    public SessionManager session;
    public View rootLayout;
    public RecyclerView recyclerView;
    /**
     * Created empty in onCreate; nothing in this class adds to it.
     */
    public ArrayList<LeaderboardEntry> leaderboardItems;
    public AppCompatTextView rankView, nameView, timeView, pointsView;
    public SimpleDraweeView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Leaderboard");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogFactory.create(context);
        messenger = new MessageHelper();
        session = new SessionManager(context);
        rootLayout = findViewById(R.id.rlRoot);
        leaderboardItems = new ArrayList<>();
        recyclerView = findViewById(R.id.rvLeaderboard);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        rankView = findViewById(R.id.txtRankUser);
        nameView = findViewById(R.id.txtNameUser);
        photoView = findViewById(R.id.imgPhotoUser);
        timeView = findViewById(R.id.txtTimeUser);
        pointsView = findViewById(R.id.txtPointUser);
        ((AppCompatTextView) findViewById(R.id.txtQuizName)).setText(getIntent().getStringExtra("name"));

        // createParams gets the dialog plus one key and value, with "quiz_id" taken from the "id"
        // extra; "type" is added afterwards.
        HashMap<String, String> params = AppUtils.createParams(progressDialog, "quiz_id", getIntent().getStringExtra("id"));
        params.put("type", getIntent().getStringExtra("type"));
        new ApiRequest(context, "http://backend.example/mobileapp1/getLeaderboard", params,
                new LeaderboardResponseHandler(this)).sendRequest();
    }

    /** Whole seconds as m:ss, or h:mm:ss from one hour on. */
    public String formatTime(int seconds) {
        // For example, 75 gives sec 15 and min 1, so "1:15". 3725 gives sec 5 and min 62, which is
        // at least 60, so the result is "1:02:05".
        int sec = seconds % 60;
        int min = seconds / 60;
        // Minutes are padded to two digits only in the hour form. Below an hour they stay
        // unpadded, so 9 seconds gives "0:09".
        if (min >= 60) {
            return min / 60 + ":" + (min % 60 < 10 ? "0" : "") + min % 60 + ":" + (sec < 10 ? "0" : "") + sec;
        }
        return min + ":" + (sec < 10 ? "0" : "") + sec;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
