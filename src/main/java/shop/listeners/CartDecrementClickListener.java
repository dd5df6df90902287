package shop.listeners;

import android.view.View;
import android.widget.TextView;

import com.obvomex.shop.RoomDatabase.CartTableEntity;

import kotlin.jvm.internal.Intrinsics;

public final class CartDecrementClickListener implements View.OnClickListener {

	public final CartTableEntity Image;

	public final CartAdapter.ViewHolder view;

	public final CartAdapter cartAdapter;

	public final int position;
	public CartDecrementClickListener(CartTableEntity item, CartAdapter.ViewHolder holder, CartAdapter cartAdapter, int position) {
		this.Image = item;
		this.view = holder;
		this.cartAdapter = cartAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		CartTableEntity item = this.Image;
		Intrinsics.checkNotNullParameter(item, "$item");
		CartAdapter.ViewHolder holder = this.view;
		Intrinsics.checkNotNullParameter(holder, "$holder");
		CartAdapter adapter = this.cartAdapter;
		Intrinsics.checkNotNullParameter(adapter, "this$0");
		int position = this.position;
		TextView quantityView = holder.quantityView;
		// Sold-individually products are never decremented, and a decrement never goes below 1;
		// the text must parse as an int, e.g. "3" becomes 2.
		if(!"true".equals(item.getProductSoldIndividually()) && Integer.parseInt(quantityView.getText().toString()) > 1) {
			int newQuantity = Integer.parseInt(quantityView.getText().toString()) - 1;
			// The view and the callback change only when updateQuantity returns true; on false
			// nothing is updated.
			if(adapter.updateQuantity(item, String.valueOf(newQuantity))) {
				quantityView.setText(String.valueOf(newQuantity));
				adapter.refreshItem(adapter.getItems().get(position), holder);
				adapter.onCartChanged.invoke(adapter.getItems().get(position), false, position, newQuantity);
			}
		}

	}
}
