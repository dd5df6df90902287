/*
 * Handles a click on an image at a stored position. Kind 0 passes the position and the image list
 * to a callback. Any other kind moves the fragment's pager to that position, then calls
 * ImagePagerFragment.selectImage with the same position and list. The list must be an ArrayList,
 * or the casts throw.
 */
package shop.listeners;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.shop.ui2.ImagePagerFragment;
import databinding.FragmentImagePagerBinding;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePagerClickListener implements View.OnClickListener {
	public final int kind;

	public final Object target;
	public final int position;
	public final List значение;
	/**
	 * Unlike the other listeners, this constructor takes kind as its last argument.
	 */
	public ImagePagerClickListener(Object target, int position, List list, int kind) {
		this.kind = kind;
		this.target = target;
		this.position = position;
		this.значение = list;
	}

	@Override
	public void onClick(View v) {
		int kind = this.kind;
		int position = this.position;
		List list = this.значение;
		Object target = this.target;
		ImagePagerFragment fragment;
		switch(kind) {
		case 0:
			Function2 onImageClicked = (Function2)target;
			ArrayList images = (ArrayList)list;
			Intrinsics.checkNotNullParameter(onImageClicked, "$onImageClicked");
			Intrinsics.checkNotNullParameter(images, "$list");
			onImageClicked.invoke(position, images);
			break;
		default:
			fragment = (ImagePagerFragment)target;
			Intrinsics.checkNotNullParameter(fragment, "this$0");
			Intrinsics.checkNotNullParameter(list, "$list");
			((FragmentImagePagerBinding) fragment.getBinding()).viewPager.setCurrentItem(position);
			ImagePagerFragment.selectImage(fragment, position, (ArrayList)list);
		}

	}
}
