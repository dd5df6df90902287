// Stand-in for the Facebook login SDK (not served by the registry): Facebook's Graph API is not
// reached; the "me" request answers from the signed-in account's token.
package com.facebook;

import android.os.Bundle;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in: the Graph "me" request of a signed-in account. */
public final class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    /** Told the object a request answered. */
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

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers the account's id, name (the e-mail's part before the @) and e-mail, only the ones
     * the "fields" parameter lists (all when it lists none), to the callback.
     */
    public void executeAsync() {
        JSONObject me = new JSONObject();
        String fields = parameters.getString("fields", "id,name,email");
        try {
            for (String field : fields.split(",")) {
                switch (field.trim()) {
                    case "id": me.put("id", accessToken.getUserId()); break;
                    case "name": me.put("name", accessToken.email.split("@")[0]); break;
                    case "email": me.put("email", accessToken.email); break;
                    default: break;
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        callback.onCompleted(me, new GraphResponse(me));
    }
}
