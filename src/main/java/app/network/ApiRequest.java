/*
 * Sends one form-encoded POST through Volley and turns the reply into a callback. The constructor
 * adds app id, device id and user id from SessionManager to the caller's parameters. sendRequest
 * then posts them on a new queue. A reply whose body is a JSON object goes to onSuccess as raw
 * text. The body "100" wipes the "Shared" preferences and restarts HomeActivity in a new task.
 * Other bodies and Volley failures go to onError as a message. serverUrl can move every request to
 * another host.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.HomeActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ApiRequest {

    public ResponseListener callback;
    public HashMap<String, String> params;
    public Context context;
    public String url;
    public SessionManager session;

    /**
     * Writes into the caller's map, so that map keeps the three added keys after the call.
     * Same-named keys the caller set are overwritten. With no stored session, userid is "-1" and
     * device is "", taken from SessionManager's defaults.
     */
    public ApiRequest(final Context mContext, String link, HashMap<String, String> params, ResponseListener responseListener) {
        context = mContext;
        session = new SessionManager(mContext);
        params.put("appid", "com.example.app");
        params.put("device", session.getUserDetails().get("deviceid"));
        params.put("userid", session.getUserDetails().get("userid"));
        url = link;
        this.params = params;
        callback = responseListener;
    }

    public void sendRequest() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);

                // nextValue reads only the first JSON value of the body. A body starting with an
                // object counts as success. A bare number such as 200 or 100 parses as a number,
                // not an object, and falls to the string checks below.
                JSONTokener tokener = new JSONTokener(response);
                try {
                    Object value = tokener.nextValue();
                    if (value instanceof JSONObject) {
                        callback.onSuccess(response);
                    } else {
                        // A body of "200" gets the same generic message as any other body that is
                        // not an object.
                        if (response.equals("200")) {
                            callback.onError("Something went wrong.");
                        } else if (response.equals("100")) {
                            // clear the stored session

                            SharedPreferences pref;
                            // Opens the same "Shared" file SessionManager uses. The commit below
                            // writes the clear, removing IsLoggedIn, userid and every other stored
                            // key.
                            SharedPreferences.Editor editor;
                            int PRIVATE_MODE = 0;
                            pref = context.getSharedPreferences("Shared", PRIVATE_MODE);

                            editor = pref.edit();
                            editor.apply();
                            editor.clear();
                            editor.commit();

                            // After logout redirect user to Home Activity
                            Intent intent = new Intent(context, HomeActivity.class);
                            // Closing all the Activities
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // Add new Flag to start new Activity
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // NEW_TASK lets a non-activity context start the activity, and
                            // CLEAR_TASK with it drops the existing back stack. In this case the
                            // callback gets neither onSuccess nor onError.
                            context.startActivity(intent);

                        } else {
                            callback.onError("Something went wrong.");
                        }
                    }
                } catch (JSONException e) {
                    // A body that fails to parse, such as an empty one, is reported like the other
                    // bodies that are not a JSON object.
                    callback.onError("Something went wrong.");
                } catch (Exception e) {
                    // Other exceptions, such as one thrown from inside the callback, are only
                    // printed and no further callback is made.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // first or it would get the general network message. A VolleyError of none of
                // these types calls no callback at all.
                if (error instanceof NoConnectionError) {
                    callback.onError(context.getString(R.string.no_connection_error));
                } else if (error instanceof NetworkError) {
                    callback.onError(context.getString(R.string.network_error));
                } else if (error instanceof TimeoutError) {
                    callback.onError(context.getString(R.string.time_out_error));
                } else if (error instanceof ServerError) {
                    callback.onError(context.getString(R.string.server_error));
                } else if (error instanceof AuthFailureError) {
                    callback.onError(context.getString(R.string.auth_failure_error));
                } else if (error instanceof ParseError) {
                    callback.onError(context.getString(R.string.parse_error));
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Volley encodes this map as the form body of the POST.
                return ApiRequest.this.params;
            }
        };

        // Adding request to volley request queue
        RequestQueue requestQueue = Volley.newRequestQueue(context, new HurlStack(ApiRequest::serverUrl));
        // HurlStack hands the 0 ms timeout to HttpURLConnection, where 0 means wait without limit.
        // With -1 retries the first retry check fails, so a failed attempt is not resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        // Each call builds and starts its own queue. The HurlStack passes every URL through
        // serverUrl before opening the connection.
        requestQueue.add(stringRequest);
    }

    /**
     * The setting that points the app at another backend: the system property "lgr.server"
     * (e.g. http://127.0.0.1:8080) replaces the scheme and host of each backend URL. Unset, the
     * URL stays as written.
     */
    public static String serverUrl(String link) {
        // Read on every request, so setting the property takes effect without restarting the app.
        String server = System.getProperty("lgr.server");
        return server == null ? link : link.replaceFirst("^https?://[^/]+", server);
    }
}
