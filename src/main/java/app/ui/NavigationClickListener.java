/*
 * A second click listener switched on an action number fixed at construction. The number picks the
 * branch and the type that target is cast to, so both must match. Branches report login cancel and
 * side-menu close to optional listeners, or open the second address screen carrying the from-cart
 * flag. Another opens the cart while hiding the bottom view, and any other number opens category
 * settings from the footer.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import app.shop.databinding.CartBinding;

import com.obvomex.baselibrary.login.AMSLoginView;
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu;

import kotlin.jvm.internal.Intrinsics;

import app.shop.ui2.AddressFragment;
import app.shop.ui2.AddressFragment2;
import app.shop.ui2.BottomBarFragment;
import app.shop.ui2.CartFragment;
import app.shop.ui2.CategorySettingsFragment;
import app.shop.ui2.FooterFragment;

import app.shop.ui3.SideMenuListener;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Receiver whose type must match the branch chosen by action.
     */
    public final Object target;
    /**
     * Values 0 to 3 select named branches; any other value casts target to FooterFragment.
     */
    public final int action;

    public NavigationClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                AMSLoginView loginView = (AMSLoginView) target;
                // Throws NullPointerException naming this$0 when target is null.
                Intrinsics.checkNotNullParameter(loginView, "this$0");
                LoginListener loginListener = loginView.listener;
                if (loginListener != null) {
                    loginListener.onCancel();
                }

                return;
            case 1:
                AMSNewSliderMenu sliderMenu = (AMSNewSliderMenu) target;
                Intrinsics.checkNotNullParameter(sliderMenu, "this$0");
                SideMenuListener sideMenuListener = sliderMenu.sideMenuListener;
                if (sideMenuListener != null) {
                    sideMenuListener.onMenuClosed();
                }

                return;
            case 2:
                AddressFragment addressFragment = (AddressFragment) target;
                Intrinsics.checkNotNullParameter(addressFragment, "this$0");
                AddressFragment2 addressFragment2 = new AddressFragment2();
                Bundle bundle = new Bundle();
                // The current fragment's fromCartScreen value is copied into the new fragment's
                // arguments before it opens.
                bundle.putBoolean("from_cart_screen", addressFragment.fromCartScreen);
                addressFragment2.setArguments(bundle);
                addressFragment.openFragment(addressFragment2);
                return;
            case 3:
                BottomBarFragment bottomBarFragment = (BottomBarFragment) target;
                Intrinsics.checkNotNullParameter(bottomBarFragment, "this$0");
                // The cart opens first, then the binding's bottom view is hidden; 8 is View.GONE,
                // so it also gives up its layout space.
                bottomBarFragment.openFragment(new CartFragment());
                View bottomViewRoot = ((CartBinding) bottomBarFragment.getBinding()).bottomView.root;
                // Throws with the quoted expression text if the binding returned a null root.
                Intrinsics.checkNotNullExpressionValue(bottomViewRoot, "binding.bottomView.root");
                bottomViewRoot.setVisibility(8);
                return;
            default:
                FooterFragment footerFragment = (FooterFragment) target;
                Intrinsics.checkNotNullParameter(footerFragment, "this$0");
                footerFragment.openFragment(new CategorySettingsFragment());
                return;
        }
    }
}
