/*
 * Removes one entry from a recents adapter's list at the position captured when the listener was
 * built. The shortened list is saved through ApiData, using the save method that matches the
 * adapter's type ("post", "page", "product", or generic recent items for any other type). The
 * adapter is then told about the removal.
 */
package shop.listeners;

import android.content.Context;
import android.view.View;

import com.obvomex.shop.network.ApiData;

import java.util.ArrayList;

public final class RecentItemRemoveClickListener implements View.OnClickListener {
    public final RecentItemsAdapter adapter;
    /**
     * The position is fixed when the row is bound. It stays correct only because later rows are
     * rebound after each removal; a stale position removes the wrong entry or throws
     * IndexOutOfBoundsException.
     */
    public final int position;

    public RecentItemRemoveClickListener(RecentItemsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RecentItemsAdapter recentItemsAdapter = this.adapter;
        ArrayList<String> items = recentItemsAdapter.items;
        int position = this.position;
        // Because position is an int, this removes by index, not by value.
        items.remove(position);
        String string = recentItemsAdapter.type;
        Context context = recentItemsAdapter.context;
        // save the updated list for the adapter's item type
        switch (string) {
            case "post": {
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                ApiData.saveRecentPosts(context, items);
                // The list is saved first, then the removed row is notified and later rows are
                // rebound so their listeners get the shifted positions.
                recentItemsAdapter.notifyItemRemoved(position);
                // For example, with 5 entries, removing position 1 leaves 4, so rows 1 to 3 are
                // rebound (count 4 − 1 = 3).
                recentItemsAdapter.notifyItemRangeChanged(position, items.size() - position);
                return;
            }
            case "page": {
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                ApiData.saveRecentPages(context, items);
                recentItemsAdapter.notifyItemRemoved(position);
                recentItemsAdapter.notifyItemRangeChanged(position, items.size() - position);
                return;
            }
            case "product": {
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                ApiData.saveRecentProducts(context, items);
                recentItemsAdapter.notifyItemRemoved(position);
                recentItemsAdapter.notifyItemRangeChanged(position, items.size() - position);
                return;
            }
        }
        // Fallback for any type not matched above.
        if (ApiData.instance == null) {
            ApiData.instance = new ApiData();
        }
        ApiData.saveRecentItems(context, items);
        recentItemsAdapter.notifyItemRemoved(position);
        recentItemsAdapter.notifyItemRangeChanged(position, items.size() - position);
    }
}
