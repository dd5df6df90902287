/*
 * Retries a login from the permission dialog: it swaps in a freshly built view, then starts login
 * again with the dialog's current request.
 */
package app.support;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public final class RetryDialogListener implements DialogInterface.OnClickListener {
    public final PermissionDialog owner;

    public RetryDialogListener(PermissionDialog permissionDialog) {
        this.owner = permissionDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PermissionDialog permissionDialog = owner;
        View view = permissionDialog.buildView(false);
        Dialog dialog = permissionDialog.dialog;
        // The two steps are skipped independently when the dialog or the request is null, so a
        // missing dialog still lets login restart.
        if (dialog != null) {
            dialog.setContentView(view);
        }
        AuthClient.Request request = permissionDialog.currentRequest;
        if (request != null) {
            permissionDialog.startLogin(request);
        }
    }
}
