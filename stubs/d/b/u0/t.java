// Stand-in for Facebook's LoginManager (Facebook login is not rebuilt), under its obfuscated name: a()
// is getInstance, b isPublishPermission, c logCompleteLogin (logs nowhere), a_2.a the login logger.
// onActivityResult reads what the FacebookActivity stand-in returned and tells the callback.
package d.b.u0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import d.b.h;
import d.b.j;

public class t {
    private static final t INSTANCE = new t();

    public static t a() {
        return INSTANCE;
    }

    public static boolean b(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage"));
    }

    public void c(Context context, n.e_2.b_2 code, Map<String, String> loggingExtras, Exception exception,
            boolean wasLoginActivityTried, n.d_2 request) {
    }

    public void onActivityResult(int resultCode, Intent data, h<v> callback) {
        d.b.a_2 token = data == null ? null
                : (d.b.a_2) data.getSerializableExtra("com.facebook.LoginFragment:Result");
        if (resultCode == Activity.RESULT_OK && token != null) {
            d.b.a_2.current = token;
            if (callback != null) {
                callback.onSuccess(new v(token));
            }
        } else if (callback != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new j("Unexpected call to LoginManager.onActivityResult"));
            }
        }
    }

    public static class a_2 {
        /** The first call, with the activity, also gives the stand-in SDK its application context. */
        public static p a(Context context) {
            if (d.b.n.i == null) {
                d.b.n.i = context.getApplicationContext();
            }
            return new p();
        }
    }
}
