// Stand-in for Google Sign-In (Play services auth, not served by the registry): sign-in is not
// rebuilt; the Google account on this device is the one a setting names.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

/** Stand-in: the Google account signed in on this device. */
public final class GoogleSignIn {

    /**
     * The account that the system property shop.google.account, else the string resource
     * google_sign_in_account, names as "e-mail,id,server auth code"; null when it names none.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String setting = System.getProperty("shop.google.account");
        if (setting == null) {
            int id = context.getResources().getIdentifier("google_sign_in_account", "string", context.getPackageName());
            setting = id == 0 ? "" : context.getString(id);
        }
        String[] parts = setting.split(",");
        return parts.length == 3 ? new GoogleSignInAccount(parts[0].trim(), parts[1].trim(), parts[2].trim()) : null;
    }
}
