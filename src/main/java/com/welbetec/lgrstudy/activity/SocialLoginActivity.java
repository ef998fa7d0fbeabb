/*
 * Offers Facebook and Google sign-in, plus links to the mobile-number signup and login screens.
 * The Facebook handler builds the login by hand from SDK classes: it registers SocialLoginCallback
 * on callbackManager, builds and logs an email read-permission request, and starts
 * FacebookActivity for a result. The Google handler builds sign-in options from the defaults,
 * creates a client and starts its sign-in intent with request code 9001. onActivityResult sends
 * code 9001 to the Google branch, which stores account fields and calls submitSocialLogin, and
 * every other code to the Facebook callbacks. submitSocialLogin posts the user data with the
 * Firebase token and Android ID, saves the returned user in SessionManager and opens a screen
 * chosen by the incoming "menu" extra.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import b.g.b.g_2;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.InternalAppEventsLogger;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.Validate;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.welbetec.lgrstudy.R;

import d.b.u0.q;
import d.b.u0.s;
import d.d.b.c.b.a.d.c.h;
import app.callback.SocialLoginCallback;
import app.network.ApiRequest;
import app.network.MessageHelper;
import app.network.ResponseListener;
import app.network.SessionManager;
import common.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginActivity extends AppCompatActivity {
    public static final int defaultCode = 0;
    public Context context;
    /**
     * Replaced with a new instance on every Facebook button press. onActivityResult looks up
     * per-instance callbacks only in the current object, so only the latest press's registration
     * is found there.
     */
    public CallbackManager callbackManager = new CallbackManagerImpl();
    public GoogleSignInClient googleSignInClient;

    public SessionManager userSession;
    public ProgressDialog progressDialog;
    public RelativeLayout rootLayout;
    public MessageHelper requestHelper;

    /**
     * tokenId and deviceId are filled in onCreate. userEmail and userName are set only from a
     * successful Google result, right before submitSocialLogin reads them.
     */
    public String tokenId = "", deviceId = "", userEmail, userName;

    /**
     * Opens SignupActivity when activityName is "signup" and LoginActivity for any other value.
     * Extras are forwarded by the same rules as the signup screen's login link: only menu for
     * "profile", course details for "-1" or "-2", and category and category_name otherwise. The
     * activity must have been started with a "menu" extra, because it is dereferenced without a
     * null check.
     */
    public static void navigateAfterSignIn(SocialLoginActivity socialLoginActivity, String activityName) {
        Intent intent;
        if (activityName.equals("signup")) {
            intent = new Intent(socialLoginActivity, SignupActivity.class);
        } else {
            intent = new Intent(socialLoginActivity, LoginActivity.class);
        }
        intent.putExtra("menu", socialLoginActivity.getIntent().getStringExtra("menu"));
        if (!socialLoginActivity.getIntent().getStringExtra("menu").equalsIgnoreCase("profile")) {
            if (socialLoginActivity.getIntent().getStringExtra("menu").equals("-1") || socialLoginActivity.getIntent().getStringExtra("menu").equals("-2")) {
                intent.putExtra("c_id", socialLoginActivity.getIntent().getStringExtra("c_id"));
                intent.putExtra("category", socialLoginActivity.getIntent().getStringExtra("category"));
                intent.putExtra("amount", socialLoginActivity.getIntent().getStringExtra("amount"));
                intent.putExtra("description", socialLoginActivity.getIntent().getStringExtra("description"));
            } else {
                intent.putExtra("category", socialLoginActivity.getIntent().getStringExtra("category"));
                intent.putExtra("category_name", socialLoginActivity.getIntent().getStringExtra("category_name"));
            }
        }
        // Finishing first keeps this chooser off the back stack once the user moves on.
        socialLoginActivity.finish();
        socialLoginActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Social Login");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = app.ui.dialog.ProgressDialogFactory.create(this);
        requestHelper = new MessageHelper();
        rootLayout = findViewById(R.id.rlRoot);
        userSession = new SessionManager(context);

        // The token is fetched asynchronously. If the fetch fails, the error is logged and tokenId
        // stays empty for submitSocialLogin.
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

        findViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int code = defaultCode;
                // Facebook Login callbackManager
                callbackManager = new CallbackManagerImpl();

                // Login for Facebook
                LoginManager loginManager = LoginManager.getInstance();
                CallbackManager manager = callbackManager;
                SocialLoginCallback loginCallback = new SocialLoginCallback(SocialLoginActivity.this);
                // callbackManager was assigned a CallbackManagerImpl two statements earlier, so
                // this check cannot throw here. It only matters if that assignment changes.
                if (!(manager instanceof CallbackManagerImpl)) {
                    throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
                }
                CallbackManagerImpl managerImpl = (CallbackManagerImpl) manager;
                boolean started = true;
                // SocialLoginCallback and loginManager are wrapped in q and stored in this
                // manager's per-instance map under the code returned by g_2.b(1). onActivityResult
                // later finds the wrapper there by request code.
                int callbackRequestCode = g_2.b(1);
                q loginCallbackWrapper = new q(loginManager, loginCallback);
                Validate.notNull(loginCallbackWrapper, "callback");
                managerImpl.b.put(callbackRequestCode, loginCallbackWrapper);

                // Build the read permission login request
                LoginManager readManager = LoginManager.getInstance();
                // Only "email" is requested. The loop rejects any publish or manage permission
                // with a FacebookException before a request is built, so any permission added to
                // this list must be a read permission.
                Collection<String> permissions = Arrays.asList("email");
                if (permissions != null) {
                    for (String permission : permissions) {
                        if (LoginManager.isPublishPermission(permission)) {
                            String message = String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization",
                                    permission);
                            throw new FacebookException(message);
                        }
                    }
                }
                // The permission set is made read-only before it goes into the request, so later
                // code cannot change what is asked for.
                Set<String> permissionSet = Collections.unmodifiableSet(permissions != null ? new HashSet<String>(permissions) : new HashSet<String>());
                DefaultAudience audience = DefaultAudience.FRIENDS;
                HashSet<LoggingBehavior> loggingBehaviors = FacebookSdk.a;
                Validate.sdkInitialized();
                String applicationId = FacebookSdk.c;
                String authId = UUID.randomUUID().toString();
                // The request combines the read permission set, the FRIENDS audience, "rerequest",
                // the SDK's application id and a random UUID as its auth id. sdkInitialized is
                // checked first because the application id comes from the SDK.
                LoginClient.Request request = new LoginClient.Request(1, permissionSet, audience, "rerequest", applicationId, authId);
                // The same flag is later logged as "isReauthorize", so the start event shows
                // whether an access token was already active.
                request.g = AccessToken.isCurrentAccessTokenActive();
                Validate.notNull(SocialLoginActivity.this, "activity");

                // Log the login start event
                LoginLogger loginLogger = LoginManager.a_2.a(SocialLoginActivity.this);
                // A start event is built only when a logger exists. The JSON extras are stored
                // under "6_extras", and a JSONException just leaves them out. The event is sent
                // only when automatic app-event logging is enabled.
                if (loginLogger != null) {
                    Bundle bundle = LoginLogger.b(request.f);
                    try {
                        JSONObject extras = new JSONObject();
                        extras.put("login_behavior", "NATIVE_WITH_FALLBACK");
                        extras.put("request_code", LoginClient.getLoginRequestCode());
                        extras.put("permissions", TextUtils.join(",", request.c));
                        extras.put("default_audience", request.d_4.toString());
                        extras.put("isReauthorize", request.g);
                        String facebookVersion = loginLogger.c;
                        if (facebookVersion != null) {
                            extras.put("facebookVersion", facebookVersion);
                        }
                        bundle.putString("6_extras", extras.toString());
                    } catch (JSONException e) {}
                    InternalAppEventsLogger eventsLogger = loginLogger.a;
                    if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                        eventsLogger.a.e("fb_mobile_login_start", null, bundle);
                    }
                }

                // Register the static result callback
                int activityRequestCode = g_2.b(1);
                // A second callback, s wrapping readManager, goes into the static map shared by
                // all CallbackManagerImpl instances. It is guarded by the class lock and added
                // only if no callback is registered for that code yet, so repeated presses keep
                // the first registration.
                s staticCallback = new s(readManager);
                Map<Integer, CallbackManagerImpl.Callback> staticCallbacks = CallbackManagerImpl.a;
                synchronized (CallbackManagerImpl.class) {
                    Validate.notNull(staticCallback, "callback");
                    if (!CallbackManagerImpl.a.containsKey(activityRequestCode)) {
                        CallbackManagerImpl.a.put(activityRequestCode, staticCallback);
                    }
                }

                // Start FacebookActivity with the request
                Intent intent = new Intent();
                HashSet<LoggingBehavior> behaviors = FacebookSdk.a;
                Validate.sdkInitialized();
                // The intent targets FacebookActivity in the SDK's stored context. Its action is
                // derived from request.b_4, and the parceled request is nested in a bundle under
                // the login-fragment key.
                intent.setClass(FacebookSdk.i, FacebookActivity.class);
                intent.setAction(g_2.e(request.b_4));
                Bundle requestBundle = new Bundle();
                requestBundle.putParcelable("request", request);
                intent.putExtra("com.facebook.LoginFragment:Request", requestBundle);
                Validate.sdkInitialized();
                // The activity is started only if the package manager resolves the intent. If
                // nothing resolves, or the start throws ActivityNotFoundException, started becomes
                // false.
                if (FacebookSdk.i.getPackageManager().resolveActivity(intent, 0) != null) {
                    try {
                        // The result comes back with LoginClient.getLoginRequestCode(), which is
                        // not 9001, so onActivityResult hands it to the Facebook branch.
                        SocialLoginActivity.this.startActivityForResult(intent, LoginClient.getLoginRequestCode());
                    } catch (ActivityNotFoundException e) {
                        started = false;
                    }
                } else {
                    started = false;
                }
                // A failed start is logged as an ERROR completion for this request and then thrown
                // out of the click handler.
                if (!started) {
                    FacebookException loginError = new FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
                    readManager.logCompleteLogin(SocialLoginActivity.this, LoginClient.Result.Code.ERROR, null, loginError, false, request);
                    throw loginError;
                }
            }
        });

        findViewById(R.id.btnGoogle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int code = defaultCode;
                // Google Sign-In options built from the defaults
                GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
                new HashSet<>();
                new HashMap<>();
                // The options start from a copy of DEFAULT_SIGN_IN's scope set and extension map,
                // so the shared default object is left unchanged.
                Objects.requireNonNull(defaultOptions, "null reference");
                HashSet<Scope> scopes = new HashSet<>(defaultOptions.j);
                Map<Integer, GoogleSignInOptionsExtensionParcelable> optionsMap = GoogleSignInOptions.e(defaultOptions.q);
                // Scope c is always added. e is removed only when f is also present, and d_4 is
                // added only when l is set and either k is null or the set is non-empty.
                scopes.add(GoogleSignInOptions.c);
                if (scopes.contains(GoogleSignInOptions.f)) {
                    Scope removableScope = GoogleSignInOptions.e;
                    if (scopes.contains(removableScope)) {
                        scopes.remove(removableScope);
                    }
                }
                if (defaultOptions.l && (defaultOptions.k == null || !scopes.isEmpty())) {
                    scopes.add(GoogleSignInOptions.d_4);
                }
                // The rebuilt options use version 3 and the adjusted scope list, and every other
                // setting is copied from the defaults.
                GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(scopes), defaultOptions.k,
                        defaultOptions.l, defaultOptions.m, defaultOptions.n, defaultOptions.o, defaultOptions.p,
                        optionsMap, defaultOptions.r);

                // Google Login Client
                googleSignInClient = new GoogleSignInClient(SocialLoginActivity.this, options);

                // Login for Google
                Context clientContext = googleSignInClient.a;
                Intent intent;
                // googleSignInClient.b() minus one indexes a lookup table. Cases 1 and default
                // build the intent with h.a and then override its action; case 2 uses the intent
                // as built.
                switch (d.d.b.c.b.a.d.h.a[googleSignInClient.b() - 1]) {
                    case 1: {
                        GoogleSignInOptions clientOptions = googleSignInClient.c;
                        h.a.d("getFallbackSignInIntent()");
                        intent = h.a(clientContext, clientOptions);
                        intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                    case 2:
                        intent = h.a(clientContext, googleSignInClient.c);
                        break;
                    default: {
                        GoogleSignInOptions clientOptions = googleSignInClient.c;
                        h.a.d("getNoImplementationSignInIntent()");
                        intent = h.a(clientContext, clientOptions);
                        intent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    }
                }
                // 9001 must match the check at the top of onActivityResult, or the Google result
                // would be passed to the Facebook callbacks instead.
                startActivityForResult(intent, 9001);
            }
        });

        findViewById(R.id.txtMobileSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile signup and mobile login links share navigateAfterSignIn; only the
                // name string decides the target.
                navigateAfterSignIn(SocialLoginActivity.this, "signup");
            }
        });

        findViewById(R.id.txtMobileLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateAfterSignIn(SocialLoginActivity.this, "login");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in code is handled here. Every other request code falls through to
        // the Facebook callbacks below.
        if (requestCode == 9001) {
            Logger signInLogger = h.a;
            // Rebuild the sign-in result from the returned intent
            GoogleSignInResult result;
            // A null intent becomes an internal-error result. An intent without an account uses
            // its returned status, or an internal error if no status was sent. An intent with an
            // account counts as success.
            if (data == null) {
                result = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
            } else {
                Status signInStatus = data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signInAccount = data.getParcelableExtra("googleSignInAccount");
                if (signInAccount == null) {
                    result = new GoogleSignInResult(null, signInStatus == null ? Status.RESULT_INTERNAL_ERROR : signInStatus);
                } else {
                    result = new GoogleSignInResult(signInAccount, Status.RESULT_SUCCESS);
                }
            }
            GoogleSignInAccount googleSignInAccount = result.c;
            // Success with an account gives a task built from the account by a_2.I. Otherwise the
            // task is built from the status by the a_2 helpers.
            Task<GoogleSignInAccount> task = result.b.isSuccess() && googleSignInAccount != null
                    ? d.d.b.c.c.a_2.I(googleSignInAccount)
                    : d.d.b.c.c.a_2.H(d.d.b.c.c.a_2.J(result.b));
            try {
                // On success the account's e and f values become userEmail and userName before the
                // server call. If getResult throws ApiException, e.b.h is logged and nothing is
                // submitted.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                userEmail = account.e;
                userName = account.f;
                submitSocialLogin();
            } catch (ApiException e) {
                Log.e("googleError", String.valueOf(e.b.h));
            }
        } else {
            // Pass the activity result back to the Facebook SDK
            CallbackManagerImpl.Callback callback = ((CallbackManagerImpl) callbackManager).b.get(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            } else {
                Integer key = requestCode;
                CallbackManagerImpl.Callback staticCallback;
                synchronized (CallbackManagerImpl.class) {
                    staticCallback = CallbackManagerImpl.a.get(key);
                }
                if (staticCallback != null) {
                    staticCallback.onActivityResult(resultCode, data);
                }
            }
        }
    }

    /**
     * Sends userName, userEmail, tokenId and deviceId through AppUtils.createParams, which is
     * given progressDialog. It must run after the Google branch has set userName and userEmail.
     */
    public final void submitSocialLogin() {
        HashMap<String, String> params = AppUtils.createParams(progressDialog);
        params.put("name", userName);
        params.put("email", userEmail);
        params.put("tokenid", tokenId);
        params.put("deviceid", deviceId);

        new ApiRequest(context, "https://admin.studyportal.example/mobileapp1/socialUser", params, new ResponseListener() {
            @Override
            public void onError(String message) {
                // Network or server errors close the dialog and show the message in a snackbar on
                // the root layout.
                progressDialog.dismiss();
                requestHelper.showSnackbar(rootLayout, message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject dataObject = new JSONObject(response);
                    // The reply must hold a "data" object with id, name, mobile_no, email and
                    // user_photo. If any key is missing, JSONException is thrown and the
                    // parse_error message goes through onError.
                    JSONObject userObject = dataObject.getJSONObject("data");

                    String userId = userObject.getString("id");
                    String userName = userObject.getString("name");
                    String mobileNo = userObject.getString("mobile_no");
                    String usrEmail = userObject.getString("email");
                    String userPhoto = userObject.getString("user_photo");

                    // The session keeps the server's user fields together with this device's
                    // Android ID.
                    userSession.saveUserSession(userId, userName, mobileNo, usrEmail, userPhoto, deviceId);
                    Intent intent;
                    // The destination depends on menu. "notification" opens HomeActivity and
                    // "profile" opens ProfileNewActivity, both matched case-insensitively. "-2"
                    // opens MockCategoryDescriptionActivity with course details. "2" to "6" open
                    // the post, quiz, PDF, video and audio screens with category extras. Any other
                    // value, including "-1", opens ResultListActivity.
                    if (getIntent().getStringExtra("menu").equalsIgnoreCase("notification")) {
                        intent = new Intent(context, HomeActivity.class);
                    } else if (getIntent().getStringExtra("menu").equalsIgnoreCase("profile")) {
                        intent = new Intent(context, ProfileNewActivity.class);
                    } else if (getIntent().getStringExtra("menu").equals("-2")) {
                        intent = new Intent(context, MockCategoryDescriptionActivity.class);
                        intent.putExtra("c_id", getIntent().getStringExtra("c_id"));
                        intent.putExtra("category", getIntent().getStringExtra("category"));
                        intent.putExtra("description", getIntent().getStringExtra("description"));
                        intent.putExtra("amount", getIntent().getStringExtra("amount"));
                    } else if (getIntent().getStringExtra("menu").equals("2")) {
                        intent = new Intent(context, PostActivity.class);
                        intent.putExtra("category", getIntent().getStringExtra("category"));
                        intent.putExtra("category_name", getIntent().getStringExtra("category_name"));
                    } else if (getIntent().getStringExtra("menu").equals("3")) {
                        intent = new Intent(context, QuizInstructionActivity.class);
                        intent.putExtra("category", getIntent().getStringExtra("category"));
                        intent.putExtra("category_name", getIntent().getStringExtra("category_name"));
                    } else if (getIntent().getStringExtra("menu").equals("4")) {
                        intent = new Intent(context, PdfActivity.class);
                        intent.putExtra("category", getIntent().getStringExtra("category"));
                        intent.putExtra("category_name", getIntent().getStringExtra("category_name"));
                    } else if (getIntent().getStringExtra("menu").equals("5")) {
                        intent = new Intent(context, VideoListActivity.class);
                        intent.putExtra("category", getIntent().getStringExtra("category"));
                        intent.putExtra("category_name", getIntent().getStringExtra("category_name"));
                    } else if (getIntent().getStringExtra("menu").equals("6")) {
                        intent = new Intent(context, AudioListActivity.class);
                        intent.putExtra("category", getIntent().getStringExtra("category"));
                        intent.putExtra("category_name", getIntent().getStringExtra("category_name"));
                    } else {
                        intent = new Intent(context, ResultListActivity.class);
                        intent.putExtra("category", getIntent().getStringExtra("category"));
                        intent.putExtra("category_name", getIntent().getStringExtra("category_name"));
                    }
                    finish();
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(context.getString(R.string.parse_error));
                }
                // Runs after the success path and after the parse-error path alike. In the
                // parse-error case onError has already dismissed the dialog once.
                progressDialog.dismiss();
            }
        }).sendRequest();
    }
}
