/*
 * Sends a click to one of three actions, chosen by kind. Kind 0 checks the payment method whose
 * title matches the clicked one, redraws the list and reports the choice. Kind 1 opens the third
 * value of a dashboard item as a product with empty attributes. Every other kind clicks the image
 * view held in the z_2 target's s field when it is shown, and otherwise disables the given layout.
 */
package shop.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvomex.shop.network.models.asyncDashboard.DashboardDataItem;
import com.obvomex.shop.network.models.asyncDashboard.Value;
import com.obvomex.shop.network.models.payments.PaymentMethodResponse;

import java.util.Objects;

import app.shop.ui2.DashboardFragment;
import hk.z_2;

public final class PaymentMethodClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PaymentMethodClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // kind selects which captured click action runs
        switch (this.kind) {
            case 0: {
                PaymentMethodAdapter adapter = (PaymentMethodAdapter) this.target;
                PaymentMethodResponse item = (PaymentMethodResponse) this.payload;
                String selectedTitle = item.getTitle();
                // A null title throws here, before any entry's check state changes.
                Objects.requireNonNull(selectedTitle);
                for (PaymentMethodResponse phyItem : adapter.items) {
                    // Entries are matched by title, so duplicate titles are all checked together.
                    phyItem.setChecked(Objects.equals(phyItem.getTitle(), selectedTitle));
                }
                adapter.notifyDataSetChanged();
                adapter.onItemSelected.invoke(item);
                return;
            }
            case 1: {
                DashboardFragment dashboardFragment = (DashboardFragment) this.target;
                DashboardDataItem dashboardData = (DashboardDataItem) this.payload;
                // Index 2 requires the list to hold at least three entries, or get throws
                // IndexOutOfBoundsException. The entry is cast to Value.
                Value value = (Value) dashboardData.getValue().get(2);
                dashboardFragment.openProduct(value, "");
                return;
            }
            default: {
                z_2 addToCart = (z_2) this.target;
                RelativeLayout relativeLayout = (RelativeLayout) this.payload;
                // When the image is shown the click is forwarded to it. When it is not, the layout
                // is disabled so it stops taking clicks.
                if (((ImageView) addToCart.s).getVisibility() == 0) {
                    ((ImageView) addToCart.s).performClick();
                } else {
                    relativeLayout.setEnabled(false);
                }
                return;
            }
        }
    }
}
