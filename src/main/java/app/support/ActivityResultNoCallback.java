/*
 * Forwards a registry result to the host's handleActivityResult with a null callback, for results
 * that no caller waits on.
 */
package app.support;

import android.content.Intent;

import results.ResultRegistry;

public final class ActivityResultNoCallback implements ResultRegistry.Callback {
    public final ActivityResultHost owner;

    public ActivityResultNoCallback(ActivityResultHost fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResult(int resultCode, Intent intent) {
        ActivityResultHost host = owner;
        host.handleActivityResult(resultCode, intent, null);
    }
}
