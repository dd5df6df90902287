/*
 * Cancels the dialog whose button was pressed, whichever button it was.
 */
package app.shop.ui2;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
