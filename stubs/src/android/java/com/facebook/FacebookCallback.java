// Stand-in for the Facebook login SDK (not served by the registry): the login callback.
package com.facebook;

/** Stand-in: told how a login ended. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
