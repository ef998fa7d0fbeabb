/*
 * Runs the payment step for a mock-test purchase. onCreate shows the quiz count and amount from
 * its intent. Pay Now posts the session user's ID, mobile, email and the amount to the server, and
 * MockCheckoutCallback handles the reply. startPayment builds the gateway order from this
 * activity's public string fields and starts the transaction, reporting the outcome to
 * PaymentResultListener. Because startPayment reads those fields directly, they must hold the
 * server's values before it runs.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.lgrstudy.R;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import app.callback.MockCheckoutCallback;
import app.callback.PaymentResultListener;
import app.network.ApiRequest;
import app.network.CartDatabase;
import app.network.MessageHelper;
import app.network.SessionManager;

import java.util.HashMap;

public class MockCheckoutActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public RelativeLayout rootLayout;
    public AppCompatTextView totalAmountView, quizCountView;

    public SessionManager session;
    public MessageHelper connectionChecker;
    public CartDatabase cartDb;
    /**
     * These are the order values read by startPayment. Nothing in this class assigns them, so any
     * value must be set from outside before payment starts; unset ones are sent as empty strings.
     */
    public String merchantId = "",
            orderId = "",
            customerId = "",
            mobileNo = "",
            email = "",
            industryTypeId = "",
            channelId = "",
            txnAmount = "",
            website = "",
            callbackUrl = "",
            checksumHash = "",
            paymentExtra = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_checkout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = MockCheckoutActivity.this;
        progressDialog = app.ui.dialog.ProgressDialogFactory.create(context);
        cartDb = new CartDatabase(context);
        session = new SessionManager(context);
        connectionChecker = new MessageHelper();

        rootLayout = findViewById(R.id.rlRoot);
        totalAmountView = findViewById(R.id.txtTotalPayAmount);
        quizCountView = findViewById(R.id.txtTotalQuizTest);
        quizCountView.setText(getIntent().getStringExtra("num_quiz"));
        // The amount is shown with a rupee sign in front. The same "amount" extra is what Pay Now
        // sends to the server.
        totalAmountView.setText(new StringBuilder().append("₹ ").append(getIntent().getStringExtra("amount"))
                .toString());

        findViewById(R.id.btnPayNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the request and is not dismissed anywhere in this
                // class.
                progressDialog.show();
                HashMap<String, String> params = new HashMap<>();
                // Each user field is looked up from the session's details map by key: userid,
                // mobile and email.
                params.put("userid", session.getUserDetails().get("userid"));
                params.put("usermobile", session.getUserDetails().get("mobile"));
                params.put("useremail", session.getUserDetails().get("email"));
                params.put("amount", getIntent().getStringExtra("amount"));
                new ApiRequest(context, "http://backend.example/mobileapp1/getParams", params, new MockCheckoutCallback(MockCheckoutActivity.this)).sendRequest();
            }
        });
    }

    // Builds the payment order from the parameters fetched from the server and starts the transaction
    public static void startPayment(MockCheckoutActivity activity) {


        PaytmPGService Service = PaytmPGService.a();

        // Eleven keys are sent, each copied from its matching field. TXN_AMOUNT comes from
        // txnAmount, not from the "amount" extra shown on screen.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", activity.merchantId);
        paramMap.put("ORDER_ID", activity.orderId);
        paramMap.put("CUST_ID", activity.customerId);
        paramMap.put("MOBILE_NO", activity.mobileNo);
        paramMap.put("EMAIL", activity.email);
        paramMap.put("CHANNEL_ID", activity.channelId);
        paramMap.put("TXN_AMOUNT", activity.txnAmount);
        paramMap.put("WEBSITE", activity.website);
        paramMap.put("INDUSTRY_TYPE_ID", activity.industryTypeId);
        paramMap.put("CALLBACK_URL", activity.callbackUrl);
        paramMap.put("CHECKSUMHASH", activity.checksumHash);

        // The order is set on the service before the transaction starts, with null as the second
        // argument.
        Service.initialize(new PaytmOrder(paramMap), null);

        // The transaction starts from this activity, and PaymentResultListener, built with the
        // same activity, receives the result.
        Service.startPaymentTransaction(activity, true, true, new PaymentResultListener(activity));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like Back, then the call falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
