/*
 * Dispatches a click by kind to one of four actions. Kind 0 reports a blog's id and name, kind 1
 * reports a recent blog, and kind 2 checks and submits a typed coupon code. Any other kind opens a
 * sticky post list titled from a dashboard label. For a coupon, an empty input shows an error, and
 * a code already in the coupon view model's list shows "Coupon Already Applied". Otherwise a
 * lookup URL is built from the default data and a CouponCheckFetcher is launched with it. target
 * and value must match the types each kind casts to, or the casts throw.
 */
package shop.listeners;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.obvomex.baselibrary.button.AMSButtonView;
import com.obvomex.shop.R;
import com.obvomex.shop.network.models.asyncDashboard.DashboardDataItem;
import com.obvomex.shop.network.models.asyncDashboard.Value;
import com.obvomex.shop.network.models.cart.CouponModelElement;
import com.obvomex.shop.network.models.defaultData.ApiAmsWcGetCoupon;
import com.obvomex.shop.network.models.defaultData.ApiVersionInfo;
import com.obvomex.shop.network.models.defaultData.DefaultData;

import java.util.ArrayList;
import java.util.Iterator;

import app.shop.ui.BaseFragment;
import app.shop.ui2.ApplyCouponFragment;
import app.shop.ui2.DashboardFragment;
import app.shop.ui2.PostComposeListFragment;
import app.viewmodel.ApplyCouponViewModel;
import app.viewmodel.CouponCheckFetcher;
import config.DimensionUtils;
import databinding.FragmentApplyCouponBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import util.AppLogger;

public final class CouponClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;
	public final Object значение;

	public CouponClickListener(Object target, int kind, Object value) {
		this.kind = kind;
		this.target = target;
		this.значение = value;
	}

	@Override
	public void onClick(View v) {
		String fallback = "";
		// Acts as a flag for kind 2. It stays 1 unless the coupon input has at least one
		// character.
		int isEmpty = 1;
		int kind = this.kind;
		Object target = this.target;
		Object value = this.значение;
		CharSequence titleText;
		switch(kind) {
		case 0:
			Function2 onBlogSelected = (Function2)target;
			Value blog = (Value)value;
			Intrinsics.checkNotNullParameter(onBlogSelected, "$onBlogSelected");
			Intrinsics.checkNotNullParameter(blog, "$blog");
			String blogId = String.valueOf(blog.getId());
			String name = blog.getName();
			// A null name is sent as the empty string.
			if(name != null) {
				fallback = name;
			}
			onBlogSelected.invoke(blogId, fallback);
			break;
		case 1:
			Function1 onRecentBlogSelected = (Function1)target;
			Value recentBlog = (Value)value;
			Intrinsics.checkNotNullParameter(onRecentBlogSelected, "$onBlogSelected");
			Intrinsics.checkNotNullParameter(recentBlog, "$recentBlog");
			// The recent blog is passed on unchanged as a whole object, not as an id and name.
			onRecentBlogSelected.invoke(recentBlog);
			break;
		case 2:
			ApplyCouponFragment fragment = (ApplyCouponFragment)target;
			AMSButtonView button = (AMSButtonView)value;
			Intrinsics.checkNotNullParameter(fragment, "this$0");
			Intrinsics.checkNotNullParameter(button, "$this_apply");
			if(String.valueOf(((FragmentApplyCouponBinding)fragment.getBinding()).couponInput.getText()).length() > 0) {
				isEmpty = 0;
			}

			if(isEmpty != 0) {
				String message = button.getResources().getString(R.string.add_coupon);
				Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.string.add_coupon)");
				fragment.showError(message);
			} else {
				Iterable coupons = fragment.getCouponViewModel().coupons;
				ArrayList matches = new ArrayList();

				Iterator iterator = coupons.iterator();

				while(iterator.hasNext()) {
					Object coupon = iterator.next();
					// The comparison uses the untrimmed input, while the URL below uses a trimmed
					// copy.
					if(Intrinsics.areEqual(((CouponModelElement)coupon).getCode(), String.valueOf(((FragmentApplyCouponBinding)fragment.getBinding()).couponInput.getText()))) {
						matches.add(coupon);
					}
				}

				if(matches.isEmpty()) {
					ApplyCouponViewModel viewModel = (ApplyCouponViewModel)fragment.getViewModel();
					StringBuilder builder = new StringBuilder();
					// Any link in this chain may be null. apiUrl stays null unless the whole chain
					// is present, and checkNotNull then throws.
					DefaultData defaultData = DimensionUtils.defaultData;
					String apiUrl = null;
					if(defaultData != null) {
						ApiVersionInfo api_version_info = defaultData.getApi_version_info();
						if(api_version_info != null) {
							ApiAmsWcGetCoupon api_ams_wc_get_coupon = api_version_info.getApi_ams_wc_get_coupon();
							if(api_ams_wc_get_coupon != null) {
								apiUrl = api_ams_wc_get_coupon.getApiUrl();
							}
						}
					}

					Intrinsics.checkNotNull(apiUrl);
					builder.append(apiUrl);
					// Example: apiUrl "base" and input " SAVE10 " give "base/SAVE10".
					builder.append('/');
					builder.append(StringsKt.trim(String.valueOf(((FragmentApplyCouponBinding)fragment.getBinding()).couponInput.getText())).toString());
					String url = builder.toString();
					Intrinsics.checkNotNullParameter(url, "url");
					AppLogger.launch(androidx.appcompat.app.v_2.q(viewModel), null, 0, new CouponCheckFetcher(viewModel, url, null), 3);
				} else {
					fragment.showError("Coupon Already Applied");
				}
			}
			break;
		default:
			BaseFragment dashboard = (DashboardFragment)target;
			DashboardDataItem dashboardData = (DashboardDataItem)value;
			Intrinsics.checkNotNullParameter(dashboard, "this$0");
			Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
			PostComposeListFragment postList = new PostComposeListFragment();
			Bundle arguments = new Bundle();
			String label = dashboardData.getLabel();
			if(label != null) {
				fallback = label;
			}

			// Flags 0 give plain text from the label, so a label "<b>News</b>" becomes "News".
			titleText = Html.fromHtml(fallback, 0);

			arguments.putString("postTitle", titleText.toString());
			// Unlike the similar branch in PostClickListener, this branch also marks the list
			// sticky and null-checks both captured values.
			arguments.putBoolean("is_sticky", true);
			postList.setArguments(arguments);
			dashboard.openFragment(postList);
		}

	}
}
