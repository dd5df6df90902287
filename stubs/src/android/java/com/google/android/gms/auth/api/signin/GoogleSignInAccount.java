// Stand-in for Google Sign-In (Play services auth, not served by the registry): the account
// GoogleSignIn hands over.
package com.google.android.gms.auth.api.signin;

/** Stand-in: a Google account's e-mail, id and the one-time code the app's server exchanges for a token. */
public final class GoogleSignInAccount {
    private final String email;
    private final String id;
    private final String serverAuthCode;

    GoogleSignInAccount(String email, String id, String serverAuthCode) {
        this.email = email;
        this.id = id;
        this.serverAuthCode = serverAuthCode;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
