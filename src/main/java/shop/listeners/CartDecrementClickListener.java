package shop.listeners;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obvomex.shop.network.ApiData;
import com.obvomex.shop.network.models.asyncDashboard.Value;
import com.obvomex.shop.network.models.cart.CartProductItem;

import kotlin.jvm.internal.Intrinsics;

public final class CartDecrementClickListener implements View.OnClickListener {

	public final CartProductItem Image;

	public final CartAdapter.ViewHolder view;

	public final CartAdapter cartAdapter;

	public final int position;
	public CartDecrementClickListener(CartProductItem item, CartAdapter.ViewHolder holder, CartAdapter cartAdapter, int position) {
		this.Image = item;
		this.view = holder;
		this.cartAdapter = cartAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		CartProductItem item = this.Image;
		Intrinsics.checkNotNullParameter(item, "$item");
		CartAdapter.ViewHolder holder = this.view;
		Intrinsics.checkNotNullParameter(holder, "$holder");
		CartAdapter adapter = this.cartAdapter;
		Intrinsics.checkNotNullParameter(adapter, "this$0");
		Value originalProduct = item.getOriginalProduct();
		int position = this.position;
		Context context = adapter.context;
		TextView quantityView = holder.quantityView;
		// Both paths need a displayed quantity above 1, so a decrement never goes below 1.
		if(originalProduct != null) {
			originalProduct = item.getOriginalProduct();
			Intrinsics.checkNotNull(originalProduct);
			// Sold-individually products are never decremented; the text must parse as an int, or
			// NumberFormatException is thrown, e.g. "3" becomes 2.
			if(!originalProduct.getSold_individually() && Integer.parseInt(quantityView.getText().toString()) > 1) {
				int newQuantity = Integer.parseInt(quantityView.getText().toString()) - 1;
				if(ApiData.instance == null) {
					ApiData.instance = new ApiData();
				}

				Intrinsics.checkNotNull(ApiData.instance);
				// The view and the callback change only when updateQuantity returns true; on false
				// nothing is updated.
				if(ApiData.updateQuantity(item.getId(), context, String.valueOf(newQuantity))) {
					quantityView.setText(String.valueOf(newQuantity));
					Float.parseFloat(quantityView.getText().toString());
					adapter.refreshItem(item, holder);
					adapter.onCartChanged.g(item, false, position, newQuantity);
				}
			}
		} else if(Integer.parseInt(quantityView.getText().toString()) > 1) {
			int newQuantity = Integer.parseInt(quantityView.getText().toString()) - 1;
			if(ApiData.instance == null) {
				ApiData.instance = new ApiData();
			}

			Intrinsics.checkNotNull(ApiData.instance);
			if(ApiData.updateQuantity(item.getId(), context, String.valueOf(newQuantity))) {
				quantityView.setText(String.valueOf(newQuantity));
				Float.parseFloat(quantityView.getText().toString());
				adapter.refreshItem(item, holder);
				adapter.onCartChanged.g(item, false, position, newQuantity);
			}
		}

	}
}
