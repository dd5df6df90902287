package app.shop.ui2;

import android.content.DialogInterface;
import android.view.View;

import com.obvomex.shop.Mvvm.views.fragment.CustomerCartFragment;

/**
 * Removes the cart item at position once the user confirms. It then refreshes the list, count
 * and totals.
 */
public final class RemoveCartItemListener implements DialogInterface.OnClickListener {
    public final CustomerCartFragment fragment;
    public final int position;

    public RemoveCartItemListener(CustomerCartFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            // The stored cart is updated first, then the list, count and totals.
            fragment.removeCartItem(position);
            fragment.CartItemDelete("removed");
        } catch (Exception e) {
            fragment.updateCartCount();
        }
        // Runs even after a failure, so a cart left empty always switches to the empty-cart
        // layout.
        if (fragment.getCartItems() == null || fragment.getCartItems().isEmpty()) {
            fragment.getBinding().getNestedScrollView().setVisibility(View.GONE);
            fragment.getBinding().getRlEmptyCart().setVisibility(View.VISIBLE);
        }
    }
}
