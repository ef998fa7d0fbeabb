/*
 * Holds the state of a payment assist session, shared through the lazily created instance from
 * getInstance. init stores the web view, container, activity and merchant values, and registers
 * the object as a JavaScript interface named Android so pages can call sendEvent, which
 * rebroadcasts each event inside the app's own package. startLoaderService starts the loader
 * service and showFragment adds the payment fragment to the container and fills the session data;
 * both rely on init having set the activity and context.
 */
package app.easypay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.paytm.pgsdk.easypay.utils.EasypayLoaderService;

import paymentsdk.core.EasypayFragment;
import paymentsdk.core.EasypaySession;
import paymentsdk.helper.EasypayLoader;

public class EasyPayManager implements EasypayLoaderService.a_2 {
    /**
     * Created on first use by getInstance without any locking.
     */
    public static EasyPayManager instance;
    public Activity activity;
    public EasypaySession sessionData;
    public static Context appContext;
    public EasypayFragment fragment;
    /**
     * easyPayEnabled and smsPermissionGranted are static, so init's assignments through this
     * change them for all callers, including PaymentAssistTask's flag check.
     */
    public static boolean easyPayEnabled = true;
    public static boolean smsPermissionGranted = true;
    public EasypayLoader paytmLoader;
    public Integer containerId;
    public WebView webView = null;
    public String merchantKey;
    public String mid;

    @SuppressLint("JavascriptInterface")
    public boolean init(Context context, Boolean easyPayEnabled, Boolean smsPermissionGranted, Integer container,
                         WebView webView, Activity activity, String merchantKey,String mid) {
        this.easyPayEnabled = easyPayEnabled;
        this.smsPermissionGranted = smsPermissionGranted;
        this.webView = webView;
        this.appContext = context;
        this.containerId = container;
        this.merchantKey = merchantKey;
        this.sessionData = new EasypaySession();
        this.containerId = container;
        this.activity = activity;
        this.mid = mid;
        // Only methods marked @JavascriptInterface, here sendEvent, become callable from page
        // scripts under the name Android; webView must be non-null or init throws.
        this.webView.addJavascriptInterface(this, "Android");

        // Without an activity no loader is created, and showFragment and sendEvent would have no
        // activity to use.
        if (this.activity != null) {
            paytmLoader = new EasypayLoader(this.activity);
        }

        return true;
    }

    public final void startLoaderService() {
        new EasypayLoaderService(this);
        if (EasyPayManager.appContext != null) {
            // The intent is built from the activity but started through the stored static context.
            Intent intent = new Intent(activity, EasypayLoaderService.class);
            // The service is told to enable the feature only when both flags are true.
            intent.putExtra("enableEasyPay", easyPayEnabled && smsPermissionGranted);
            EasyPayManager.appContext.startService(intent);
        }
    }

    public static EasyPayManager getInstance() {
        if (instance == null)
            instance = new EasyPayManager();
        return instance;
    }

    public final void showFragment() {
        try {
            // Skipped while the activity is finishing, so no fragment is added to a closing
            // screen.
            if (!activity.isFinishing()) {
                Bundle bundle = new Bundle();
                EasypayFragment easypayFragment = new EasypayFragment();
                easypayFragment.setArguments(bundle);
                fragment = easypayFragment;
                FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
                fragmentTransaction.add(containerId, fragment);
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, at the cost of the change not being restored.
                fragmentTransaction.commitAllowingStateLoss();
                // A failure reading the version name lands in the catch, which returns silently
                // after the fragment may already be added.
                String versionVal = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                sessionData.setEnabled(true);
                sessionData.setAppInfo(activity.getPackageName(),merchantKey,versionVal);
                sessionData.values.put("mid",mid);
            }
        } catch (final Exception ex) {
            return;
        }
    }

    @JavascriptInterface
    public void sendEvent(String eventName, String data0, String data1) {
        Intent intent = new Intent();
        intent.setAction("com.paytm.com.paytm.pgsdk.easypay.CUSTOM_EVENT");
        // setPackage limits delivery of the broadcast to receivers inside this app.
        intent.setPackage(this.activity.getPackageName());
        intent.putExtra("eventName", eventName);
        intent.putExtra("data0", data0);
        intent.putExtra("data1", data1);
        this.activity.sendBroadcast(intent);
    }
}
