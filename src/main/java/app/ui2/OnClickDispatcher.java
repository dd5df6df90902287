/*
 * Routes clicks from several views through one listener class. kind, fixed at construction, picks
 * the branch, and target is cast to the type that branch expects, so pairing a kind with the wrong
 * target type fails with ClassCastException at click time. Each branch does one of three things:
 * it notifies a listener held by a custom view, toggles a checked icon on a fragment, or saves a
 * chosen language and opens a new screen.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvomex.baselibrary.mergeapp.AMSMergeAppView;
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.shop.R;
import com.obvomex.shop.network.models.customerLanguage.CustomerLanguageModel;
import com.obvomex.shop.ui.activities.AnimationActivity;

import compat.AppDependencies;

import databinding.FragmentAddressBinding;
import databinding.ToggleItemBinding;

import app.shop.ui2.AddressFragment;
import app.shop.ui2.BottomSheetFragment;
import app.shop.ui2.ToggleFragment;

import model.StoreInfo;

import app.shop.ui3.SideMenuListener;

import text.Strings;

import titlebar.TitleBarListener;

public final class OnClickDispatcher implements View.OnClickListener {
    /**
     * The kinds map as follows: 0 is the merge view, 1 the side menu, 2 the title bar, 3 the
     * address check and 4 the toggle. Any other value, including negatives, takes the language
     * branch.
     */
    public final int kind;
    public final Object target;

    public OnClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        // kind selects which captured target handles the click.
        switch (kind) {
            case 0:
                AMSMergeAppView aMSMergeAppView = (AMSMergeAppView) obj;
                StoreInfo storeInfo = aMSMergeAppView.selectedItem;
                MergeAppListener mergeAppListener;
                // Nothing happens unless an item is selected and a listener is set. The assignment
                // inside the condition runs only after the item check passes.
                if (storeInfo != null && (mergeAppListener = aMSMergeAppView.mergeAppListener) != null) {
                    mergeAppListener.onMergeAppClicked(storeInfo);
                    return;
                }
                return;
            case 1:
                AMSNewSliderMenu aMSNewSliderMenu = (AMSNewSliderMenu) obj;
                // Clicks that arrive before a listener is attached are dropped.
                SideMenuListener sideMenuListener = aMSNewSliderMenu.sideMenuListener;
                if (sideMenuListener != null) {
                    sideMenuListener.onMenuClicked();
                    return;
                }
                return;
            case 2:
                AMSTitleBar aMSTitleBar = (AMSTitleBar) obj;
                // Unlike the other listener branches, an exception thrown by the title-bar
                // listener is printed and swallowed here instead of reaching the view's click
                // handling.
                try {
                    TitleBarListener titleBarListener = aMSTitleBar.titleBarListener;
                    if (titleBarListener != null) {
                        titleBarListener.onTitleBarClicked();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                AddressFragment addressFragment = (AddressFragment) obj;
                FragmentAddressBinding addressBinding = (FragmentAddressBinding) addressFragment.getBinding();
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives. The tap animation runs on every click, before
                // the state flips, in both directions.
                Animation addressAnimation = AnimationUtils.loadAnimation(addressFragment.requireContext(), R.anim.view_tap);
                addressBinding.checkIcon.startAnimation(addressAnimation);
                // Flips the flag and shows the icon for the new state: true becomes false with the
                // unchecked drawable, and false becomes true with the tick.
                if (addressFragment.updateChecked) {
                    addressFragment.updateChecked = false;
                    FragmentAddressBinding uncheckedBinding = (FragmentAddressBinding) addressFragment.getBinding();
                    Context uncheckedContext = addressFragment.requireContext();
                    // The binding and context are fetched again for each use instead of being
                    // reused from above. Each fetch is cast to the fragment's binding type.
                    uncheckedBinding.checkIcon.setImageDrawable(AppDependencies.ResourceLoader.getDrawable(uncheckedContext, R.drawable.unchecked));
                    return;
                }
                addressFragment.updateChecked = true;
                FragmentAddressBinding checkedBinding = (FragmentAddressBinding) addressFragment.getBinding();
                Context checkedContext = addressFragment.requireContext();
                checkedBinding.checkIcon.setImageDrawable(AppDependencies.ResourceLoader.getDrawable(checkedContext, R.drawable.ic_tick));
                return;
            case 4:
                ToggleFragment toggleFragment = (ToggleFragment) obj;
                ToggleItemBinding toggleBinding = (ToggleItemBinding) toggleFragment.getBinding();
                // Works the same way as the address branch, driven by toggled and the toggle icon
                // instead.
                Animation toggleAnimation = AnimationUtils.loadAnimation(toggleFragment.requireContext(), R.anim.view_tap);
                toggleBinding.toggleIcon.startAnimation(toggleAnimation);
                if (toggleFragment.toggled) {
                    toggleFragment.toggled = false;
                    ToggleItemBinding toggleOffBinding = (ToggleItemBinding) toggleFragment.getBinding();
                    Context toggleOffContext = toggleFragment.requireContext();
                    toggleOffBinding.toggleIcon.setImageDrawable(AppDependencies.ResourceLoader.getDrawable(toggleOffContext, R.drawable.unchecked));
                    return;
                }
                toggleFragment.toggled = true;
                ToggleItemBinding toggleOnBinding = (ToggleItemBinding) toggleFragment.getBinding();
                Context toggleOnContext = toggleFragment.requireContext();
                toggleOnBinding.toggleIcon.setImageDrawable(AppDependencies.ResourceLoader.getDrawable(toggleOnContext, R.drawable.ic_tick));
                return;
            default:
                BottomSheetFragment bottomSheetFragment = (BottomSheetFragment) obj;
                CustomerLanguageModel customerLanguageModel = bottomSheetFragment.languageData;
                Context codeContext = bottomSheetFragment.requireContext();
                // Stores only the part of the language code before the first '-'.
                String languageCode = (String) Strings.split(customerLanguageModel.getCode(), new String[]{"-"}, 0, 6).get(0);
                // Mode 0 is private mode. Both values go to the same preferences file through
                // separate editors, and each editor is applied on its own.
                SharedPreferences.Editor codeEditor = codeContext.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
                codeEditor.putString("selected_language_code", languageCode);
                codeEditor.apply();
                Context nameContext = bottomSheetFragment.requireContext();
                // The name is stored exactly as the model returns it, without the splitting
                // applied to the code.
                String name = customerLanguageModel.getName();
                SharedPreferences.Editor nameEditor = nameContext.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
                nameEditor.putString("selected_language_name", name);
                nameEditor.apply();
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // activity started here already reads the new code and name.
                bottomSheetFragment.startActivity(new Intent(bottomSheetFragment.requireContext(), AnimationActivity.class));
                return;
        }
    }
}
