/*
 * Shows or hides the product detail title bar as the page scrolls. On every scroll change it fills
 * a rectangle from the scroll view and asks whether any part of the anchor view is visible. If
 * part of it is visible, the bar is hidden. Otherwise the bar is shown with a back button on the
 * left and one cart action on the right.
 */
package app.shop.ui2;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import app.shop.ui.BaseFragment;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import databinding.CartBinding2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CartScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ProductDetailFragment fragment;

    public CartScrollListener(ProductDetailFragment productDetailFragment) {
        this.fragment = productDetailFragment;
    }

    @Override
    public final void onScrollChanged() {
        int i10 = ProductDetailFragment.REQUEST_ID;
        BaseFragment productDetailFragment = this.fragment;
        Intrinsics.checkNotNullParameter(productDetailFragment, "this$0");
        Rect rect = new Rect();
        ((CartBinding2) productDetailFragment.getBinding()).scrollView.getHitRect(rect);
        // The title bar is hidden while the anchor view is still visible inside the scroll area.
        if (((CartBinding2) productDetailFragment.getBinding()).anchorView.getLocalVisibleRect(rect)) {
            ((CartBinding2) productDetailFragment.getBinding()).titleBar.setFragmentVisibility(8);
            return;
        }
        // The buttons are set again on every scroll event that reaches this branch, and each time
        // the right side is rebuilt from a fresh list that holds only the cart action.
        AMSTitleBar aMSTitleBar = ((CartBinding2) productDetailFragment.getBinding()).titleBar;
        aMSTitleBar.setFragmentVisibility(0);
        aMSTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK);
        ArrayList arrayList = new ArrayList();
        arrayList.add(AMSTitleBar.TitleBarAction.CART);
        aMSTitleBar.setRightButton(arrayList);
    }
}
