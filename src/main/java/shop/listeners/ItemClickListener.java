/*
 * Forwards a click to the adapter's onItemClick callback with the item captured at construction.
 */
package shop.listeners;

import android.view.View;

import com.obvomex.shop.network.models.asyncDashboard.Value;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {

    public final ItemAdapter itemAdapter;

    public final Value item;

    public ItemClickListener(ItemAdapter itemAdapter, Value item) {
        this.itemAdapter = itemAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ItemAdapter adapter = this.itemAdapter;
        // These checks throw at click time if either captured value is null.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Value item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");
        adapter.onItemClick.invoke(item);
    }
}
