/*
 * One listener class serves two roles, chosen by kind. Kind 0 sends a blog's id and name to a
 * callback. Any other kind checks the clicked shipping method, unchecks the rest, redraws the
 * adapter and reports the selection. target and значение must hold the types that the chosen kind
 * casts to, or onClick throws.
 */
package shop.listeners;

import android.view.View;

import com.obvomex.shop.network.models.asyncDashboard.Value;
import com.obvomex.shop.network.models.shipping.ShippingMethodResponse;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BlogShippingClickListener implements View.OnClickListener {
	public final int kind;

	public final Object target;
	public final Object значение;
	public BlogShippingClickListener(Object target, int kind, Object value) {
		this.kind = kind;
		this.target = target;
		this.значение = value;
	}

	@Override
	public void onClick(View v) {
		String fallback = "";
		int kind = this.kind;
		Object value = this.значение;
		Object target = this.target;
		switch(kind) {
		case 0:
			Function2 onBlogSelected = (Function2)target;
			Value blog = (Value)value;
			Intrinsics.checkNotNullParameter(onBlogSelected, "$onBlogSelected");
			Intrinsics.checkNotNullParameter(blog, "$blog");
			// The id is turned into text, and a null name is sent as the empty string.
			String blogId = String.valueOf(blog.getId());
			String name = blog.getName();
			if(name != null) {
				fallback = name;
			}
			onBlogSelected.invoke(blogId, fallback);
			break;
		default:
			ShippingAdapter adapter = (ShippingAdapter)target;
			ShippingMethodResponse item = (ShippingMethodResponse)value;
			Intrinsics.checkNotNullParameter(adapter, "this$0");
			Intrinsics.checkNotNullParameter(item, "$item");
			String title = item.getTitle();
			// Items are matched by title, so every item whose title equals the clicked one ends up
			// checked. For example, clicking "Express" leaves only items titled "Express" checked.
			Iterator iterator = adapter.items.iterator();

			while(iterator.hasNext()) {
				ShippingMethodResponse method = (ShippingMethodResponse)iterator.next();
				method.setChecked(Intrinsics.areEqual(method.getTitle(), title));
			}

			// The list is notified after all flags are set, and before the callback runs.
			adapter.notifyDataSetChanged();
			adapter.onShippingSelected.invoke(item);
		}

	}
}
