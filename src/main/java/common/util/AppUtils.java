package common.util;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.HashMap;

/**
 * The app's small shared helpers, called under several names: the params map that each request
 * starts while its progress dialog shows, and the text builders.
 */
public class AppUtils {

    /** Shows the request's progress dialog and returns a new params map for it. */
    public static HashMap<String, String> buildParams(ProgressDialog progressDialog) {
        progressDialog.show();
        return new HashMap<>();
    }

    public static HashMap<String, String> createParams(ProgressDialog progressDialog, String key, String value) {
        HashMap<String, String> params = buildParams(progressDialog);
        params.put(key, value);
        return params;
    }

    public static HashMap<String, String> createParams(ProgressDialog progressDialog) {
        return buildParams(progressDialog);
    }

    public static HashMap<String, String> newParams(ProgressDialog progressDialog) {
        return buildParams(progressDialog);
    }

    public static HashMap<String, String> newRequestParams(ProgressDialog progressDialog) {
        return buildParams(progressDialog);
    }

    /** Puts key=value, then returns the activity's extra of the given name. */
    public static String resolveParam(HashMap<String, String> params, String key, String value, Activity activity, String extraName) {
        params.put(key, value);
        return activity.getIntent().getStringExtra(extraName);
    }

    public static StringBuilder buildUrl(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder startBuilder(String text) {
        return buildUrl(text);
    }

    public static StringBuilder newBuilder(String text) {
        return buildUrl(text);
    }

    public static StringBuilder createBuilder(String text) {
        return buildUrl(text);
    }

    public static String prefixWith(String prefix, int value) {
        return prefix + value;
    }

    public static String concat(String prefix, int value) {
        return prefixWith(prefix, value);
    }

    public static String concatValue(String prefix, int value) {
        return prefixWith(prefix, value);
    }
}
