/*
 * Dismisses the shop screen's stored mDialog rather than the dialog passed in, so it acts on
 * whatever dialog that field holds at the time of the press.
 */
package app.shop.ui2;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final ShopFragment fragment;

    public DialogDismissListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Dialog dialog = fragment.mDialog;
        dialog.dismiss();
    }
}
