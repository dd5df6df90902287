/*
 * Handles taps for two kinds of views, chosen by actionType. With 0, a menu ListItem goes to the
 * owning MenuItemAdapter's selection listener. With any other value, a CategorySettingsFragment
 * opens a post detail screen for a dashboard item. onClick casts owner and item to the types its
 * chosen branch needs, so the caller must pass objects that match the actionType.
 */
package app.shop.ui3;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import app.shop.ui2.CategorySettingsFragment;
import app.shop.ui2.PostDetailFragment;

import com.obvomex.shop.network.models.asyncDashboard.DashboardDataItem;

import kotlin.jvm.internal.Intrinsics;

import menu.ListItem;

public final class DashboardClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object owner;
    public final Object item;

    /**
     * actionType decides how owner and item are cast on click; a mismatched non-null object only
     * shows up then, as a ClassCastException.
     */
    public DashboardClickListener(Object owner, int actionType, Object item) {
        this.actionType = actionType;
        this.owner = owner;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                MenuItemAdapter adapter = (MenuItemAdapter) this.owner;
                ListItem item = (ListItem) this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // With no listener set the tap does nothing, and exceptions from the listener are
                // printed rather than thrown.
                try {
                    ItemSelectionListener itemSelectionListener = adapter.listener;
                    if (itemSelectionListener != null) {
                        itemSelectionListener.onItemClick(item);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                CategorySettingsFragment fragment = (CategorySettingsFragment) this.owner;
                DashboardDataItem dashboardData = (DashboardDataItem) this.item;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
                // The new PostDetailFragment gets only the postTitle argument from here.
                PostDetailFragment postDetailFragment = new PostDetailFragment();
                Bundle bundle = new Bundle();
                // A null label becomes "", and HTML in it is turned into plain text, so a label "A
                // &amp; B" gives the title "A & B".
                String label = dashboardData.getLabel();
                String str = "";
                if (label != null) {
                    str = label;
                }
                // Flag 0 is Html.FROM_HTML_MODE_LEGACY.
                bundle.putString("postTitle", Html.fromHtml(str, 0).toString());
                postDetailFragment.setArguments(bundle);
                fragment.openFragment(postDetailFragment);
                return;
        }
    }
}
