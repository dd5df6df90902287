/*
 * Switches a dashboard product card from its add-to-cart icon to the quantity stepper and records
 * one unit in the cart. The four views arrive in Kotlin ObjectRef holders, so each click uses
 * whatever view a holder contains at that moment. The first holder must contain an ImageView, the
 * second a TextView and the other two ImageViews, or the casts fail. A click hides the add icon
 * and shows the count as "1" along with the plus and minus icons. It then calls
 * DashboardFragment.updateCartQuantity with 1.
 */
package app.shop.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvomex.shop.network.models.asyncDashboard.Value;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class AddToCartPressListener implements View.OnClickListener {
    public final ObjectRef addToCart;
    public final ObjectRef quantityText;
    public final ObjectRef addQuantity;
    public final ObjectRef deleteQuantity;
    public final DashboardFragment fragment;
    public final Value product;

    /**
     * The four holders map in order to the add icon, the quantity text, the plus icon and the
     * minus icon, and the product and fragment come first.
     */
    public AddToCartPressListener(Value value, DashboardFragment dashboardFragment, ObjectRef clickTargetHolder, ObjectRef clickTargetHolder2, ObjectRef clickTargetHolder3, ObjectRef clickTargetHolder4) {
        this.addToCart = clickTargetHolder;
        this.quantityText = clickTargetHolder2;
        this.addQuantity = clickTargetHolder3;
        this.deleteQuantity = clickTargetHolder4;
        this.fragment = dashboardFragment;
        this.product = value;
    }

    @Override // View.OnClickListener
    public final void onClick(View view) {
        // The views are read from each holder's element at click time, not when the listener is
        // created.
        ObjectRef clickTargetHolder = this.addToCart;
        Intrinsics.checkNotNullParameter(clickTargetHolder, "$addToCart");
        ObjectRef clickTargetHolder2 = this.quantityText;
        Intrinsics.checkNotNullParameter(clickTargetHolder2, "$quantityText");
        ObjectRef clickTargetHolder3 = this.addQuantity;
        Intrinsics.checkNotNullParameter(clickTargetHolder3, "$addQuantity");
        ObjectRef clickTargetHolder4 = this.deleteQuantity;
        Intrinsics.checkNotNullParameter(clickTargetHolder4, "$deleteQuantity");
        DashboardFragment dashboardFragment = this.fragment;
        Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
        Value value = this.product;
        Intrinsics.checkNotNullParameter(value, "$product");
        ((ImageView) clickTargetHolder.element).setVisibility(8);
        ((TextView) clickTargetHolder2.element).setVisibility(0);
        ((TextView) clickTargetHolder2.element).setText("1");
        ((ImageView) clickTargetHolder3.element).setVisibility(0);
        ((ImageView) clickTargetHolder4.element).setVisibility(0);
        // The quantity of 1 matches the "1" written into the count text above.
        DashboardFragment.updateCartQuantity(dashboardFragment, value, 1);
    }
}
