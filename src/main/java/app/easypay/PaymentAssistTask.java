package app.easypay;

import android.Manifest;
import android.content.pm.PackageManager;

import d.d.e.c0.o;
import d.d.e.c_2;
import d.d.e.j;
import d.d.e.x;

import f.n;
import f.s;
import f.t;
import f.v;
import f.w;
import f.y;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Posts the merchant id and, on a non-null result, updates the EasyPay session on the UI thread.
 * Every failure is swallowed.
 */
public class PaymentAssistTask implements Runnable {
    public final  EasyPayManager owner;

    public PaymentAssistTask(EasyPayManager easypayManager){
        owner = easypayManager;
    }

    @Override
    public void run() {
        // Without a merchant id no request is sent and the session stays as it was.
        if (owner.mid == null)
            return;

        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("mid",owner.mid);

            s MEDIA_TYPE = s.a("application/json; charset=utf-8");

            t client = new t();

            // serialize the request body to JSON
            o excluder = o.b;
            x serializationPolicy = x.DEFAULT;
            c_2 namingPolicy = c_2.IDENTITY;
            HashMap creators = new HashMap<>();
            ArrayList factories = new ArrayList<>();
            ArrayList hierarchyFactories = new ArrayList<>();
            int size = factories.size();
            // Both factory lists are empty, so capacity is 0 + 0 + 3 = 3 and allFactories is still
            // empty after the reversals.
            int capacity = hierarchyFactories.size() + size + 3;
            ArrayList allFactories = new ArrayList<>(capacity);
            allFactories.addAll(factories);
            Collections.reverse(allFactories);
            ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
            Collections.reverse(reversedHierarchyFactories);
            allFactories.addAll(reversedHierarchyFactories);
            String json = new j(excluder, namingPolicy, creators, false, false, false, true, false, false, false,
                    serializationPolicy, allFactories).f(map);

            y body = y.a(MEDIA_TYPE,json);

            w.a_2 builder = new w.a_2();
            builder.d("https://securegw.paytm.in/merchant-settlement-service/paytmAssist/enable");
            builder.c("POST", body);
            w request = builder.a();
            v call = new v(client, request, false);
            call.d = ((n) client.i).a;

            // The UI work needs both a non-null result field and an activity reference, otherwise
            // nothing changes.
            if (call.a().h != null && owner.activity != null){
                // Fragment transactions and view changes must run on the main thread.
                owner.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first two branches do the same work, so only smsPermissionGranted
                        // decides whether the loader and fragment start.
                        if (androidx.core.content.ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED && EasyPayManager.smsPermissionGranted){
                            owner.startLoaderService();
                            owner.sessionData.values.put("smsPermission",true);
                            owner.showFragment();
                            try {
                                // If the version lookup throws, setEnabled and setAppInfo are
                                // skipped and the values set by showFragment stand.
                                String versionVal = owner.activity.getPackageManager().getPackageInfo(owner.activity.getPackageName(), 0).versionName;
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
                            // With the flag off, the session is marked disabled and no loader or
                            // fragment is started.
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
