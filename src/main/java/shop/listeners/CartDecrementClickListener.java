/*
 * Handles a click on a cart item's decrease control. It reads the quantity shown in the holder and
 * asks the adapter to store one less. Only if the adapter accepts does it update the text, refresh
 * the row and report the change for the item at position.
 */
package shop.listeners;

import android.view.View;
import android.widget.TextView;

import com.obvomex.shop.RoomDatabase.CartTableEntity;

public final class CartDecrementClickListener implements View.OnClickListener {

	public final CartTableEntity item;

	public final CartAdapter.ViewHolder holder;

	public final CartAdapter cartAdapter;

	public final int position;
	public CartDecrementClickListener(CartTableEntity item, CartAdapter.ViewHolder holder, CartAdapter cartAdapter, int position) {
		this.item = item;
		this.holder = holder;
		this.cartAdapter = cartAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		TextView quantityView = holder.quantityView;
		// Sold-individually products are never decremented, and a decrement never goes below 1;
		// the text must parse as an int, e.g. "3" becomes 2.
		if(!"true".equals(item.getProductSoldIndividually()) && Integer.parseInt(quantityView.getText().toString()) > 1) {
			int newQuantity = Integer.parseInt(quantityView.getText().toString()) - 1;
			// A false result leaves the displayed quantity unchanged and reports nothing.
			if(cartAdapter.updateQuantity(item, String.valueOf(newQuantity))) {
				quantityView.setText(String.valueOf(newQuantity));
				cartAdapter.refreshItem(cartAdapter.getItems().get(position), holder);
				// Passes false and the new quantity, whereas the remove listener passes true and
				// 0.
				cartAdapter.onCartChanged.invoke(cartAdapter.getItems().get(position), false, position, newQuantity);
			}
		}

	}
}
