/*
 * Turns a View click into one of three actions, picked by the kind given at construction, and
 * casts target and payload to the types that action expects. Kind 0 passes a dashboard value to an
 * l_2 target. Kind 1 clears the cart's applied discounts, shows a zero discount price and
 * recomputes the total. Any other kind forwards the click to a wrapped listener and then calls
 * b(1) on a Snackbar.
 */
package shop.listeners;

import android.text.Html;
import android.view.View;

import com.obvomex.shop.network.models.asyncDashboard.Value;
import com.obvomex.shop.network.models.settings.SettingsData;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import app.shop.ui2.CartFragment;
import databinding.CartBinding;
import gk.l_2;
import utils.AddressFormatter;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Any value other than 0 or 1 takes the Snackbar path, so a
     * mismatched kind fails with ClassCastException on click.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // kind selects which captured click action runs
        switch (this.kind) {
            case 0: {
                l_2 onPageSelected = (l_2) this.target;
                Value value = (Value) this.payload;
                onPageSelected.invoke(value);
                return;
            }
            case 1: {
                CartFragment cartFragment = (CartFragment) this.target;
                SettingsData settingsData = (SettingsData) this.payload;
                // The discount list and amount are reset in the view model first, so updateTotal
                // below no longer counts any discount.
                cartFragment.getSummaryViewModel().appliedDiscounts.clear();
                cartFragment.getSummaryViewModel().discountAmount.setValue(Float.valueOf(0.0f));
                // A null settings payload throws here, after the discounts are already cleared but
                // before the label changes.
                Objects.requireNonNull(settingsData);
                // A null currency symbol becomes an empty string, so formatPrice always gets text.
                String currencySymbol = cartFragment.defaultData.getCurrency_symbol();
                String string = AddressFormatter.formatPrice("0.0", settingsData, Html.fromHtml(currencySymbol == null ? "" : currencySymbol, 63).toString());
                ((CartBinding) cartFragment.getBinding()).tvDiscountAmount.setText(Html.fromHtml("-" + string, 63));
                // Runs last so the total is recomputed from the zeroed discount.
                cartFragment.updateTotal();
                return;
            }
        }
        // Snackbar action: run the listener, then dismiss the bar
        Snackbar snackbar = (Snackbar) this.target;
        // The wrapped listener gets the same view that was clicked.
        View.OnClickListener onClickListener = (View.OnClickListener) this.payload;
        onClickListener.onClick(view);
        snackbar.b(1);
    }
}
