// Stand-in for Facebook's GraphRequest (Facebook login is not rebuilt): only the "me" request, answered
// on the main thread from the signed-in account of the access token, with the fields that the "fields"
// parameter asks for (id and name by default).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        // Unlike Facebook's SDK, which sends the request to the Graph API over the network, this
        // stub builds the answer from the token's own fields and posts it to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = null;
                if (accessToken != null) {
                    me = new JSONObject();
                    try {
                        for (String field : parameters.getString("fields", "id,name").split(",")) {
                            String name = field.trim();
                            String value = name.equals("id") ? accessToken.userId
                                    : name.equals("name") ? accessToken.name
                                    : name.equals("email") ? accessToken.email : null;
                            if (value != null) {
                                me.put(name, value);
                            }
                        }
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
