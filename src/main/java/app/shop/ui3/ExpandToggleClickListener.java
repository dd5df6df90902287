/*
 * Toggles a row's details panel on tap. A visible panel is hidden and the collapsed icon shown.
 * Otherwise the panel and the expanded icon are shown, and the adapter's expandItem is called for
 * the row's position. Afterwards the adapter's selection listener, if one is set, receives the
 * row's item.
 */
package app.shop.ui3;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import menu.ListItem;

public final class ExpandToggleClickListener implements View.OnClickListener {
    public final ItemAdapterHolder.ItemViewHolder holder;
    public final ItemAdapterHolder adapter;
    public final int position;
    public final ListItem item;

    public ExpandToggleClickListener(ItemAdapterHolder.ItemViewHolder itemViewHolder, ItemAdapterHolder itemAdapterHolder, int position, ListItem listItem) {
        this.holder = itemViewHolder;
        this.adapter = itemAdapterHolder;
        this.position = position;
        this.item = listItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int expanded = 0;
        ItemAdapterHolder.ItemViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        final View detailsLayout = holder.detailsLayout;
        ItemAdapterHolder adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        ListItem item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");
        try {
            // Only 0 (View.VISIBLE) counts as expanded; an INVISIBLE or GONE panel gets opened.
            if (detailsLayout.getVisibility() == 0) {
                expanded = 1;
            }
            final ImageView expandedIcon = holder.expandedIcon;
            final ImageView collapsedIcon = holder.collapsedIcon;
            if (expanded != 0) {
                collapsedIcon.setVisibility(0);
                expandedIcon.setVisibility(8);
                detailsLayout.setVisibility(8);
            } else {
                collapsedIcon.setVisibility(8);
                expandedIcon.setVisibility(0);
                detailsLayout.setVisibility(0);
                // Here expandItem runs after the panel is already visible.
                adapter.expandItem(holder, this.position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ItemSelectionListener itemSelectionListener = adapter.listener;
            if (itemSelectionListener != null) {
                itemSelectionListener.onItemSelect(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
