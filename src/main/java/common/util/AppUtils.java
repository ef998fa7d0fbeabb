package common.util;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.HashMap;

/**
 * The app's small shared helpers: the params map that each request starts while its progress
 * dialog shows, and the text builders.
 */
public class AppUtils {

    /** Shows the request's progress dialog and returns a new params map for it. */
    public static HashMap<String, String> createParams(ProgressDialog progressDialog) {
        progressDialog.show();
        return new HashMap<>();
    }

    public static HashMap<String, String> createParams(ProgressDialog progressDialog, String key, String value) {
        HashMap<String, String> params = createParams(progressDialog);
        params.put(key, value);
        return params;
    }

    /** Puts key=value, then returns the activity's extra of the given name. */
    public static String resolveParam(HashMap<String, String> params, String key, String value, Activity activity, String extraName) {
        params.put(key, value);
        return activity.getIntent().getStringExtra(extraName);
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String prefixWith(String prefix, int value) {
        return prefix + value;
    }
}
