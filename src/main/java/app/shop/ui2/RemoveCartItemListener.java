package app.shop.ui2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;

import app.viewmodel.ProductDetailViewModel;

import databinding.CartBinding;

import com.obvomex.shop.network.ApiData;

import utils.AppUtils;

/**
 * Removes the cart item at position once the user confirms. It then refreshes the list, badge,
 * total and the flags other screens observe.
 */
public final class RemoveCartItemListener implements DialogInterface.OnClickListener {
    public final CartFragment fragment;
    public final int position;

    public RemoveCartItemListener(CartFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            if (ApiData.instance == null) {
                ApiData.instance = new ApiData();
            }
            Context context = fragment.requireContext();
            // The stored cart is updated first. If that throws, the in-memory list stays unchanged
            // and only the badge is refreshed.
            ApiData.removeCartItem(position, context);
            fragment.cartItems.remove(position);
            fragment.updateCartAdapter();
            fragment.updateCartBadge();
            fragment.updateCartTotal();
            MutableLiveData<Boolean> cartChanged = ((ProductDetailViewModel) fragment.productViewModel.getValue()).cartChanged;
            Boolean changed = Boolean.TRUE;
            cartChanged.setValue(changed);
            AppUtils.cartUpdated = true;
            fragment.getCouponViewModel().cartRefresh.setValue(changed);
            if (fragment.cartItems.isEmpty()) {
                ((CartBinding) fragment.getBinding()).bottomLayout.setVisibility(8);
            }
        } catch (Exception e) {
            fragment.updateCartBadge();
        }
        // Runs even after a failure, so a cart left empty always switches to the empty-cart
        // layout. Visibility 8 is GONE and 0 is VISIBLE.
        if (fragment.cartItems == null || fragment.cartItems.isEmpty()) {
            ((CartBinding) fragment.getBinding()).cartContentLayout.setVisibility(8);
            ((CartBinding) fragment.getBinding()).emptyCartLayout.setVisibility(0);
        }
    }
}
