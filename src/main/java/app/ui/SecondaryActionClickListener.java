/*
 * A second click dispatcher of the same shape: kind picks the branch and target is cast to the
 * object that branch acts on. Kinds 0 to 3 forward the login form's alternate action, the settings
 * view's secondary action, back navigation in the sub side menu, and the title bar's right icon.
 * Kind 4 records account choices and continues from the address step, and kind 5 toggles the
 * ship-to-different-address section. Every other kind validates the first and last name and
 * submits a profile update.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.i0_2;

import app.databinding.EditProfileBinding;
import app.databinding.FragmentAddressBinding;
import app.databinding.ToggleItemBinding;
import app.settings.SettingsContract;
import app.shop.ui2.AddressFragment;
import app.shop.ui2.CheckoutFormFragment;
import app.shop.ui2.CheckoutStepFragment;
import app.shop.ui2.EditProfileFragment;
import app.shop.ui3.MenuItemAdapter;
import app.shop.ui3.SideMenuGridAdapter;
import app.shop.ui3.SideMenuListener;
import app.sidemenu.ListItem;
import app.titlebar.AmsTitleBarListener;
import app.viewmodel.LoadingStateViewModel;
import app.viewmodel.ProfileViewModel;

import com.obvomex.baselibrary.login.AMSLoginView;
import com.obvomex.baselibrary.settings.AMSSettingView;
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;
import com.obvomex.shop.R;
import com.obvomex.shop.network.models.defaultData.ApiAmsWcGetUserProfile;
import com.obvomex.shop.network.models.defaultData.ApiVersionInfo;
import com.obvomex.shop.network.models.defaultData.DefaultData;
import com.obvomex.shop.network.models.login.LoginData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

public final class SecondaryActionClickListener implements View.OnClickListener {
   /**
    * 0 to 5 have their own cases; any other value runs the profile-update branch in default.
    */
   public final int kind;
   /**
    * Cast by each branch to the type it needs, so kind and target must be paired correctly or the
    * click throws ClassCastException.
    */
   public final Object target;

   public SecondaryActionClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            AMSLoginView loginView = (AMSLoginView) this.target;
            Intrinsics.checkNotNullParameter(loginView, "this$0");
            LoginListener listener = loginView.loginListener;
            if (listener != null) {
               // Triggers the login view's alternate action without reading or validating any
               // field.
               listener.onAlternateAction();
            }
            return;
         }
         case 1: {
            AMSSettingView settingView = (AMSSettingView) this.target;
            Intrinsics.checkNotNullParameter(settingView, "this$0");
            SettingsContract settingsListener = settingView.settingsListener;
            if (settingsListener != null) {
               // Forwards the tap as the settings view's secondary action; with no listener it is
               // ignored.
               settingsListener.onSecondaryAction();
            }
            return;
         }
         case 2: {
            AMSSubSideMenuView menuView = (AMSSubSideMenuView) this.target;
            Intrinsics.checkNotNullParameter(menuView, "this$0");
            ArrayList<ListItem> menuStack = menuView.menuStack;
            // menuStack holds the opened items, the last being the current level. With two or more
            // entries, back pops the current level and shows its parent's children. For example,
            // [A, B] becomes [A], with A's title and children shown.
            if (!menuStack.isEmpty() && menuStack.size() != 1) {
               // Drop the current level and show its parent's children
               if (menuStack.isEmpty()) {
                  throw new NoSuchElementException("List is empty.");
               }
               menuStack.remove(CollectionsKt.getLastIndex(menuStack));
               ListItem item = CollectionsKt.last(menuStack);
               String title = item.title;
               // A missing title is shown as an empty string.
               menuView.setTitleName(title != null ? title : "");
               List<ListItem> children = item.children;
               TypeIntrinsics.asMutableList(children);
               // Missing children become an empty list, so the adapter is cleared instead of
               // keeping the popped level's items.
               if (children == null) {
                  children = new ArrayList<>();
               }
               MenuItemAdapter listAdapter = menuView.sideMenuListAdapter;
               // The list adapter takes precedence; the grid adapter is updated only when there is
               // no list adapter.
               if (listAdapter != null) {
                  listAdapter.items = children;
                  listAdapter.notifyDataSetChanged();
               } else {
                  SideMenuGridAdapter gridAdapter = menuView.sideMenuGridAdapter;
                  if (gridAdapter != null) {
                     gridAdapter.items = children;
                     gridAdapter.notifyDataSetChanged();
                  }
               }
            } else {
               // With a single entry it is removed so the stack is empty when the sub menu closes;
               // with none, the listener is simply told.
               if (menuStack.size() == 1) {
                  if (menuStack.isEmpty()) {
                     throw new NoSuchElementException("List is empty.");
                  }
                  menuStack.remove(CollectionsKt.getLastIndex(menuStack));
               }
               SideMenuListener sideMenuListener = menuView.sideMenuListener;
               if (sideMenuListener != null) {
                  sideMenuListener.onSubMenuClosed();
               }
            }
            return;
         }
         case 3: {
            AMSWebViewTitleBar titleBar = (AMSWebViewTitleBar) this.target;
            Intrinsics.checkNotNullParameter(titleBar, "this$0");
            try {
               AmsTitleBarListener titleBarListener = titleBar.titleBarListener;
               if (titleBarListener != null) {
                  Intrinsics.checkNotNullExpressionValue(view, "it");
                  // The clicked view is passed through to the listener; any exception it throws is
                  // caught and printed.
                  titleBarListener.onRightIconClicked(view);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            return;
         }
         case 4: {
            AddressFragment fragment = (AddressFragment) this.target;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            i0_2 viewModelHolder = fragment.loadingStateViewModel;
            // The view model is fetched from the holder for each flag.
            LoadingStateViewModel state = (LoadingStateViewModel) viewModelHolder.getValue();
            View createAccount = ((FragmentAddressBinding) fragment.getBinding()).clCreateAccount;
            Intrinsics.checkNotNullExpressionValue(createAccount, "binding.clCreateAccount");
            // Each flag is true only when its section is visible and updateChecked is set; both
            // read the same updateChecked. For example, with the create section visible, the
            // update section hidden and updateChecked true, isRefreshing is true and isSubmitting
            // false.
            boolean createAccountChecked = createAccount.getVisibility() == View.VISIBLE && fragment.updateChecked;
            state.isRefreshing.setValue(createAccountChecked);
            LoadingStateViewModel updateState = (LoadingStateViewModel) viewModelHolder.getValue();
            View updateAccount = ((FragmentAddressBinding) fragment.getBinding()).clUpdateAccount;
            Intrinsics.checkNotNullExpressionValue(updateAccount, "binding.clUpdateAccount");
            boolean updateAccountChecked = updateAccount.getVisibility() == View.VISIBLE && fragment.updateChecked;
            updateState.isSubmitting.setValue(updateAccountChecked);
            // Both flags are written before the checkout step opens, so the next screen reads
            // values from this click.
            fragment.openFragment(new CheckoutStepFragment());
            return;
         }
         case 5: {
            CheckoutFormFragment fragment = (CheckoutFormFragment) this.target;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Flips shipToDifferentAddress and keeps the shipping container and check icon in step
            // with it; GONE also removes the container from layout.
            if (fragment.shipToDifferentAddress) {
               fragment.shipToDifferentAddress = false;
               View container = ((ToggleItemBinding) fragment.getBinding()).llContainerShipping;
               Intrinsics.checkNotNullExpressionValue(container, "binding.llContainerShipping");
               container.setVisibility(View.GONE);
               ToggleItemBinding binding = (ToggleItemBinding) fragment.getBinding();
               Context context = fragment.requireContext();
               Drawable drawable = ContextCompat.getDrawable(context, R.drawable.unchecked);
               binding.ivShippingCheck.setImageDrawable(drawable);
            } else {
               fragment.shipToDifferentAddress = true;
               View container = ((ToggleItemBinding) fragment.getBinding()).llContainerShipping;
               Intrinsics.checkNotNullExpressionValue(container, "binding.llContainerShipping");
               container.setVisibility(View.VISIBLE);
               ToggleItemBinding binding = (ToggleItemBinding) fragment.getBinding();
               Context context = fragment.requireContext();
               Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_tick);
               binding.ivShippingCheck.setImageDrawable(drawable);
            }
            return;
         }
         default: {
            EditProfileFragment fragment = (EditProfileFragment) this.target;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            ((EditProfileBinding) fragment.getBinding()).tilFirstName.setError("");
            ((EditProfileBinding) fragment.getBinding()).tilLastName.setError("");
            // First name is checked first; last name is checked only when first name is present,
            // so at most one error shows per click.
            boolean valid = true;
            CharSequence firstName = ((EditProfileBinding) fragment.getBinding()).etFirstName.getText();
            if (firstName == null || firstName.length() == 0) {
               EditProfileBinding binding = (EditProfileBinding) fragment.getBinding();
               String message = fragment.getString(R.string.first_name);
               binding.tilFirstName.setError(message);
               valid = false;
            } else {
               CharSequence lastName = ((EditProfileBinding) fragment.getBinding()).etLastName.getText();
               if (lastName == null || lastName.length() == 0) {
                  EditProfileBinding binding = (EditProfileBinding) fragment.getBinding();
                  String message = fragment.getString(R.string.last_name);
                  binding.tilLastName.setError(message);
                  valid = false;
               }
            }

            if (valid) {
               View progressBar = ((EditProfileBinding) fragment.getBinding()).progressBar;
               Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
               // The progress bar is shown as soon as the names pass, before login data is
               // checked; without login data no request is sent.
               progressBar.setVisibility(View.VISIBLE);
               LoginData loginData = fragment.loginData;
               if (loginData != null) {
                  ProfileViewModel viewModel = (ProfileViewModel) fragment.getViewModel();
                  DefaultData defaultData = fragment.defaultData;
                  String apiUrl = null;
                  if (defaultData == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                     throw null;
                  }
                  // The endpoint is taken from the user-profile entry of the API settings; a
                  // missing entry leaves apiUrl null and checkNotNull throws.
                  ApiVersionInfo apiVersionInfo = defaultData.getApi_version_info();
                  if (apiVersionInfo != null) {
                     ApiAmsWcGetUserProfile userProfileApi = apiVersionInfo.getApi_ams_wc_get_user_profile();
                     if (userProfileApi != null) {
                        apiUrl = userProfileApi.getApiUrl();
                     }
                  }
                  Intrinsics.checkNotNull(apiUrl);
                  // Same authorization format as elsewhere: token type, a space, then the access
                  // token.
                  String authorization = loginData.getToken_type() + " " + loginData.getAccess_token();
                  // Only the first and last name are sent, each taken as the current text of its
                  // field.
                  HashMap<String, Object> map = new HashMap<>();
                  map.put("first_name", String.valueOf(((EditProfileBinding) fragment.getBinding()).etFirstName.getText()));
                  map.put("last_name", String.valueOf(((EditProfileBinding) fragment.getBinding()).etLastName.getText()));
                  Unit unit = Unit.INSTANCE;
                  viewModel.updateProfile(apiUrl, authorization, map);
               }
            }
            return;
         }
      }
   }
}
