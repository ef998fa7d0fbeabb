/*
 * Starts a Paytm subscription payment in two steps. Tapping subscribe shows a progress dialog and
 * sends the user's id, mobile number and email from the session to the server, with
 * PaymentCallback as the listener. startPayment copies eleven public fields into the parameter map
 * the Paytm SDK expects and starts the transaction with a PaymentListener. showError shows a
 * message in the error text. The fields must be filled before startPayment runs, because it reads
 * them directly.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.callback.PaymentListener;
import app.callback.PaymentCallback;
import app.network.ApiRequest;
import app.network.SessionManager;

import com.welbetec.lgrstudy.R;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;

import java.util.HashMap;

public class PaymentActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public Context context;
    public SessionManager sessionManager;
    public AppCompatTextView errorText;

    /**
     * Payment parameters read by startPayment, each sent under the upper-case key shown there.
     * Nothing in this class assigns them.
     */
    public String merchantId;
    public String orderId;
    public String customerId;
    public String mobileNumber;
    public String email;
    public String channelId;
    public String txnAmount;
    public String website;
    public String industryTypeId;
    public String callbackUrl;
    public String checksumHash;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Subscription");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        sessionManager = new SessionManager(this);
        progressDialog = app.ui.dialog.ProgressDialogFactory.create(context);

        errorText = findViewById(R.id.errorTextView);

        RelativeLayout rlRoot = findViewById(R.id.rlRoot);

        findViewById(R.id.btnSubscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressDialog.show();
                HashMap<String, String> params = new HashMap<>();
                params.put("userid", sessionManager.getUserDetails().get("userid"));
                params.put("usermobile", sessionManager.getUserDetails().get("mobile"));
                params.put("useremail", sessionManager.getUserDetails().get("email"));

                // The reply is handled by PaymentCallback, which is given this activity.
                new ApiRequest(context, "https://admin.quizhost.example/mobileapp1/getParams", params, new PaymentCallback(PaymentActivity.this)).sendRequest();
            }
        });

    }


    /**
     * Static and given the activity as an argument, so code outside the class can call it once the
     * fields are set. The map is wrapped in a PaytmOrder and passed to initialize before
     * startPaymentTransaction is called on the same service.
     */
    public static void startPayment(PaymentActivity activity) {
        PaytmPGService service = PaytmPGService.a();

        HashMap<String, String> params = new HashMap<>();
        params.put("MID", activity.merchantId);
        params.put("ORDER_ID", activity.orderId);
        params.put("CUST_ID", activity.customerId);
        params.put("MOBILE_NO", activity.mobileNumber);
        params.put("EMAIL", activity.email);
        params.put("CHANNEL_ID", activity.channelId);
        params.put("TXN_AMOUNT", activity.txnAmount);
        params.put("WEBSITE", activity.website);
        params.put("INDUSTRY_TYPE_ID", activity.industryTypeId);
        params.put("CALLBACK_URL", activity.callbackUrl);
        params.put("CHECKSUMHASH", activity.checksumHash);

        service.initialize(new PaytmOrder(params), null);
        service.startPaymentTransaction(activity, true, true, new PaymentListener(activity));
    }


    /**
     * Shows the message and leaves it visible. Nothing in this class hides it again.
     */
    public static void showError(PaymentActivity activity, String error) {
        activity.errorText.setVisibility(View.VISIBLE);
        activity.errorText.setText(error);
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
