/*
 * Sends a row tap to one of two selection callbacks chosen by an integer selector, casting the
 * stored owner and item to the types that branch expects.
 */
package ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.items.ListItem;
import app.shop.ui3.ItemAdapterHolder;
import app.shop.ui3.ItemSelectionListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * The constructor takes owner, item and selector in that order. The owner's runtime type must
 * match the selector's branch, or the tap throws a ClassCastException.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int selector;
    public final Object item;
    public final RecyclerView.e_2 owner;

    public ItemClickListener(RecyclerView.e_2 owner, Object item, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int selector = this.selector;
        Object boundItem = this.item;
        RecyclerView.e_2 adapterOwner = this.owner;
        switch (selector) {
            case 0:
                StateDropdownTouchListener dropdown = (StateDropdownTouchListener) adapterOwner;
                PostItem postItem = (PostItem) boundItem;
                Intrinsics.checkNotNullParameter(dropdown, "this$0");
                Intrinsics.checkNotNullParameter(postItem, "$item");
                // Reports the tapped item with false and 0 as the other two arguments.
                dropdown.callback.onItemSelected(postItem, Boolean.FALSE, 0);
                return;
            default:
                ItemAdapterHolder adapterHolder = (ItemAdapterHolder) adapterOwner;
                ListItem listItem = (ListItem) boundItem;
                Intrinsics.checkNotNullParameter(adapterHolder, "this$0");
                Intrinsics.checkNotNullParameter(listItem, "$item");
                // If the holder has no listener, the call is skipped. Any exception thrown by the
                // listener is printed and swallowed, so the tap never crashes the list.
                try {
                    ItemSelectionListener itemSelectionListener = adapterHolder.listener;
                    if (itemSelectionListener != null) {
                        itemSelectionListener.onSelected(listItem);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
