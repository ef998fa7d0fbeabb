// Stand-in for Paytm EasyPay's loader service (billing is not rebuilt): downloads nothing; a_2 is its
// download listener.
package com.paytm.pgsdk.easypay.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EasypayLoaderService extends Service {

    public interface a_2 {
    }

    public EasypayLoaderService() {
    }

    public EasypayLoaderService(a_2 listener) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
