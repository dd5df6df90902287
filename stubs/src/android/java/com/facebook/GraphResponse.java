// Stand-in for the Facebook login SDK (not served by the registry): a Graph API answer.
package com.facebook;

import org.json.JSONObject;

/** Stand-in: the object a Graph request answered. */
public final class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    public JSONObject getJSONObject() {
        return object;
    }

    @Override
    public String toString() {
        return "{Response: " + object + "}";
    }
}
