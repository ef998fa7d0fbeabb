/*
 * Signs a user in with a mobile number and password. onCreate wires the form, starts an
 * asynchronous push-token lookup and reads the device ID, storing both in fields that the login
 * button later sends along with the credentials. The login reply is handled by LoginCallback,
 * which is given this activity. The sign-up and forgot-password links replace this screen and pass
 * on the "menu" extra, plus purchase or category extras from this screen's own intent, depending
 * on that value.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.welbetec.lgrstudy.R;

import app.network.ApiRequest;
import app.network.MessageHelper;
import app.network.SessionManager;
import app.callback.LoginCallback;

import java.util.HashMap;

public class LoginActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public RelativeLayout rootLayout;
    public AppCompatEditText mobileInput, passwordInput;
    /**
     * tokenId and deviceId start empty, so a login sent before the token lookup finishes, or after
     * it fails, posts an empty string rather than null.
     */
    public String mobile, password, tokenId = "", deviceId = "";
    /**
     * Accepts an optional +91 prefix with an optional dash or space, an optional leading 0, then
     * ten digits starting with 6 to 9. The click handler also demands exactly 10 characters, so
     * only the bare ten-digit form gets through.
     */
    public String mobilePattern = "^(\\+91[\\-\\s]?)?[0]?[6789]\\d{9}$";

    public MessageHelper connectionChecker;

    public SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Login");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = app.ui.dialog.ProgressDialogFactory.create(LoginActivity.this);
        connectionChecker = new MessageHelper();

        rootLayout = findViewById(R.id.rlRoot);
        session = new SessionManager(context);
        mobileInput = findViewById(R.id.etMobile);
        passwordInput = findViewById(R.id.etPassword);

        // The token arrives in a later callback, not before onCreate returns; until then tokenId
        // keeps its empty default.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // On failure the error is only logged and tokenId stays empty, so a login can
                // still be sent without a token.
                if (!task.isSuccessful()) {
                    Log.e("Token Error", "getInstanceId failed", task.getException());
                    return;
                }
                tokenId = task.getResult().getToken();
            }
        });
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobile = mobileInput.getText().toString();
                password = passwordInput.getText().toString();
                // Example: "9876543210" passes. "09876543210" fails the length check at 11
                // characters. "5876543210" has 10 characters but fails the pattern, because the
                // first digit must be 6 to 9.
                if (mobile.isEmpty() || mobile.length() != 10 || !mobile.matches(mobilePattern)) {
                    mobileInput.setError("Enter Valid Mobile Number");
                    mobileInput.requestFocus();
                } else if (password.isEmpty()) {
                    passwordInput.setError("Enter Password");
                    passwordInput.requestFocus();
                } else {
                        // The dialog is shown before the request and is never dismissed in this
                        // class, so hiding it rests with the callback that receives this activity.
                        progressDialog.show();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("mobile_no", mobile);
                        params.put("password", password);
                        params.put("tokenid", tokenId);
                        params.put("deviceid", deviceId);
                        new ApiRequest(context, "https://backend.example/mobileapp1/loginUser", params, new LoginCallback(LoginActivity.this)).sendRequest();
                }
            }
        });

        findViewById(R.id.txtSignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
                // Expects the launching intent to carry a "menu" extra, forwarded unchanged, whose
                // value chooses the other extras. "profile" forwards none, "-1" or "-2" forward
                // c_id, category, amount and description, and any other value forwards category
                // and category_name.
                intent.putExtra("menu", getIntent().getStringExtra("menu"));
                if (!getIntent().getStringExtra("menu").equalsIgnoreCase("profile")) {
                    if (getIntent().getStringExtra("menu").equals("-1") || getIntent().getStringExtra("menu").equals("-2")) {
                        intent.putExtra("c_id", getIntent().getStringExtra("c_id"));
                        intent.putExtra("category", getIntent().getStringExtra("category"));
                        intent.putExtra("amount", getIntent().getStringExtra("amount"));
                        intent.putExtra("description", getIntent().getStringExtra("description"));
                    } else {
                        intent.putExtra("category", getIntent().getStringExtra("category"));
                        intent.putExtra("category_name", getIntent().getStringExtra("category_name"));
                    }
                }
                // Calling finish() before startActivity drops this screen from the back stack, so
                // Back from sign-up returns to whatever opened login.
                finish();
                startActivity(intent);
            }
        });

        findViewById(R.id.txtForgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgotActivity.class);
                // Uses the same forwarding rules as the sign-up link, so both targets receive the
                // same context this screen was started with.
                intent.putExtra("menu", getIntent().getStringExtra("menu"));
                if (!getIntent().getStringExtra("menu").equalsIgnoreCase("profile")) {
                    if (getIntent().getStringExtra("menu").equals("-1") || getIntent().getStringExtra("menu").equals("-2")) {
                        intent.putExtra("c_id", getIntent().getStringExtra("c_id"));
                        intent.putExtra("category", getIntent().getStringExtra("category"));
                        intent.putExtra("amount", getIntent().getStringExtra("amount"));
                        intent.putExtra("description", getIntent().getStringExtra("description"));
                    } else {
                        intent.putExtra("category", getIntent().getStringExtra("category"));
                        intent.putExtra("category_name", getIntent().getStringExtra("category_name"));
                    }
                }

                finish();
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like Back. The call still falls through to the superclass,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
