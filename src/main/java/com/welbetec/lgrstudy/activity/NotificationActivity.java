/*
 * Fetches the signed-in user's notifications from the server and lists them; swipe-to-refresh runs
 * the same load again. loadNotifications sends the user id from SessionManager and parses the
 * "notifications" array into NotificationItem objects in the shared notifications list. That list
 * goes to NotificationAdapter when it is non-empty; otherwise, or on failure, the error text shows
 * a message. After a fully parsed response the stored "notif_count" is set to "0". A
 * NotificationLoader is posted to the refresh layout before each request, and a
 * NotificationRefresher after each outcome.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.NotificationAdapter;
import app.callback.NotificationLoader;
import app.callback.NotificationRefresher;
import app.model.NotificationItem;
import app.network.ApiRequest;
import app.network.ResponseListener;
import app.network.SessionManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.welbetec.lgrstudy.R;


import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

    public RecyclerView notificationList;
    public AppCompatTextView errorText;
    public RecyclerView.LayoutManager layoutManager;
    public NotificationAdapter notificationAdapter;
    /**
     * One list reused across loads. It is cleared and refilled in place rather than replaced, so
     * the adapter's reference to it stays current.
     */
    public ArrayList<NotificationItem> notifications;
    public SwipeRefreshLayout refreshLayout;

    public Context context;
    public SessionManager sessionManager;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notification");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        // Supplies the "userid" sent with each request and the editor used to reset notif_count.
        sessionManager = new SessionManager(context);

        refreshLayout = findViewById(R.id.refreshLayout);
        errorText = findViewById(R.id.errorTextView);

        notificationList = findViewById(R.id.rvNotification);
        notificationList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        notificationList.setLayoutManager(layoutManager);
        notificationAdapter = new NotificationAdapter(context);
        notifications = new ArrayList<>();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotifications();
            }
        });

        // Loads once when the screen opens. Later loads come from the swipe listener above.
        loadNotifications();
    }


    /**
     * Each call sends one request, with the session's user id as its only parameter. The results
     * are handled in the listener below.
     */
    public final void loadNotifications() {
        refreshLayout.post(new NotificationLoader(this));

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", sessionManager.getUserDetails().get("userid"));

        new ApiRequest(context, "https://admin.quizhost.example/mobileapp1/getNotificationsNew", params, new ResponseListener() {
            @Override
            public void onError(String error) {
                // On a network or server error the previous list is left as it is, and the error
                // text shows the message.
                refreshLayout.post(new NotificationRefresher(NotificationActivity.this));
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // After the first non-empty load the adapter holds this same list, so clearing
                    // it here also empties what the adapter sees, and the adapter is told.
                    notifications.clear();
                    notificationAdapter.notifyDataSetChanged();
                    // If the "notifications" key or any of the twenty fields read below is
                    // missing, a JSONException sends the whole load to the parse-error path. Items
                    // added before the throw stay in the list.
                    JSONObject result = new JSONObject(response);
                    JSONArray notificationsArray = result.getJSONArray("notifications");
                    JSONObject notificationObject;
                    NotificationItem item;
                    for (int i = 0; i < notificationsArray.length(); i++) {
                        notificationObject = notificationsArray.getJSONObject(i);
                        item = new NotificationItem(notificationObject.getString("id"),
                                notificationObject.getString("video_link"),
                                notificationObject.getString("video_title"),
                                notificationObject.getString("audio_id"),
                                notificationObject.getString("audio_title"),
                                notificationObject.getString("post_id"),
                                notificationObject.getString("post_title"),
                                notificationObject.getString("pdf_id"),
                                notificationObject.getString("pdf_title"),
                                notificationObject.getString("category_id"),
                                notificationObject.getString("category_name"),
                                notificationObject.getString("result_id"),
                                notificationObject.getString("result_title"),
                                notificationObject.getString("title"),
                                notificationObject.getString("message"),
                                notificationObject.getString("image"),
                                notificationObject.getString("url"),
                                notificationObject.getString("type"),
                                notificationObject.getString("menu"),
                                notificationObject.getString("date"));
                        notifications.add(item);
                    }

                    // The adapter is attached only when there is something to show. An empty array
                    // shows the empty message, and the adapter is left as it was, already emptied
                    // above if it held this list.
                    if (notifications.size() > 0) {
                        errorText.setVisibility(View.GONE);
                        notificationAdapter.items = notifications;
                        notificationList.setAdapter(notificationAdapter);
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText("No Notification Yet.");
                    }

                    // Reset only after a response parses fully, so a failed load keeps the stored
                    // count. commit writes synchronously.
                    sessionManager.editor.putString("notif_count", "0");
                    sessionManager.editor.commit();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reuses the error path, so a malformed response shows the parse_error string
                    // the same way as a network error.
                    onError(getString(R.string.parse_error));
                }

                // Runs after both the parsed path and the parse-failure path, in addition to the
                // post inside onError.
                refreshLayout.post(new NotificationRefresher(NotificationActivity.this));
            }
        }).sendRequest();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow is handled like the back key. The superclass result is still returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
