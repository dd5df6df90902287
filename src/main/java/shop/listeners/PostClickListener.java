/*
 * Dispatches a click by kind. Kind 0 passes a post to a callback, and kind 1 opens a post list
 * titled from a dashboard label. Any other kind asks the dashboard fragment to open a product.
 * target and value must have the types that each kind casts to.
 */
package shop.listeners;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.obvomex.shop.network.models.asyncDashboard.DashboardDataItem;
import com.obvomex.shop.network.models.asyncDashboard.Value;
import com.obvomex.shop.network.models.postsData.PostsDataItem;

import app.shop.ui.BaseFragment;
import app.shop.ui2.DashboardFragment;
import app.shop.ui2.PostComposeListFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PostClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;
	public final Object значение;

	public PostClickListener(Object target, int kind, Object value) {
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
		CharSequence titleText;
		switch(kind) {
		case 0:
			Function1 onPostSelected = (Function1)target;
			PostsDataItem post = (PostsDataItem)value;
			Intrinsics.checkNotNullParameter(onPostSelected, "$onPostSelected");
			// Only the callback is null-checked, so a null post is passed through.
			onPostSelected.invoke(post);
			break;
		case 1:
			// The target is cast to DashboardFragment, but only BaseFragment's openFragment is
			// used.
			BaseFragment fragment = (DashboardFragment)target;
			DashboardDataItem dashboardData = (DashboardDataItem)value;
			PostComposeListFragment postList = new PostComposeListFragment();
			Bundle arguments = new Bundle();
			String label = dashboardData.getLabel();
			// A null label gives an empty title.
			if(label != null) {
				fallback = label;
			}

			// Turns markup and entities into plain text, e.g. "A &amp; B" becomes "A & B".
			titleText = Html.fromHtml(fallback, 0);

			arguments.putString("postTitle", titleText.toString());
			postList.setArguments(arguments);
			fragment.openFragment(postList);
			break;
		default:
			DashboardFragment dashboard = (DashboardFragment)target;
			Value product = (Value)value;
			Intrinsics.checkNotNullParameter(dashboard, "this$0");
			Intrinsics.checkNotNullParameter(product, "$product");
			// fallback is always the empty string here, because only kind 1 changes it.
			dashboard.openProduct(product, fallback);
		}

	}
}
