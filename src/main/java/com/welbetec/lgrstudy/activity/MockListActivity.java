/*
 * Lists the mock quizzes of one category and lets the user pay for chosen quizzes or unlock the
 * whole category. loadMockList fetches the list and sets three things the rest of the screen
 * depends on: totalAmount, hasPaidQuiz and quizIds. updateCartVisibility then reads those together
 * with the local quiz_cart table to decide which pay buttons appear. Both pay buttons open
 * MockCheckoutActivity with string extras. "paid_for" is "2" for cart items and "1" for the whole
 * category. Swipe-to-refresh and onCreate both reload through loadMockList, and each load path
 * ends by dismissing the progress dialog and calling stopRefreshing.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.lgrstudy.R;

import app.adapter.MockQuizAdapter;
import app.callback.MockListRefresher;
import app.model.MockQuiz;
import app.network.ApiRequest;
import app.network.CartDatabase;
import app.network.ResponseListener;

import common.util.AppUtils;
import app.ui.dialog.ProgressDialogFactory;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MockListActivity extends AppCompatActivity {
    /**
     * Not read anywhere in this class.
     */
    public static final int defaultIndex = 0;
    public Context context;
    public ArrayList<MockQuiz> mockQuizzes;
    public RecyclerView mockListView;
    public MockQuizAdapter mockListAdapter;
    public AppCompatButton payMockButton, payCategoryButton;
    public AppCompatTextView errorText;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public CartDatabase cartDatabase;
    public LinearLayout cartLayout;
    /**
     * These are the category price and a paid flag, kept as strings. totalAmount equal to exactly
     * "0" hides the pay bar. hasPaidQuiz starts at "0" and only ever changes to "1".
     */
    public String totalAmount = "0", hasPaidQuiz = "0";
    /**
     * Holds one {"quiz_id": id} object per quiz in the category. loadMockList rebuilds it on each
     * load, and the unlock-all button sends it.
     */
    public JSONArray quizIds;
    public AlertDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("category"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        cartDatabase = new CartDatabase(context);
        progressDialog = ProgressDialogFactory.create(context);
        // Opens the "Shared" preferences editor and applies it without any changes.
        context.getSharedPreferences("Shared", Context.MODE_PRIVATE).edit().apply();
        mockQuizzes = new ArrayList<>();
        mockListView = findViewById(R.id.rvMock);
        mockListView.setLayoutManager(new LinearLayoutManager(context));
        errorText = findViewById(R.id.txtError);
        swipeRefreshLayout = findViewById(R.id.refreshLayout);
        quizIds = new JSONArray();
        payCategoryButton = findViewById(R.id.btnPayCategory);
        payMockButton = findViewById(R.id.btnPayMock);
        cartLayout = findViewById(R.id.llBuy);

        // The first load happens here. Until it succeeds, totalAmount is still "0", and the pay
        // buttons send the empty quizIds.
        loadMockList();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMockList();
            }
        });

        payMockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler builds its own quizIds and amount from the cart. The local names
                // hide the fields of the same name, so the category-wide values are not used here.
                Intent intent = new Intent(context, MockCheckoutActivity.class);
                final JSONArray quizIds = new JSONArray();
                SQLiteDatabase db = cartDatabase.getReadableDatabase();
                // The first pass over quiz_cart collects each stored quiz_id into a {"quiz_id":
                // id} object.
                Cursor cursor = db.query("quiz_cart", new String[]{"quiz_id"}, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndexOrThrow("quiz_id"));
                    JSONObject object = new JSONObject();
                    try {
                        object.put("quiz_id", id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    quizIds.put(object);
                }
                cursor.close();
                // The database is closed after each pass and opened again for the price pass.
                db.close();

                intent.putExtra("jsonArrayQuiz", quizIds.toString());
                // The count comes from cartDatabase.getQuizCartCount(), not from the number of
                // rows just read.
                intent.putExtra("num_quiz", String.valueOf(cartDatabase.getQuizCartCount()));
                db = cartDatabase.getReadableDatabase();
                cursor = db.query("quiz_cart", new String[]{"quiz_price"}, null, null, null, null, null);
                double totalAmount = 0;
                while (cursor.moveToNext()) {
                    // Prices are stored as text and summed as doubles. For example, "49" and
                    // "99.5" give 148.5, which is sent as "148.5". A price that is not numeric
                    // makes parseDouble throw.
                    totalAmount += Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow("quiz_price")));
                }
                cursor.close();
                db.close();
                intent.putExtra("amount", String.valueOf(totalAmount));
                intent.putExtra("paid_for", "2");
                intent.putExtra("category_id", getIntent().getStringExtra("c_id"));
                startActivity(intent);
            }
        });

        payCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // With an empty cart, checkout opens straight away for the whole category.
                // Otherwise the user must first confirm that the cart will be emptied.
                if (cartDatabase.getQuizCartCount() == 0) {
                    Intent intent = new Intent(context, MockCheckoutActivity.class);

                    intent.putExtra("jsonArrayQuiz", quizIds.toString());
                    intent.putExtra("num_quiz", String.valueOf(quizIds.length()));
                    // This is the String field set by loadMockList, either the server's amount or
                    // the intent's amount.
                    intent.putExtra("amount", String.valueOf(totalAmount));
                    intent.putExtra("paid_for", "1");
                    intent.putExtra("category_id", getIntent().getStringExtra("c_id"));
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setMessage("Are you sure unlock all mock test in this category and remove mock test from cart?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The cart is cleared before checkout starts, so the later visibility
                            // check hides the pay-mock button.
                            cartDatabase.clearQuizCart();

                            Intent intent = new Intent(context, MockCheckoutActivity.class);
                            intent.putExtra("jsonArrayQuiz", quizIds.toString());
                            intent.putExtra("num_quiz", String.valueOf(quizIds.length()));
                            intent.putExtra("amount", String.valueOf(totalAmount));
                            intent.putExtra("paid_for", "1");
                            intent.putExtra("category_id", getIntent().getStringExtra("c_id"));
                            startActivity(intent);

                            // Both dialog buttons close the dialog by cancelling it. A cancelable
                            // builder also lets a tap outside the dialog close it without clearing
                            // the cart.
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    confirmDialog = builder.create();
                    confirmDialog.show();
                }
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // On return to this screen, the existing rows are redrawn and the pay bar is checked again
        // against the current cart. The adapter is null if no load has produced any quizzes yet.
        if (mockListAdapter != null) {
            mockListAdapter.notifyDataSetChanged();
        }
        updateCartVisibility();
    }

    /**
     * Static and given the activity, so the inner response listener can call it. The
     * MockListRefresher is posted to the refresh layout's queue and runs later on the UI thread.
     */
    public static void stopRefreshing(MockListActivity activity) {
        activity.swipeRefreshLayout.post(new MockListRefresher(activity));
    }

    public final void loadMockList() {
        // The list and quizIds are reset before the request, so a refresh starts from empty.
        mockQuizzes.clear();
        quizIds = new JSONArray();

        HashMap<String, String> params = AppUtils.createParams(progressDialog);
        params.put("category_id", getIntent().getStringExtra("c_id"));
        // The intent must carry an "amount" extra, or equals throws. An empty string asks the
        // server to send the category amount; any other value is used as the amount instead.
        if (getIntent().getStringExtra("amount").equals("")) params.put("amount", "get");

        new ApiRequest(context, "https://admin.quizportal.example/mobileapp1/getMockList1", params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("quiz_list");
                    // The amount is taken from the same source that chose the request params: the
                    // server when the extra is empty, the intent otherwise.
                    if (getIntent().getStringExtra("amount").equals("")) totalAmount = jsonObject.getString("amount");
                    else totalAmount = getIntent().getStringExtra("amount");

                    payCategoryButton.setText("unlock all quiz in \u20b9 " + totalAmount);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        mockQuizzes.add(new MockQuiz(
                                object.getString("id"),
                                object.getString("title"),
                                object.getString("description"),
                                object.getString("image"),
                                object.getString("quiz_time"),
                                object.getString("negative_mark"),
                                object.getString("positive_mark"),
                                object.getString("price"),
                                object.getString("is_paid")
                        ));
                        // put returns the same JSONObject, so the new object goes straight into
                        // quizIds.
                        quizIds.put(new JSONObject().put("quiz_id", object.getString("id")));
                        // Any quiz whose is_paid is not the text "null" sets hasPaidQuiz to "1".
                        // This hides the unlock-all button. Nothing in this class sets it back to
                        // "0".
                        if (!object.getString("is_paid").equals("null")) hasPaidQuiz = "1";
                    }

                    if (mockQuizzes.size() > 0) {
                        errorText.setVisibility(View.GONE);
                        // A new adapter is built on every successful load, with the category id
                        // and name. The pay bar is updated only when the list is not empty.
                        mockListAdapter = new MockQuizAdapter(context, mockQuizzes, getIntent().getStringExtra("c_id"), getIntent().getStringExtra("category"));
                        mockListView.setAdapter(mockListAdapter);
                        updateCartVisibility();
                    } else {
                        errorText.setText("No Data Found");
                        errorText.setVisibility(View.VISIBLE);
                    }

                    progressDialog.dismiss();
                    stopRefreshing(MockListActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response or a missing key lands here. Quizzes added before the
                    // failure stay in the list, but no adapter is set for them.
                    errorText.setText("Some Error Found");
                    errorText.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                    stopRefreshing(MockListActivity.this);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Network errors show the message from the listener in the same error text view.
                errorText.setText(errorMessage);
                errorText.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
                stopRefreshing(MockListActivity.this);
            }
        }).sendRequest();
    }

    public void updateCartVisibility() {
        // The whole pay bar depends on the category amount text, not on the cart.
        if (totalAmount.equals("0")) {
            cartLayout.setVisibility(View.GONE);
        } else {
            cartLayout.setVisibility(View.VISIBLE);
            // The pay-mock button shows only while the cart holds at least one row.
            if (cartDatabase.getQuizCartCount() == 0) payMockButton.setVisibility(View.GONE);
            else payMockButton.setVisibility(View.VISIBLE);

            // Unlocking the whole category is offered only while no quiz has come back as paid.
            if (hasPaidQuiz.equals("1")) payCategoryButton.setVisibility(View.GONE);
            else payCategoryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Toolbar up goes through onBackPressed. The item is still handed to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
