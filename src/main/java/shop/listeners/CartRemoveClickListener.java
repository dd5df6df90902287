/*
 * On click, reports the stored cart item and position to the adapter's onCartChanged callback with
 * true and quantity 0. The callback decides what follows.
 */
package shop.listeners;

import android.view.View;

import com.obvomex.shop.RoomDatabase.CartTableEntity;

public final class CartRemoveClickListener implements View.OnClickListener {

	public final CartTableEntity item;
	public final CartAdapter target;
	public final int position;
	public CartRemoveClickListener(CartAdapter target, CartTableEntity item, int position) {
		this.target = target;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		target.onCartChanged.invoke(item, true, position, 0);
	}
}
