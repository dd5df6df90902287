/*
 * Adapts a result-registry callback into a call on the host. It passes the stored callback along
 * with the result code and Intent, so the host can report the outcome to that callback.
 */
package app.support;

import android.content.Intent;

import app.shop.ui.FacebookLoginCallback;

import results.ResultRegistry;

import sdk.ResultCallback;

public final class ActivityResultForwarder implements ResultRegistry.Callback {
    public final ActivityResultHost owner;
    public final ResultCallback callback;

    public ActivityResultForwarder(ActivityResultHost fragment, FacebookLoginCallback facebookLoginCallback) {
        this.owner = fragment;
        this.callback = facebookLoginCallback;
    }

    @Override
    public final void onResult(int resultCode, Intent intent) {
        ActivityResultHost host = owner;
        host.handleActivityResult(resultCode, intent, callback);
    }
}
