package shop.listeners;

import android.view.View;

import com.obvomex.shop.network.models.cart.CartProductItem;

import kotlin.jvm.internal.Intrinsics;

public final class CartRemoveClickListener implements View.OnClickListener {

	public final CartProductItem item;
	public final CartAdapter target;
	public final int position;
	public CartRemoveClickListener(CartAdapter target, CartProductItem item, int position) {
		this.target = target;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		CartAdapter adapter = this.target;
		Intrinsics.checkNotNullParameter(adapter, "this$0");
		CartProductItem item = this.item;
		Intrinsics.checkNotNullParameter(item, "$item");

		// Passes true and quantity 0, unlike the decrement listener; position is the value
		// captured at construction.
		adapter.onCartChanged.g(item, true, this.position, 0);
	}
}
