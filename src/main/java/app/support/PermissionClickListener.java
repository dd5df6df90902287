/*
 * Holds the login details captured when the dialog button was set up, and on click hands all of
 * them unchanged to the dialog's completeLogin.
 */
package app.support;

import android.content.DialogInterface;

import java.util.Date;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final PermissionDialog owner;
    public final String userId;
    public final PermissionDialog.Permissions permissions;
    public final String accessToken;
    /**
     * Both dates are passed through as given, and null is not checked here.
     */
    public final Date startDate;
    public final Date endDate;

    public PermissionClickListener(PermissionDialog permissionDialog, String userId, PermissionDialog.Permissions permissions, String accessToken, Date startDate, Date endDate) {
        this.owner = permissionDialog;
        this.userId = userId;
        this.permissions = permissions;
        this.accessToken = accessToken;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Date startDate = this.startDate;
        Date endDate = this.endDate;
        PermissionDialog permissionDialog = owner;
        String userId = this.userId;
        PermissionDialog.Permissions permissions = this.permissions;
        String accessToken = this.accessToken;
        // The dialog and the clicked button index are ignored, so any button using this listener
        // completes the same login with the values fixed at construction.
        permissionDialog.completeLogin(userId, permissions, accessToken, startDate, endDate);
    }
}
