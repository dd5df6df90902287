// Stand-in for the Facebook login SDK (not served by the registry): Facebook login is not
// rebuilt; the Facebook account on this device is the one a setting names.
package com.facebook.login;

import androidx.fragment.app.Fragment;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in: logs in with the device's Facebook account and tells the registered callback. */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    /**
     * Logs in with the account that the system property shop.facebook.account, else the string
     * resource facebook_sign_in_account, names as "e-mail,id,access token", and hands the result
     * to the callback registered with callbackManager; an error when the setting names none.
     */
    public void logInWithReadPermissions(Fragment fragment, CallbackManager callbackManager, Collection<String> permissions) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        String setting = System.getProperty("shop.facebook.account");
        if (setting == null) {
            int id = fragment.getResources().getIdentifier("facebook_sign_in_account", "string", fragment.requireContext().getPackageName());
            setting = id == 0 ? "" : fragment.getString(id);
        }
        String[] parts = setting.split(",");
        if (parts.length != 3) {
            callback.onError(new FacebookException("No Facebook account on this device"));
            return;
        }
        callback.onSuccess(new LoginResult(new AccessToken(parts[2].trim(), parts[1].trim(), parts[0].trim())));
    }
}
