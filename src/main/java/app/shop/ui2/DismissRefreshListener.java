/*
 * Refreshes the customer language list whenever the dialog is dismissed, by any means, so the rows
 * redraw from whatever data the adapter holds at that moment.
 */
package app.shop.ui2;

import android.content.DialogInterface;

import shop.listeners.CustomerLanguageAdapter;

public final class DismissRefreshListener implements DialogInterface.OnDismissListener {
    public final CustomerLanguageAdapter languageAdapter;

    public DismissRefreshListener(CustomerLanguageAdapter languageAdapter) {
        this.languageAdapter = languageAdapter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        languageAdapter.notifyDataSetChanged();
    }
}
