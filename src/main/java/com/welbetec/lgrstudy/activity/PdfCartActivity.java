/*
 * Shows the PDFs stored in the local cart database, with their count and total price, and starts a
 * payment for that total. onCreate reads the cart rows as JSON into TitledItem objects for the
 * list. The pay button then posts the user details and the cart total to the server, with a
 * PdfCartCallback holding this activity. startPayment builds the gateway order from the public
 * transaction fields, so those fields must be filled before it runs. Its outcome goes to a
 * PdfCartPaymentListener.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.lgrstudy.R;

import common.util.AppUtils;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import app.callback.PdfCartPaymentListener;
import app.callback.PdfCartCallback;
import app.adapter.CartAdapter;
import app.model.TitledItem;
import app.network.ApiRequest;
import app.network.CartDatabase;
import app.network.MessageHelper;
import app.network.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfCartActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public SessionManager sessionManager;
    public MessageHelper messageHelper;
    public CartDatabase cartDatabase;

    public RelativeLayout rootLayout;
    public RecyclerView pdfRecyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public CartAdapter cartAdapter;
    public ArrayList<TitledItem> cartItems;
    public AppCompatTextView totalPdfText, totalAmountText, emptyCartText;
    public AppCompatButton payNowButton;
    public RelativeLayout totalPayLayout;

    /**
     * Gateway parameters that startPayment copies into the order map. Nothing in this class
     * assigns them, so each stays null until it is set from elsewhere.
     */
    public String merchantId;
    public String channelId;
    public String website;
    public String industryTypeId;
    public String callbackUrl;
    public String orderId;
    public String customerId;
    public String mobileNo;
    public String email;
    public String txnAmount;
    public String checksumHash;
    public String transactionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_cart);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PDF Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = app.ui.dialog.ProgressDialogFactory.create(this);
        cartDatabase = new CartDatabase(context);
        sessionManager = new SessionManager(context);
        messageHelper = new MessageHelper();
        rootLayout = findViewById(R.id.rlRoot);
        cartAdapter = new CartAdapter(context);
        emptyCartText = findViewById(R.id.txtNoCart);
        totalPdfText = findViewById(R.id.txtTotalPdf);
        totalAmountText = findViewById(R.id.txtTotalAmount);
        payNowButton = findViewById(R.id.btnPayNow);
        totalPayLayout = findViewById(R.id.rlTotalPay);

        pdfRecyclerView = findViewById(R.id.rvPdf);
        pdfRecyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        pdfRecyclerView.setLayoutManager(layoutManager);

        cartItems = new ArrayList<>();
        // The cart rows come back as a JSONArray. Each row must carry pdf_id, pdf_title and
        // pdf_price as strings.
        JSONArray jsonArray = cartDatabase.getPdfCartItems();
        // If any row lacks one of the keys, getString throws and the loop stops. The count, the
        // total and the adapter are then never set, so the list stays empty even for rows that
        // parsed.
        try {
            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TitledItem titledItem = new TitledItem(
                        jsonObject.getString("pdf_id"),
                        jsonObject.getString("pdf_title"),
                        jsonObject.getString("pdf_price")
                );
                cartItems.add(titledItem);
            }
            // The count and total are queried from the database again, not taken from cartItems,
            // so they reflect the stored rows even if parsing failed partway.
            updatePdfCount();
            updateTotalAmount();
            cartAdapter.cartItems = cartItems;
            pdfRecyclerView.setAdapter(cartAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        payNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is the database total at the moment of the click, not the text shown
                // on screen. The user fields are read from a fresh getUserDetails map for each
                // key.
                HashMap<String, String> params = AppUtils.createParams(progressDialog);
                params.put("userid", sessionManager.getUserDetails().get("userid"));
                params.put("usermobile", sessionManager.getUserDetails().get("mobile"));
                params.put("useremail", sessionManager.getUserDetails().get("email"));
                params.put("amount", String.valueOf(cartDatabase.getPdfCartTotal()));

                new ApiRequest(context, "https://admin.coursehub.example/mobileapp1/getParams", params, new PdfCartCallback(PdfCartActivity.this)).sendRequest();
            }
        });
    }

    public void updateTotalAmount() {
        // The text is the rupee sign, a space, then String.valueOf of the total. For example, an
        // integer total of 250 shows "₹ 250".
        totalAmountText.setText(AppUtils.startBuilder("\u20b9 ").append(String.valueOf(cartDatabase.getPdfCartTotal())).toString());
    }

    /**
     * This is the only place the pay layout is hidden and the empty message shown, and it happens
     * only when the count is 0. Nothing here makes the layout visible again.
     */
    public void updatePdfCount() {
        totalPdfText.setText(String.valueOf(cartDatabase.getPdfCartCount()) + " PDFs");
        if(cartDatabase.getPdfCartCount() == 0) {
            totalPayLayout.setVisibility(View.GONE);
            emptyCartText.setVisibility(View.VISIBLE);
        }
    }

    // Hands the transaction parameters stored on the activity to the payment gateway.
    public static void startPayment(PdfCartActivity activity) {

        PaytmPGService paytmPGService = PaytmPGService.a();

        // Keys are the gateway's parameter names. Any field never assigned goes in as a null
        // value.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("MID", activity.merchantId);
        paramsMap.put("ORDER_ID", activity.orderId);
        paramsMap.put("CUST_ID", activity.customerId);
        paramsMap.put("MOBILE_NO", activity.mobileNo);
        paramsMap.put("EMAIL", activity.email);
        paramsMap.put("CHANNEL_ID", activity.channelId);
        paramsMap.put("TXN_AMOUNT", activity.txnAmount);
        paramsMap.put("WEBSITE", activity.website);
        paramsMap.put("INDUSTRY_TYPE_ID", activity.industryTypeId);
        paramsMap.put("CALLBACK_URL", activity.callbackUrl);
        paramsMap.put("CHECKSUMHASH", activity.checksumHash);

        PaytmOrder paytmOrder = new PaytmOrder(paramsMap);

        // initialize is passed the order and null as its second argument before the transaction
        // starts, so this call must come first.
        paytmPGService.initialize(paytmOrder, null);

        // Both flags are passed as true. The result of the payment is delivered to a new
        // PdfCartPaymentListener that holds the activity.
        paytmPGService.startPaymentTransaction(activity, true, true, new PdfCartPaymentListener(activity));
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with an empty intent, so the launching screen gets the
        // same result whether or not a payment was made.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it also sets RESULT_OK and finishes
        // the activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
