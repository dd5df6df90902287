/*
 * Opens the product detail screen from a dashboard click, with kind deciding how the product is
 * read from data. Kind 0 expects a DashboardDataItem and opens the first Value in its list. Every
 * other kind expects the Value itself. Both paths call openProductDetails with an empty string as
 * the second argument.
 */
package app.shop.ui2;

import android.view.View;

import com.obvomex.shop.network.models.asyncDashboard.DashboardDataItem;
import com.obvomex.shop.network.models.asyncDashboard.Value;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardItemClickListener implements View.OnClickListener {
    public final int kind;
    public final DashboardFragment fragment;
    public final Object data;

    /**
     * The arguments arrive as fragment, data, kind, and data must be a DashboardDataItem when kind
     * is 0 and a Value otherwise.
     */
    public DashboardItemClickListener(DashboardFragment dashboardFragment, Object data, int kind) {
        this.kind = kind;
        this.fragment = dashboardFragment;
        this.data = data;
    }

    @Override // View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        DashboardFragment dashboardFragment = this.fragment;
        Object obj = this.data;
        switch (i) {
            case 0:
                final DashboardDataItem dashboardDataItem = (DashboardDataItem) obj;
                int i10 = DashboardFragment.FRAGMENT_ID;
                // These checks throw before any navigation if the fragment or the captured item is
                // null.
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                Intrinsics.checkNotNullParameter(dashboardDataItem, "$dashboardData");
                // This takes the element at index 0, so the item's value list needs at least one
                // entry. An empty list makes get throw IndexOutOfBoundsException.
                dashboardFragment.openProductDetails((Value) dashboardDataItem.getValue().get(0), "");
                break;
            // Any kind other than 0, for example 1 or 7, takes this branch.
            default:
                final Value value = (Value) obj;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                Intrinsics.checkNotNullParameter(value, "$product");
                int i11 = DashboardFragment.FRAGMENT_ID;
                dashboardFragment.openProductDetails(value, "");
                break;
        }
    }
}
