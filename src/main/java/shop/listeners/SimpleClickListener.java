/*
 * Handles two kinds of click. Kind 0 passes a blog to a callback. Any other kind forwards the
 * click to the image view when it is visible, and otherwise disables the layout.
 */
package shop.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvomex.shop.network.models.asyncDashboard.Value;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleClickListener implements View.OnClickListener {
	public final int kind;

	public final Object target;
	public final Object значение;
	public SimpleClickListener(Object target, int kind, Object value) {
		this.kind = kind;
		this.target = target;
		this.значение = value;
	}

	@Override
	public void onClick(View v) {
		int kind = this.kind;
		Object value = this.значение;
		Object target = this.target;
		switch(kind) {
		case 0:
			Function1 onBlogSelected = (Function1)target;
			Value blog = (Value)value;
			Intrinsics.checkNotNullParameter(onBlogSelected, "$onBlogSelected");
			Intrinsics.checkNotNullParameter(blog, "$blog");
			onBlogSelected.invoke(blog);
			break;
		default:
			int visible = 1;
			ImageView imageView = (ImageView)target;
			RelativeLayout layout = (RelativeLayout)value;
			// 0 is View.VISIBLE. For example, an INVISIBLE or GONE image sets visible to 0, so the
			// layout is disabled instead.
			if(imageView.getVisibility() != 0) {
				visible = 0;
			}

			if(visible != 0) {
				imageView.performClick();
			} else {
				layout.setEnabled(false);
			}
		}

	}
}
