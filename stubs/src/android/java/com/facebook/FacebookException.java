// Stand-in for the Facebook login SDK (not served by the registry): a failed login.
package com.facebook;

/** Stand-in: why a login failed. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
