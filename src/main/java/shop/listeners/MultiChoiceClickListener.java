/*
 * Sends a click to one of three actions, chosen by kind. Kind 0 checks one language entry in its
 * adapter, redraws the list and reports the choice. Kind 1 hides the cart's rewards row, shows a
 * zero rewards price, sets the view model's rewards points to "0" and recomputes the total. Any
 * other kind opens a cart item's original product on the dashboard with its attributes. Target and
 * payload are cast inside each branch, so a kind that doesn't match its objects throws
 * ClassCastException on click.
 */
package shop.listeners;

import android.text.Html;
import android.view.View;

import com.obvomex.shop.network.models.asyncDashboard.Value;
import com.obvomex.shop.network.models.cart.CartProductItem;
import com.obvomex.shop.network.models.customerLanguage.CustomerLanguageModel;
import com.obvomex.shop.network.models.settings.SettingsData;

import java.util.Objects;

import app.shop.ui2.CartFragment;
import app.shop.ui2.DashboardFragment;
import databinding.CartBinding;
import utils.AddressFormatter;

public final class MultiChoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MultiChoiceClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // kind selects which captured click action runs
        switch (this.kind) {
            case 0: {
                CustomerLanguageAdapter adapter = (CustomerLanguageAdapter) this.target;
                CustomerLanguageModel item = (CustomerLanguageModel) this.payload;
                String selectedTitle = item.getName();
                // Entries are matched by name, so every entry sharing the clicked name is checked
                // and all others are unchecked. For example, with entries A, B, A and A clicked,
                // two entries end up checked.
                for (CustomerLanguageModel phyItem : adapter.items) {
                    phyItem.setChecked(Objects.equals(phyItem.getName(), selectedTitle));
                }
                // The whole list is redrawn because any row may have changed its check state. The
                // selection callback runs only after the checks are updated.
                adapter.notifyDataSetChanged();
                adapter.onItemSelected.invoke(item);
                return;
            }
            case 1: {
                CartFragment cartFragment = (CartFragment) this.target;
                SettingsData settingsData = (SettingsData) this.payload;
                ((CartBinding) cartFragment.getBinding()).ivRewardsCancel.setVisibility(8);
                ((CartBinding) cartFragment.getBinding()).tvRewardsAmount.setVisibility(8);
                ((CartBinding) cartFragment.getBinding()).tvRewardsHeading.setVisibility(8);
                // A null settings payload throws here, after the rewards views are hidden but
                // while the points are still unchanged.
                Objects.requireNonNull(settingsData);
                String currencySymbol = cartFragment.defaultData.getCurrency_symbol();
                String string3 = AddressFormatter.formatPrice("0.0", settingsData, Html.fromHtml(currencySymbol == null ? "" : currencySymbol, 63).toString());
                ((CartBinding) cartFragment.getBinding()).tvRewardsAmount.setText(Html.fromHtml("-" + string3, 63));
                // Points are reset to the string "0" before updateTotal, so the new total leaves
                // rewards out.
                cartFragment.getSummaryViewModel().rewardsPoints.setValue("0");
                cartFragment.updateTotal();
                return;
            }
        }
        CartProductItem product = (CartProductItem) this.target;
        DashboardFragment dashboardFragment = (DashboardFragment) this.payload;
        // Cart items with no original product are ignored, so nothing opens for them.
        if (product.getOriginalProduct() == null) return;
        Value value = product.getOriginalProduct();
        Objects.requireNonNull(value);
        dashboardFragment.openProduct(value, product.getAttributes());
    }
}
