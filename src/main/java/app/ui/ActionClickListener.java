/*
 * One View.OnClickListener shared by several screens. The action number fixed at construction
 * selects a branch, and that branch casts target to the type it expects, so a mismatched pair
 * throws ClassCastException on click. Branches forward login and side-menu clicks to optional
 * listeners, or open a fixed web page. Others flip a checkbox with a tap animation on two
 * fragments or open the category list with arguments. Any other number dismisses a bottom sheet
 * dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import app.shop.databinding.FragmentAddressBinding;
import app.shop.databinding.ToggleItemBinding;

import com.obvomex.baselibrary.login.AMSLoginView;
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.shop.R;
import com.obvomex.shop.network.models.defaultData.ApiAmsWcGetAllCategories;
import com.obvomex.shop.network.models.defaultData.ApiVersionInfo;
import com.obvomex.shop.network.models.defaultData.DefaultData;

import kotlin.jvm.internal.Intrinsics;

import app.shop.ui2.AddressFragment;
import app.shop.ui2.BottomSheetFragment;
import app.shop.ui2.CategoryListFragment;
import app.shop.ui2.CategorySettingsFragment;
import app.shop.ui2.ToggleFragment;

import app.shop.ui3.SideMenuListener;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Receiver of the click; its real type must match the branch chosen by action.
     */
    public final Object target;
    /**
     * Values 0 to 5 select named branches; every other value, negative ones included, falls to the
     * bottom-sheet branch.
     */
    public final int action;

    public ActionClickListener(int action, Object target) {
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
                // Throws NullPointerException naming this$0 if target is null, before any listener
                // is touched.
                Intrinsics.checkNotNullParameter(loginView, "this$0");
                LoginListener loginListener = loginView.listener;
                // With no listener attached the click does nothing.
                if (loginListener != null) {
                    loginListener.onContinue();
                }

                return;
            case 1:
                AMSNewSliderMenu sliderMenu = (AMSNewSliderMenu) target;
                Intrinsics.checkNotNullParameter(sliderMenu, "this$0");
                SideMenuListener sideMenuListener = sliderMenu.sideMenuListener;
                if (sideMenuListener != null) {
                    // Same pattern as the login branch: a missing side menu listener makes the
                    // click a no-op.
                    sideMenuListener.onProfileClick();
                }

                return;
            case 2:
                AMSTitleBar titleBar = (AMSTitleBar) target;
                Intrinsics.checkNotNullParameter(titleBar, "this$0");
                // ACTION_VIEW with a fixed address lets the system pick an app to show the page;
                // the title bar's Context starts it with no options Bundle.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.storebuilder.example/"));
                Context context = titleBar.getContext();
                ContextCompat.startActivity(context, intent, null);
                return;
            case 3:
                AddressFragment addressFragment = (AddressFragment) target;
                Intrinsics.checkNotNullParameter(addressFragment, "this$0");
                FragmentAddressBinding addressBinding = (FragmentAddressBinding) addressFragment.getBinding();
                // The tap animation starts before the state flip, so it plays on every click
                // whichever way the box changes.
                Animation addressAnimation = AnimationUtils.loadAnimation(addressFragment.requireContext(), R.anim.view_tap);
                addressBinding.checkbox.startAnimation(addressAnimation);
                // updateChecked and the image change together to stay in step: a first tap from
                // false sets true and shows ic_tick, and the next sets false and shows unchecked.
                if (addressFragment.updateChecked) {
                    addressFragment.updateChecked = false;
                    ((FragmentAddressBinding) addressFragment.getBinding()).checkbox.setImageDrawable(ContextCompat.getDrawable(addressFragment.requireContext(), R.drawable.unchecked));
                } else {
                    addressFragment.updateChecked = true;
                    ((FragmentAddressBinding) addressFragment.getBinding()).checkbox.setImageDrawable(ContextCompat.getDrawable(addressFragment.requireContext(), R.drawable.ic_tick));
                }

                return;
            case 4:
                ToggleFragment toggleFragment = (ToggleFragment) target;
                Intrinsics.checkNotNullParameter(toggleFragment, "this$0");
                ToggleItemBinding toggleBinding = (ToggleItemBinding) toggleFragment.getBinding();
                Animation toggleAnimation = AnimationUtils.loadAnimation(toggleFragment.requireContext(), R.anim.view_tap);
                toggleBinding.checkbox.startAnimation(toggleAnimation);
                // Same toggle as the address branch, driven by the fragment's checked field and
                // its own binding.
                if (toggleFragment.checked) {
                    toggleFragment.checked = false;
                    ((ToggleItemBinding) toggleFragment.getBinding()).checkbox.setImageDrawable(ContextCompat.getDrawable(toggleFragment.requireContext(), R.drawable.unchecked));
                } else {
                    toggleFragment.checked = true;
                    ((ToggleItemBinding) toggleFragment.getBinding()).checkbox.setImageDrawable(ContextCompat.getDrawable(toggleFragment.requireContext(), R.drawable.ic_tick));
                }

                return;
            case 5:
                CategorySettingsFragment categorySettingsFragment = (CategorySettingsFragment) target;
                Intrinsics.checkNotNullParameter(categorySettingsFragment, "this$0");
                CategoryListFragment categoryListFragment = new CategoryListFragment();
                Bundle bundle = new Bundle();
                StringBuilder builder = new StringBuilder();
                DefaultData defaultData = categorySettingsFragment.defaultData;
                // defaultData is never assigned before use on this path if unset, so the Kotlin
                // helper throws UninitializedPropertyAccessException before any fragment opens.
                if (defaultData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }

                // apiUrl stays null if the version info, the categories entry or its URL is
                // missing.
                String apiUrl = null;
                ApiVersionInfo apiVersionInfo = defaultData.getApi_version_info();
                if (apiVersionInfo != null) {
                    ApiAmsWcGetAllCategories allCategories = apiVersionInfo.getApi_ams_wc_get_all_categories();
                    if (allCategories != null) {
                        apiUrl = allCategories.getApiUrl();
                    }
                }

                // StringBuilder appends the text null for a null apiUrl, giving null?category=; an
                // apiUrl of /cats gives /cats?category=.
                bundle.putString("category_url", builder.append(apiUrl).append("?category=").toString());
                bundle.putString("category_title", "Product Categories");
                // Arguments are set before openFragment so the new fragment has them when it is
                // shown.
                categoryListFragment.setArguments(bundle);
                categorySettingsFragment.openFragment(categoryListFragment);
                return;
            default:
                BottomSheetFragment bottomSheetFragment = (BottomSheetFragment) target;
                Intrinsics.checkNotNullParameter(bottomSheetFragment, "this$0");
                Dialog bottomSheetDialog = bottomSheetFragment.bottomSheetDialog;
                // An uninitialized dialog throws instead of being dismissed.
                if (bottomSheetDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                    throw null;
                }

                bottomSheetDialog.dismiss();
                return;
        }
    }
}
