/*
 * Collects a name, mobile number, email and password for a new account, checks each field on the
 * device, and posts them to the signup endpoint together with the Firebase messaging token and the
 * Android ID, with SignupCallback handling the reply. onCreate sets everything up: it starts the
 * asynchronous token fetch, reads the Android ID, and then registers the signup and go-to-login
 * click handlers. tokenId is filled only when the fetch succeeds, so a signup sent before then, or
 * after a failed fetch, carries an empty tokenid. The login link hands the incoming "menu" extra
 * and the matching category or course extras on to LoginActivity.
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

import app.callback.SignupCallback;
import app.network.ApiRequest;
import app.network.MessageHelper;
import app.network.SessionManager;
import common.util.AppUtils;

import java.util.HashMap;

public class SignupActivity extends AppCompatActivity {
    public Context context;
    public MessageHelper requestHelper;
    public ProgressDialog progressDialog;
    public RelativeLayout rootLayout;
    public SessionManager userSession;
    public AppCompatEditText nameField, mobileField, emailField, passwordField;
    /**
     * Each signup click copies the field values into these before validating them. tokenId and
     * deviceId start empty, and tokenId keeps that value until the Firebase callback stores a real
     * token.
     */
    public String enteredName, enteredMobile, enteredEmail, password, tokenId = "", deviceId = "";
    // Enter Mobile Number Pattern
    public String mobilePattern = "^(\\+91[\\-\\s]?)?[0]?[6789]\\d{9}$", namePattern = "^[a-zA-Z ]+$", emailPattern = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Sign Up");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = app.ui.dialog.ProgressDialogFactory.create(this);
        requestHelper = new MessageHelper();
        rootLayout = findViewById(R.id.rlRoot);
        userSession = new SessionManager(context);

        nameField = findViewById(R.id.etName);
        mobileField = findViewById(R.id.etMobile);
        emailField = findViewById(R.id.etEmail);
        passwordField = findViewById(R.id.etPassword);

        // The token arrives on a later callback, not during onCreate. On failure the error is only
        // logged and tokenId stays empty.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.e("Token Error", "getInstanceId failed", task.getException());
                    return;
                }
                tokenId = task.getResult().getToken();
            }
        });
        deviceId = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);


        findViewById(R.id.btnSignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredName = nameField.getText().toString();
                enteredMobile = mobileField.getText().toString();
                enteredEmail = emailField.getText().toString();
                password = passwordField.getText().toString();

                // Check Entered Name, Mobile, Email, Password
                if (enteredName.isEmpty() || enteredName.length() > 25 || !enteredName.matches(namePattern)) {
                    nameField.setError("Enter Your Name");
                    nameField.requestFocus();
                } else if (enteredMobile.isEmpty() || enteredMobile.length() != 10 || !enteredMobile.matches(mobilePattern)) {
                    mobileField.setError("Enter Valid Mobile Number");
                    mobileField.requestFocus();
                } else if (enteredEmail.isEmpty() || enteredEmail.length() > 50 || !enteredEmail.matches(emailPattern)) {
                    emailField.setError("Enter Valid Email ID");
                    emailField.requestFocus();
                } else if (password.isEmpty()) {
                    passwordField.setError("Enter Password");
                    passwordField.requestFocus();
                } else {
                    // Reached only when all four checks pass. The params map comes from
                    // AppUtils.createParams, which is given the progress dialog, and the six
                    // signup fields are added to it.
                    HashMap<String, String> params = AppUtils.createParams(progressDialog);
                    params.put("name", enteredName);
                    params.put("email", enteredEmail);
                    params.put("mobile_no", enteredMobile);
                    params.put("password", password);
                    params.put("tokenid", tokenId);
                    params.put("deviceid", deviceId);
                    new ApiRequest(context, "https://admin.studyportal.example/mobileapp1/signupUser", params, new SignupCallback(SignupActivity.this)).sendRequest();
                }
            }
        });

        findViewById(R.id.txtLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                intent.putExtra("menu", getIntent().getStringExtra("menu"));
                // getStringExtra("menu") is dereferenced directly, so this screen must be started
                // with a "menu" extra. For "profile" only menu is forwarded. For "-1" or "-2",
                // c_id, category, amount and description are forwarded. For any other value,
                // category and category_name are forwarded.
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
                // Finishing before starting LoginActivity takes this screen off the back stack, so
                // pressing back on the login screen does not return here.
                finish();
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
