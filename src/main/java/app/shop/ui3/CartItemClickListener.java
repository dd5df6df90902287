/*
 * Handles taps on two kinds of list rows, chosen by actionType, which only the constructors set: 0
 * for a menu row (owner is the MenuItemAdapter, target the ListItem) and 1 for a cart row (owner
 * is the CartProductItem, target the CartAdapter). A menu-row tap toggles the row's details panel
 * and tells the adapter's selection listener. When the adapter is not expandable, the tap hands
 * the item to clickCallback instead. A cart-row tap raises the shown quantity by one. Only when
 * ApiData.updateQuantity reports success does it update the row and notify the adapter's quantity
 * listener.
 */
package app.shop.ui3;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvomex.shop.network.ApiData;
import com.obvomex.shop.network.models.asyncDashboard.Value;
import com.obvomex.shop.network.models.cart.CartProductItem;

import kotlin.jvm.internal.Intrinsics;

import menu.ListItem;

import shop.listeners.CartAdapter;

public final class CartItemClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; each constructor fixes it, so the casts there match the
     * objects stored in owner, holder and target.
     */
    public final int actionType;
    public final Object owner;
    public final RecyclerView.ViewHolder holder;
    public final Object target;
    public final int position;

    /**
     * Builds the cart-row variant: actionType 1 sends onClick to its default branch, which casts
     * owner to CartProductItem and target to CartAdapter.
     */
    public CartItemClickListener(CartProductItem cartProductItem, CartAdapter.CartViewHolder cartViewHolder, CartAdapter cartAdapter, int position) {
        this.actionType = 1;
        this.owner = cartProductItem;
        this.holder = cartViewHolder;
        this.target = cartAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                MenuItemAdapter adapter = (MenuItemAdapter) this.owner;
                MenuItemAdapter.MenuItemViewHolder menuHolder = (MenuItemAdapter.MenuItemViewHolder) this.holder;
                ListItem item = (ListItem) this.target;
                // These checks throw when a stored object is null, before any view is touched.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(menuHolder, "$holder");
                final View detailsLayout = menuHolder.detailsLayout;
                Intrinsics.checkNotNullParameter(item, "$item");
                // Non-expandable adapters skip the toggle and the selection listener, and only
                // receive the item through clickCallback below.
                if (adapter.expandable) {
                    try {
                        // Expanded when the details layout is currently shown
                        int expanded = 1;
                        // Only 0 (View.VISIBLE) counts as expanded; an INVISIBLE or GONE panel is
                        // treated as collapsed and gets opened.
                        if (detailsLayout.getVisibility() != 0) {
                            expanded = 0;
                        }
                        final ImageView expandedIcon = menuHolder.expandedIcon;
                        final ImageView collapsedIcon = menuHolder.collapsedIcon;
                        if (expanded != 0) {
                            Log.i("Base Library", "Inside  CLicked 1 ");
                            // Collapsing shows the collapsed icon (0 is VISIBLE) and hides the
                            // expanded icon and the panel (8 is GONE).
                            collapsedIcon.setVisibility(0);
                            expandedIcon.setVisibility(8);
                            detailsLayout.setVisibility(8);
                        } else {
                            Log.i("Base Library", "Inside  CLicked 2");
                            collapsedIcon.setVisibility(8);
                            expandedIcon.setVisibility(0);
                            // Here expandItem runs while the panel is still hidden, before it is
                            // made visible.
                            adapter.expandItem(menuHolder, this.position);
                            detailsLayout.setVisibility(0);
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
                    return;
                }
                adapter.clickCallback.invoke(item);
                return;
            }
            default: {
                // Any actionType other than 0 lands here, and only the cart constructor sets such
                // a value.
                CartProductItem item = (CartProductItem) this.owner;
                CartAdapter.CartViewHolder cartHolder = (CartAdapter.CartViewHolder) this.holder;
                CartAdapter adapter = (CartAdapter) this.target;
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(cartHolder, "$holder");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Value originalProduct = item.getOriginalProduct();
                TextView quantityText = cartHolder.quantityText;
                gk.r quantityListener = adapter.quantityListener;
                Context context = adapter.context;
                // An item whose original product is sold individually is left unchanged by the
                // tap; an item with no original product always takes the increment path.
                if (originalProduct != null) {
                    Value originalProduct1 = item.getOriginalProduct();
                    Intrinsics.checkNotNull(originalProduct1);
                    if (!originalProduct1.getSold_individually()) {
                        // The new quantity comes from the shown text, so "2" becomes 3 and is sent
                        // as "3"; text that is not a plain integer makes parseInt throw out of
                        // onClick.
                        int quantity = Integer.parseInt(quantityText.getText().toString()) + 1;
                        if (ApiData.instance == null) {
                            ApiData.instance = new ApiData();
                        }
                        Intrinsics.checkNotNull(ApiData.instance);
                        // The row text, the adapter refresh and the listener call happen only when
                        // updateQuantity returns true; on false the shown quantity stays as it
                        // was.
                        if (ApiData.updateQuantity(item.getId(), context, String.valueOf(quantity))) {
                            quantityText.setText(String.valueOf(quantity));
                            Float.parseFloat(quantityText.getText().toString());
                            adapter.refreshItem(item, cartHolder);
                            // The quantity listener receives the item, Boolean.FALSE, this row's
                            // position and the new quantity.
                            quantityListener.g(item, Boolean.FALSE, this.position, quantity);
                        }
                    }
                } else {
                    // Same increment steps as above, reached when the item carries no original
                    // product.
                    int quantity = Integer.parseInt(quantityText.getText().toString()) + 1;
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    Intrinsics.checkNotNull(ApiData.instance);
                    if (ApiData.updateQuantity(item.getId(), context, String.valueOf(quantity))) {
                        quantityText.setText(String.valueOf(quantity));
                        Float.parseFloat(quantityText.getText().toString());
                        adapter.refreshItem(item, cartHolder);
                        quantityListener.g(item, Boolean.FALSE, this.position, quantity);
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds the menu-row variant; actionType 0 makes onClick cast owner to MenuItemAdapter and
     * target to ListItem.
     */
    public CartItemClickListener(MenuItemAdapter menuItemAdapter, MenuItemAdapter.MenuItemViewHolder menuItemViewHolder, int position, ListItem listItem) {
        this.actionType = 0;
        this.owner = menuItemAdapter;
        this.holder = menuItemViewHolder;
        this.position = position;
        this.target = listItem;
    }
}
