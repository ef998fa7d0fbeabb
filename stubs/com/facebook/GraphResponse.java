// Stand-in for Facebook's GraphResponse (Facebook login is not rebuilt): the JSON a Graph request
// answered with, or null if it failed.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;

    public GraphResponse(JSONObject object) {
        this.object = object;
    }

    public JSONObject getJSONObject() {
        return object;
    }
}
