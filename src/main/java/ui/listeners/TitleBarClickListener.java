/*
 * Handles three clicks chosen by selector. Selector 0 forwards a filter tap and scrolls the post
 * list to the top, 1 reports the close button to the title bar's listener, and any other value
 * opens the orders screen from the bottom bar fragment.
 */
package ui.listeners;

import android.view.View;

import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import app.shop.ui.BaseFragment;
import app.shop.ui2.BottomBarFragment;
import app.shop.ui2.OrdersFragment;
import app.titlebar.TitleBarListener;
import kotlin.jvm.internal.Intrinsics;

public final class TitleBarClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;

    /**
     * target must be an AMSPostListView for 0, an AMSTitleBar for 1, and a BottomBarFragment for
     * any other value. A mismatch throws a ClassCastException only at tap time.
     */
    public TitleBarClickListener(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int selector = this.selector;
        Object target = this.target;
        switch (selector) {
            case 0:
                AMSPostListView postListView = (AMSPostListView) target;
                int defaultState = AMSPostListView.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(postListView, "this$0");
                AMSPostListener postListener = postListView.listener;
                if (postListener != null) {
                    postListener.onFilterClick();
                }
                // The list scrolls to the top even when no filter listener is set.
                postListView.scrollToTop();
                return;
            case 1:
                AMSTitleBar titleBar = (AMSTitleBar) target;
                int defaultValue = AMSTitleBar.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(titleBar, "this$0");
                // Any exception from the close handler is printed and swallowed, so the tap cannot
                // crash the title bar.
                try {
                    TitleBarListener titleBarListener = titleBar.listener;
                    if (titleBarListener != null) {
                        titleBarListener.onLeftButtonClick(AMSTitleBar.LeftButton.CLOSE);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                BaseFragment fragment = (BottomBarFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Each tap opens a new OrdersFragment instance.
                fragment.openFragment(new OrdersFragment());
                return;
        }
    }
}
