/*
 * Routes one click handler to one of nine behaviours. The integer kind, fixed at construction,
 * picks the behaviour, and target holds the object that behaviour casts to and acts on. Kinds 0 to
 * 3 pass taps from the login form, settings view, side menu and web-view title bar to their
 * listeners; kind 0 validates email and password first. Kinds 4 to 7 open the currency screen,
 * check and submit a password change, switch the blog list to grid view, or lower a quantity.
 * Every other kind runs the shipping step's continue action, which saves the chosen method and
 * picks the next checkout screen.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.crashreport.PrefsHelper;
import app.databinding.CartBinding2;
import app.databinding.ChangePasswordBinding;
import app.databinding.ShippingBinding;
import app.settings.SettingsContract;
import app.shop.ui.BaseFragment;
import app.shop.ui2.BlogFragment;
import app.shop.ui2.ChangePasswordFragment;
import app.shop.ui2.CurrencyFragment;
import app.shop.ui2.PaymentMethodFragment;
import app.shop.ui2.ProductDetailFragment;
import app.shop.ui2.ShippingFragment;
import app.shop.ui2.ShippingMethodFragment;
import app.shop.ui3.SideMenuListener;
import app.titlebar.AmsTitleBarListener;
import app.util.DimensionUtils;
import app.viewmodel.ProfileViewModel;

import com.obvomex.baselibrary.login.AMSLoginView;
import com.obvomex.baselibrary.settings.AMSSettingView;
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;
import com.obvomex.shop.R;
import com.obvomex.shop.network.ApiData;
import com.obvomex.shop.network.models.defaultData.ApiAmsWcPostUserProfileChangePassword;
import com.obvomex.shop.network.models.defaultData.ApiVersionInfo;
import com.obvomex.shop.network.models.defaultData.AppSettings;
import com.obvomex.shop.network.models.defaultData.CheckoutSettings;
import com.obvomex.shop.network.models.defaultData.DefaultData;
import com.obvomex.shop.network.models.defaultData.Theme;
import com.obvomex.shop.network.models.login.LoginData;
import com.obvomex.shop.network.models.shipping.ShippingMethodResponse;
import com.obvomex.shop.ui.activities.HomeActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick: 0 to 7 each have their own case, and any other value,
    * negatives included, falls through to the shipping branch in default.
    */
   public final int kind;
   /**
    * Typed as Object so one class can serve unrelated owners; each branch casts it to the type it
    * expects, so a kind paired with the wrong target fails with ClassCastException only when the
    * view is clicked.
    */
   public final Object target;

   public MultiActionClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            AMSLoginView loginView = (AMSLoginView) this.target;
            // Fails at once if target is null, before any field of the owner is touched.
            Intrinsics.checkNotNullParameter(loginView, "this$0");
            TextInputLayout tilEmail = loginView.tilEmail;
            if (tilEmail == null) {
               // The view fields are late-initialised, so reading one before the view is bound
               // throws here; the following throw null only ends the branch for the compiler and
               // is never reached.
               Intrinsics.throwUninitializedPropertyAccessException("tilEmail");
               throw null;
            }
            // Both errors are cleared first, so after this click only the one error found below,
            // if any, is visible.
            tilEmail.setError("");
            TextInputLayout tilPassword = loginView.tilPassword;
            if (tilPassword == null) {
               Intrinsics.throwUninitializedPropertyAccessException("tilPassword");
               throw null;
            }
            tilPassword.setError("");
            androidx.appcompat.widget.j_2 etEmail = loginView.etEmail;
            if (etEmail == null) {
               Intrinsics.throwUninitializedPropertyAccessException("etEmail");
               throw null;
            }
            // Checks run in order and stop at the first failure: empty email, malformed email,
            // then empty password only when the password field is shown; for example "abc" fails
            // the pattern check and the password is never looked at.
            if (String.valueOf(etEmail.getText()).length() == 0) {
               TextInputLayout emailLayout = loginView.tilEmail;
               if (emailLayout == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("tilEmail");
                  throw null;
               }
               LoginConfig config = loginView.loginConfig;
               // The message comes from loginConfig; when there is no config the error is set to
               // null, which clears it, so an empty email then shows no message at all.
               emailLayout.setError(config != null ? config.emptyEmailError : null);
            } else {
               androidx.appcompat.widget.j_2 emailField = loginView.etEmail;
               if (emailField == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("etEmail");
                  throw null;
               }
               String email = String.valueOf(emailField.getText());
               if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                  TextInputLayout emailLayout = loginView.tilEmail;
                  if (emailLayout == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("tilEmail");
                     throw null;
                  }
                  LoginConfig config = loginView.loginConfig;
                  emailLayout.setError(config != null ? config.invalidEmailError : null);
               } else if (loginView.passwordFieldShown) {
                  androidx.appcompat.widget.j_2 etPassword = loginView.etPassword;
                  if (etPassword == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("etPassword");
                     throw null;
                  }
                  // The only password rule here is non-empty; there is no length or confirmation
                  // check on this form.
                  if (String.valueOf(etPassword.getText()).length() == 0) {
                     TextInputLayout passwordLayout = loginView.tilPassword;
                     if (passwordLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tilPassword");
                        throw null;
                     }
                     LoginConfig config = loginView.loginConfig;
                     passwordLayout.setError(config != null ? config.emptyPasswordError : null);
                  } else if (loginView.isLoginMode) {
                     LoginListener listener = loginView.loginListener;
                     // With no listener attached, a valid form is accepted but nothing further
                     // happens.
                     if (listener != null) {
                        androidx.appcompat.widget.j_2 emailInput = loginView.etEmail;
                        if (emailInput == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("etEmail");
                           throw null;
                        }
                        String emailText = String.valueOf(emailInput.getText());
                        androidx.appcompat.widget.j_2 passwordInput = loginView.etPassword;
                        if (passwordInput == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("etPassword");
                           throw null;
                        }
                        listener.onSubmitLogin(emailText, String.valueOf(passwordInput.getText()));
                     }
                  } else {
                     LoginListener listener = loginView.loginListener;
                     if (listener != null) {
                        androidx.appcompat.widget.j_2 emailInput = loginView.etEmail;
                        if (emailInput == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("etEmail");
                           throw null;
                        }
                        String emailText = String.valueOf(emailInput.getText());
                        androidx.appcompat.widget.j_2 passwordInput = loginView.etPassword;
                        if (passwordInput == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("etPassword");
                           throw null;
                        }
                        listener.onSubmitSignup(emailText, String.valueOf(passwordInput.getText()));
                     }
                  }
               } else {
                  LoginListener listener = loginView.loginListener;
                  if (listener != null) {
                     androidx.appcompat.widget.j_2 emailInput = loginView.etEmail;
                     if (emailInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etEmail");
                        throw null;
                     }
                     listener.onSubmitEmail(String.valueOf(emailInput.getText()));
                  }
               }
            }
            return;
         }
         case 1: {
            AMSSettingView settingView = (AMSSettingView) this.target;
            Intrinsics.checkNotNullParameter(settingView, "this$0");
            SettingsContract settingsListener = settingView.settingsListener;
            if (settingsListener != null) {
               // Forwards the tap as the settings view's primary action; with no listener the tap
               // is ignored.
               settingsListener.onPrimaryAction();
            }
            return;
         }
         case 2: {
            AMSSideMenuView sideMenuView = (AMSSideMenuView) this.target;
            Intrinsics.checkNotNullParameter(sideMenuView, "this$0");
            SideMenuListener sideMenuListener = sideMenuView.sideMenuListener;
            if (sideMenuListener != null) {
               // Asks the side menu's listener to close the menu; nothing happens if none is set.
               sideMenuListener.onCloseMenu();
            }
            return;
         }
         case 3: {
            AMSWebViewTitleBar titleBar = (AMSWebViewTitleBar) this.target;
            Intrinsics.checkNotNullParameter(titleBar, "this$0");
            // Any exception thrown by the listener is caught and printed, so a failing handler
            // does not propagate out of the click.
            try {
               AmsTitleBarListener titleBarListener = titleBar.titleBarListener;
               if (titleBarListener != null) {
                  titleBarListener.onLeftIconClicked();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            return;
         }
         case 4: {
            HomeActivity activity = (HomeActivity) this.target;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // Opens a new currency screen through the activity's own loadFragment.
            activity.loadFragment(new CurrencyFragment(), true);
            return;
         }
         case 5: {
            ChangePasswordFragment fragment = (ChangePasswordFragment) this.target;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            ((ChangePasswordBinding) fragment.getBinding()).tilOldPassword.setError("");
            ((ChangePasswordBinding) fragment.getBinding()).tilNewPassword.setError("");
            ((ChangePasswordBinding) fragment.getBinding()).tilConfirmPassword.setError("");
            // valid starts true and the checks form one else-if chain, so at most one field shows
            // an error per click, tested in order: old, new, confirm, match, then length.
            boolean valid = true;
            if (String.valueOf(((ChangePasswordBinding) fragment.getBinding()).etOldPassword.getText()).length() == 0) {
               ChangePasswordBinding binding = (ChangePasswordBinding) fragment.getBinding();
               String message = fragment.getString(R.string.enteroldPass);
               binding.tilOldPassword.setError(message);
               valid = false;
            } else if (String.valueOf(((ChangePasswordBinding) fragment.getBinding()).etNewPassword.getText()).length() == 0) {
               ChangePasswordBinding binding = (ChangePasswordBinding) fragment.getBinding();
               String message = fragment.getString(R.string.enter_your_password);
               binding.tilNewPassword.setError(message);
               valid = false;
            } else if (String.valueOf(((ChangePasswordBinding) fragment.getBinding()).etConfirmPassword.getText()).length() == 0) {
               ChangePasswordBinding binding = (ChangePasswordBinding) fragment.getBinding();
               String message = fragment.getString(R.string.re_enter_password);
               binding.tilConfirmPassword.setError(message);
               valid = false;
            } else if (!Intrinsics.areEqual(String.valueOf(((ChangePasswordBinding) fragment.getBinding()).etNewPassword.getText()),
                  String.valueOf(((ChangePasswordBinding) fragment.getBinding()).etConfirmPassword.getText()))) {
               ChangePasswordBinding binding = (ChangePasswordBinding) fragment.getBinding();
               String message = fragment.getString(R.string.did_not_match);
               binding.tilConfirmPassword.setError(message);
               valid = false;
            } else if (String.valueOf(((ChangePasswordBinding) fragment.getBinding()).etNewPassword.getText()).length() < 8) {
               ChangePasswordBinding binding = (ChangePasswordBinding) fragment.getBinding();
               // The minimum of 8 is passed as a format argument into the length message, so the
               // number shown to the user and the rule above come from the same literal.
               String message = fragment.requireContext()
                     .getString(R.string.invalid_password_length, Integer.valueOf(8));
               binding.tilNewPassword.setError(message);
               valid = false;
            }

            if (valid) {
               LoginData loginData = fragment.loginData;
               // Without login data, valid input sends no request and the progress bar stays as it
               // was.
               if (loginData != null) {
                  View progressBar = ((ChangePasswordBinding) fragment.getBinding()).progressBar;
                  Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
                  // The progress bar is shown before the request is started.
                  progressBar.setVisibility(View.VISIBLE);
                  ProfileViewModel viewModel = (ProfileViewModel) fragment.getViewModel();
                  DefaultData defaultData = fragment.defaultData;
                  if (defaultData == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                     throw null;
                  }
                  // The endpoint is found through a chain of nullable settings; if any link is
                  // missing apiUrl stays null and checkNotNull below throws.
                  String apiUrl = null;
                  ApiVersionInfo apiVersionInfo = defaultData.getApi_version_info();
                  if (apiVersionInfo != null) {
                     ApiAmsWcPostUserProfileChangePassword changePasswordApi = apiVersionInfo.getApi_ams_wc_post_user_profile_change_password();
                     if (changePasswordApi != null) {
                        apiUrl = changePasswordApi.getApiUrl();
                     }
                  }
                  Intrinsics.checkNotNull(apiUrl);
                  // The authorization value is the token type, a space, then the access token, for
                  // example "Bearer abc123".
                  String authorization = loginData.getToken_type() + " " + loginData.getAccess_token();
                  // All three fields, including the confirmation, are sent under the keys the
                  // request expects.
                  HashMap map = new HashMap<>();
                  map.put("old_password", String.valueOf(((ChangePasswordBinding) fragment.getBinding()).etOldPassword.getText()));
                  map.put("new_password", String.valueOf(((ChangePasswordBinding) fragment.getBinding()).etNewPassword.getText()));
                  map.put("confirm_password", String.valueOf(((ChangePasswordBinding) fragment.getBinding()).etConfirmPassword.getText()));
                  Unit unit = Unit.INSTANCE;
                  viewModel.changePassword(apiUrl, authorization, map);
               }
            }
            return;
         }
         case 6: {
            BlogFragment fragment = (BlogFragment) this.target;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // viewType is set on the fragment before it is stored, so the saved preference and the
            // fragment agree when applyViewType re-renders the list.
            fragment.viewType = "grid";
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            String viewType = fragment.viewType;
            Intrinsics.checkNotNullParameter(viewType, "value");
            // Mode 0 is private; apply writes the blogViewType key asynchronously, so the click
            // does not wait for disk.
            SharedPreferences.Editor editor = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
            editor.putString("blogViewType", viewType);
            editor.apply();
            fragment.applyViewType();
            return;
         }
         case 7: {
            BaseFragment fragment = (ProductDetailFragment) this.target;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Reads the quantity back from the displayed text; text that is not an integer throws
            // NumberFormatException.
            int quantity = Integer.parseInt(((CartBinding2) fragment.getBinding()).tvQty.getText().toString());
            // The quantity never drops below 1: 3 becomes 2, and 1 stays 1.
            int newQuantity = quantity > 1 ? quantity - 1 : quantity;
            ((CartBinding2) fragment.getBinding()).tvQty.setText(String.valueOf(newQuantity));
            return;
         }
         default: {
            ShippingFragment fragment = (ShippingFragment) this.target;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // With no shipping method chosen, the shipping methods container plays the error
            // animation and nothing else happens.
            if (fragment.shippingMethodResponse == null) {
               Animation animation = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.error_animation);
               ((ShippingBinding) fragment.getBinding()).shippingMethodsContainer.startAnimation(animation);
            } else {
               if (ApiData.instance == null) {
                  ApiData.instance = new ApiData();
               }
               Intrinsics.checkNotNull(ApiData.instance);
               Context context = fragment.requireContext();
               Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
               ShippingMethodResponse response = fragment.shippingMethodResponse;
               Intrinsics.checkNotNull(response);
               // The chosen method is stored as JSON under "shipping_method_response" in the
               // CMS_SHARED_PREFERENCES file before any navigation.
               String json = new Gson().toJson(response);
               Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(shippingMethodResponse)");
               PrefsHelper.putStringPref(context, "CMS_SHARED_PREFERENCES", 0, "shipping_method_response", json);
               ShippingMethodResponse costResponse = fragment.shippingMethodResponse;
               String cost;
               Float costValue;
               // Cost and tax arrive as strings and are parsed to float; a missing value makes
               // checkNotNull throw, and non-numeric text throws NumberFormatException.
               if (costResponse != null && (cost = costResponse.getCost()) != null) {
                  costValue = Float.parseFloat(cost);
               } else {
                  costValue = null;
               }
               Intrinsics.checkNotNull(costValue);
               float costAmount = costValue;
               Float taxValue = null;
               ShippingMethodResponse taxResponse = fragment.shippingMethodResponse;
               if (taxResponse != null) {
                  String tax = taxResponse.getTax();
                  if (tax != null) {
                     taxValue = Float.parseFloat(tax);
                  }
               }
               Intrinsics.checkNotNull(taxValue);
               // For example, cost "5.00" and tax "0.50" give a shipping total of 5.5.
               float shippingTotal = taxValue + costAmount;
               // Exact float comparison: only when the cart total and the shipping total are both
               // exactly zero is the payment step skipped. The shipping method screen then opens
               // with order_status set to "processing".
               if (fragment.cartTotal == 0.0F && shippingTotal == 0.0F) {
                  ShippingMethodFragment nextFragment = new ShippingMethodFragment();
                  Bundle bundle = new Bundle();
                  bundle.putString("order_status", "processing");
                  nextFragment.setArguments(bundle);
                  fragment.openFragment(nextFragment);
               } else {
                  // Otherwise the payment method screen opens only when the global checkout
                  // setting show_payment_methods_screen_bool equals 1. Any missing level in
                  // DimensionUtils.defaultData, or any other value, leads to the shipping method
                  // screen with no arguments.
                  boolean showPaymentMethods = false;
                  DefaultData data = DimensionUtils.defaultData;
                  if (data != null) {
                     Theme theme = data.getTheme();
                     if (theme != null) {
                        AppSettings appSettings = theme.getApp_settings();
                        if (appSettings != null) {
                           CheckoutSettings checkoutSettings = appSettings.getCheckout_settings();
                           if (checkoutSettings != null) {
                              Integer showPaymentMethodsScreen = checkoutSettings.getShow_payment_methods_screen_bool();
                              if (showPaymentMethodsScreen != null
                                    && showPaymentMethodsScreen.intValue() == 1) {
                                 showPaymentMethods = true;
                              }
                           }
                        }
                     }
                  }
                  if (showPaymentMethods) {
                     fragment.openFragment(new PaymentMethodFragment());
                  } else {
                     fragment.openFragment(new ShippingMethodFragment());
                  }
               }
            }
            return;
         }
      }
   }
}
