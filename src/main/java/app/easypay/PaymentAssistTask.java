/*
 * Asks the payment gateway's assist service to enable the feature for the stored merchant id and,
 * once a reply arrives, configures the manager on the UI thread. The id is sent as a JSON object
 * built with a Gson instance and posted by a blocking OkHttp call, so run must execute off the
 * main thread. Depending on the READ_SMS permission and the manager's static SMS flag, it either
 * starts the loader service, marks smsPermission and shows the fragment, or only records the app
 * info with the session disabled. Any failure is swallowed and leaves the session unchanged.
 */
package app.easypay;

import android.Manifest;
import android.content.pm.PackageManager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.internal.Excluder;

import f.n;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RealCall;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PaymentAssistTask implements Runnable {
    public final  EasyPayManager owner;

    public PaymentAssistTask(EasyPayManager easypayManager){
        owner = easypayManager;
    }

    @Override
    public void run() {
        // Without a merchant id there is nothing to register, so no request is made.
        if (owner.mid == null)
            return;

        try {
            HashMap<String,String> map = new HashMap<>();
            // The body is a one-key object, e.g. a mid of "M1" serializes as {"mid":"M1"}.
            map.put("mid",owner.mid);

            MediaType MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

            OkHttpClient client = new OkHttpClient();

            // serialize the request body to JSON
            Excluder excluder = Excluder.DEFAULT;
            LongSerializationPolicy serializationPolicy = LongSerializationPolicy.DEFAULT;
            FieldNamingPolicy namingPolicy = FieldNamingPolicy.IDENTITY;
            HashMap creators = new HashMap<>();
            ArrayList factories = new ArrayList<>();
            ArrayList hierarchyFactories = new ArrayList<>();
            int size = factories.size();
            // Both lists are empty, so capacity is 0 + 0 + 3 = 3 and allFactories stays empty
            // after the adds and reversals.
            int capacity = hierarchyFactories.size() + size + 3;
            ArrayList allFactories = new ArrayList<>(capacity);
            allFactories.addAll(factories);
            Collections.reverse(allFactories);
            ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
            Collections.reverse(reversedHierarchyFactories);
            allFactories.addAll(reversedHierarchyFactories);
            // The map is turned into JSON text by this Gson instance and used as the request body.
            String json = new Gson(excluder, namingPolicy, creators, false, false, false, true, false, false, false,
                    serializationPolicy, allFactories).toJson(map);

            RequestBody body = RequestBody.create(MEDIA_TYPE,json);

            Request.Builder builder = new Request.Builder();
            builder.url("https://securegw.paytm.in/merchant-settlement-service/paytmAssist/enable");
            builder.method("POST", body);
            Request request = builder.build();
            RealCall call = new RealCall(client, request, false);
            call.eventListener = ((n) client.eventListenerFactory).a;

            // execute blocks this thread until the server replies; an I/O failure throws into the
            // outer catch and nothing is configured.
            if (call.execute().h != null && owner.activity != null){
                // The permission checks and fragment work touch the UI, so they are posted to the
                // activity's main thread.
                owner.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the static SMS flag is true, the first two branches run identical
                        // steps whichever way the permission check goes, so only a false flag
                        // reaches the disabled branch.
                        if (androidx.core.content.ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED && EasyPayManager.smsPermissionGranted){
                            owner.startLoaderService();
                            // smsPermission is stored before showFragment, which itself also sets
                            // the app info and mid.
                            owner.sessionData.values.put("smsPermission",true);
                            owner.showFragment();
                            try {
                                String versionVal = owner.activity.getPackageManager().getPackageInfo(owner.activity.getPackageName(), 0).versionName;
                                // These calls repeat what showFragment does, so the app info is
                                // still recorded if showFragment returned early.
                                owner.sessionData.setEnabled(true);
                                owner.sessionData.setAppInfo(owner.activity.getPackageName(),owner.merchantKey,versionVal);
                            }
                            catch (Exception ignored){}
                        }
                        // with the SMS flag set, the loader also starts without the READ_SMS permission
                        else if (androidx.core.content.ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && EasyPayManager.smsPermissionGranted){
                            owner.startLoaderService();
                            owner.sessionData.values.put("smsPermission",true);
                            owner.showFragment();
                            try {
                                String versionVal = owner.activity.getPackageManager().getPackageInfo(owner.activity.getPackageName(), 0).versionName;
                                owner.sessionData.setEnabled(true);
                                owner.sessionData.setAppInfo(owner.activity.getPackageName(),owner.merchantKey,versionVal);
                            }
                            catch (Exception ignored){}
                        }
                        else {
                            // With the SMS flag false, the loader and fragment are skipped and the
                            // session is only marked disabled with the app info.
                            try {
                                String versionVal = owner.activity.getPackageManager().getPackageInfo(owner.activity.getPackageName(), 0).versionName;
                                owner.sessionData.setEnabled(false);
                                owner.sessionData.setAppInfo(owner.activity.getPackageName(),owner.merchantKey,versionVal);
                            }
                            catch (Exception ignored){}
                        }

                    }
                });
            }
        }
        catch (Exception ignored){}
    }
}
