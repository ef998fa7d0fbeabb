/*
 * Profile screen: it shows the user details stored by SessionManager, fills two tabs from the
 * server, and uploads a new photo picked from the gallery. onCreate sends three requests at once:
 * the profile to ProfileResponseHandler, and the quiz reports and PDF orders to two ListListener
 * instances that append rows to the adapters' lists. The tab listener only swaps which adapter
 * listView shows, so both lists fill whichever tab is selected. A picked image is decoded into
 * photoBitmap and posted by a ProfileImageRequest on this class's own Volley queue, whose
 * listeners get this activity.
 */
package com.welbetec.lgrstudy.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.welbetec.lgrstudy.R;

import app.adapter.PdfOrderListAdapter;
import app.adapter.QuizReportAdapter;
import app.callback.ImageUploadErrorListener;
import app.callback.ImageUploadResponseListener;
import app.callback.ProfileImageRequest;
import app.callback.ProfileResponseHandler;
import app.model.PdfOrder;
import app.model.Quiz;
import app.network.ApiRequest;
import app.network.MessageHelper;
import app.network.ResponseListener;
import app.network.SessionManager;
import common.util.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's profile: photo (tap to change), name, mobile, email, log out, and the Quiz(n) /
 * Order(n) tabs listing the user's quiz reports and PDF orders.
 */
public class ProfileNewActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    public static final int PICK_IMAGE = 1;
    public Context context;
    /**
     * Set in onActivityResult just before the upload request is built with this activity.
     */
    public Bitmap photoBitmap;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public MessageHelper messenger;
    public View rootLayout;
    public TabLayout tabLayout;
    public RequestQueue requestQueue;
    public SimpleDraweeView profileImage;
    public RecyclerView listView;
    public QuizReportAdapter quizReportAdapter;
    public PdfOrderListAdapter orderAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_new);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = app.ui.dialog.ProgressDialogFactory.create(this);
        messenger = new MessageHelper();
        session = new SessionManager(context);
        // A separate Volley queue for the photo upload. Its HurlStack rewrites each request URL
        // through ApiRequest.serverUrl.
        requestQueue = Volley.newRequestQueue(context, new HurlStack(ApiRequest::serverUrl));
        rootLayout = findViewById(R.id.rlRoot);
        profileImage = findViewById(R.id.imgProfile);
        tabLayout = findViewById(R.id.tabLayout);
        listView = findViewById(R.id.rvProfile);

        // The shown values come from what SessionManager stored, not from the server.
        HashMap<String, String> user = session.getUserDetails();
        ((TextView) findViewById(R.id.txtName)).setText(user.get("name"));
        ((TextView) findViewById(R.id.txtMobile)).setText(user.get("mobile"));
        ((TextView) findViewById(R.id.txtEmail)).setText(user.get("email"));
        // An empty photo path leaves profileImage unchanged; a non-empty one is appended to the
        // host and then rewritten by ApiRequest.serverUrl.
        if (!user.get("photo").isEmpty()) {
            profileImage.setImageURI(Uri.parse(ApiRequest.serverUrl("http://admin.studyapp.example/" + user.get("photo"))));
        }

        quizReportAdapter = new QuizReportAdapter(context);
        orderAdapter = new PdfOrderListAdapter(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // Quiz is tab 0 and is added first, matching the adapter set here.
        listView.setAdapter(quizReportAdapter);
        tabLayout.addTab(tabLayout.newTab().setText("Quiz"));
        tabLayout.addTab(tabLayout.newTab().setText("Order"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows quiz reports and any other position shows orders. Each adapter
                // keeps its own rows while detached.
                listView.setAdapter(tab.getPosition() == 0 ? quizReportAdapter : orderAdapter);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        findViewById(R.id.txtLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.logout();
            }
        });

        // Only the profile request gets params from createParams with the progress dialog; the two
        // list requests send empty params.
        HashMap<String, String> params = AppUtils.createParams(progressDialog);
        new ApiRequest(context, "http://admin.studyapp.example/mobileapp1/getProfile", params, new ProfileResponseHandler(this)).sendRequest();
        // The key given to ListListener is both the JSON array name and the choice between the two
        // adapters.
        new ApiRequest(context, "http://admin.studyapp.example/mobileapp1/getQuizReport", new HashMap<String, String>(), new ListListener("reports")).sendRequest();
        new ApiRequest(context, "http://admin.studyapp.example/mobileapp1/getOrderList", new HashMap<String, String>(), new ListListener("orders")).sendRequest();
    }

    /** Fills the quiz-report or the PDF-order list from the array of the given name. */
    public class ListListener implements ResponseListener {
        /**
         * Name of the array read from the response. "reports" fills quizReportAdapter; any other
         * value fills orderAdapter.
         */
        public final String key;

        public ListListener(String key) {
            this.key = key;
        }

        @Override
        public void onSuccess(String response) {
            try {
                // Rows are appended, not replaced, so a second response for the same key would add
                // them again.
                JSONArray array = new JSONObject(response).getJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject row = array.getJSONObject(i);
                    if (key.equals("reports")) {
                        // Each report row needs id, quiz_id, quiz_name, date, total_time,
                        // remain_time, correct_ques, wrong_ques and skip_ques as strings. A
                        // missing field ends the loop, and earlier rows are kept.
                        quizReportAdapter.reports.add(new Quiz(row.getString("id"), row.getString("quiz_id"), row.getString("quiz_name"),
                                row.getString("date"), row.getString("total_time"), row.getString("remain_time"),
                                row.getString("correct_ques"), row.getString("wrong_ques"), row.getString("skip_ques")));
                    } else {
                        // Each order row needs id, total_pdf, total_pay_amount and date as
                        // strings.
                        orderAdapter.orders.add(new PdfOrder(row.getString("id"), row.getString("total_pdf"),
                                row.getString("total_pay_amount"), row.getString("date")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both adapters are notified, whichever one changed. This also runs after a parse
            // error, so rows added before it appear.
            quizReportAdapter.notifyDataSetChanged();
            orderAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(String message) {
            // Errors show as a snackbar on rootLayout, and the lists stay as they were.
            messenger.showSnackbar(rootLayout, message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes on only for this request code, a successful pick and a non-null content Uri, so a
        // cancelled pick does nothing.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                // Decodes the full image through the content resolver. On IOException the upload
                // is skipped and no dialog is shown.
                photoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Shown before the request is queued; the upload listeners receive this activity.
            progressDialog.show();
            ProfileImageRequest request = new ProfileImageRequest(this, Request.Method.POST, "http://admin.studyapp.example/mobileapp1/updateProfile",
                    new ImageUploadResponseListener(this), new ImageUploadErrorListener(this));
            // Timeout 0, max retries -1 and backoff 1: Volley makes a single attempt with no
            // retry. HttpURLConnection treats the zero timeout as no time limit.
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
            // Added to the queue built in onCreate, so the upload URL also goes through
            // ApiRequest.serverUrl.
            requestQueue.add(request);
        }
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
