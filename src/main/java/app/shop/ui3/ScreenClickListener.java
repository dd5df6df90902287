/*
 * Routes taps for four screens by actionType: 0 closes the side menu through its listener, 1 sends
 * a BACK left-button event from the web view title bar, 2 opens the cart, and any other value
 * submits the address form of an AddressFragment2. The submit path clears field errors and
 * validates the shipping form if it is visible. It then builds a Shipping from the form or from
 * stored billing data. From the cart, it saves that Shipping and moves on to AddressFragment; for
 * a logged-in user it sends it to the user profile API through the ShippingViewModel.
 */
package app.shop.ui3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.v_2;

import app.shop.ui2.AddressFragment;
import app.shop.ui2.AddressFragment2;
import app.shop.ui2.BottomBarFragment;
import app.shop.ui2.CartFragment;

import callbacks.AmsTitleBarListener;

import com.obvomex.baselibrary.sidemenu.AMSSideMenuView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;
import com.obvomex.shop.R;
import com.obvomex.shop.network.ApiData;
import com.obvomex.shop.network.models.countries.CountryDataItem;
import com.obvomex.shop.network.models.countries.State;
import com.obvomex.shop.network.models.defaultData.ApiAmsWcGetUserProfile;
import com.obvomex.shop.network.models.defaultData.ApiVersionInfo;
import com.obvomex.shop.network.models.defaultData.DefaultData;
import com.obvomex.shop.network.models.login.LoginData;
import com.obvomex.shop.network.models.userProfile.Billing;
import com.obvomex.shop.network.models.userProfile.Shipping;
import com.obvomex.shop.network.models.userProfile.UserProfileData;

import databinding.AddressFormBinding;

import extensions.ViewUtils;

import helpers.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.viewmodel.ShippingUpdateFetch;
import app.viewmodel.ShippingViewModel;

public final class ScreenClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object owner;

    /**
     * owner must be of the type its branch casts to: AMSSideMenuView for 0, AMSWebViewTitleBar for
     * 1, BottomBarFragment for 2 and AddressFragment2 for anything else.
     */
    public ScreenClickListener(int actionType, Object owner) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                AMSSideMenuView sideMenuView = (AMSSideMenuView) this.owner;
                Intrinsics.checkNotNullParameter(sideMenuView, "this$0");
                SideMenuListener sideMenuListener = sideMenuView.listener;
                // With no listener set, the close tap is ignored.
                if (sideMenuListener != null) {
                    sideMenuListener.onClose();
                    return;
                }
                return;
            }
            case 1: {
                AMSWebViewTitleBar amsWebviewTitleBar = (AMSWebViewTitleBar) this.owner;
                Intrinsics.checkNotNullParameter(amsWebviewTitleBar, "this$0");
                // Listener failures are printed, so this branch never throws out of onClick.
                try {
                    AmsTitleBarListener amsTitleBarListener = amsWebviewTitleBar.listener;
                    if (amsTitleBarListener != null) {
                        amsTitleBarListener.onLeftButtonClick(AMSTitleBar.LeftButtonType.BACK);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2: {
                BottomBarFragment fragment = (BottomBarFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A new CartFragment is created on every tap.
                fragment.openFragment(new CartFragment());
                return;
            }
            default: {
                AddressFragment2 fragment = (AddressFragment2) this.owner;
                // Errors from a previous submit are cleared on all seven fields first, so after
                // this tap only the field found empty below shows one.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((AddressFormBinding) fragment.getBinding()).tilFirstName.setError("");
                ((AddressFormBinding) fragment.getBinding()).tilLastName.setError("");
                ((AddressFormBinding) fragment.getBinding()).tilCountry.setError("");
                ((AddressFormBinding) fragment.getBinding()).tilAddress.setError("");
                ((AddressFormBinding) fragment.getBinding()).tilCity.setError("");
                ((AddressFormBinding) fragment.getBinding()).tilState.setError("");
                ((AddressFormBinding) fragment.getBinding()).tilPostcode.setError("");
                View formParent = ((AddressFormBinding) fragment.getBinding()).clShippingFormParent;
                Intrinsics.checkNotNullExpressionValue(formParent, "binding.clShippingFormParent");
                // The form fields are only validated while the shipping form is shown
                boolean valid;
                // A hidden form counts as valid, yet its field texts are still read below when
                // useCountriesList is set.
                if (formParent.getVisibility() == 0) {
                    CharSequence text = ((AddressFormBinding) fragment.getBinding()).etFirstName.getText();
                    // Fields are checked in form order and the first empty one stops validation.
                    // With a first name but no last name, only tilLastName gets an error and later
                    // fields such as city are not checked.
                    if (text == null || text.length() == 0) {
                        ((AddressFormBinding) fragment.getBinding()).tilFirstName.setError(fragment.getString(R.string.first_name));
                        valid = false;
                    } else {
                        CharSequence text2 = ((AddressFormBinding) fragment.getBinding()).etLastName.getText();
                        if (text2 == null || text2.length() == 0) {
                            ((AddressFormBinding) fragment.getBinding()).tilLastName.setError(fragment.getString(R.string.last_name));
                            valid = false;
                        } else {
                            CharSequence text3 = ((AddressFormBinding) fragment.getBinding()).etCountry.getText();
                            if (text3 == null || text3.length() == 0) {
                                ((AddressFormBinding) fragment.getBinding()).tilCountry.setError(fragment.getString(R.string.shipping_country));
                                valid = false;
                            } else {
                                CharSequence text4 = ((AddressFormBinding) fragment.getBinding()).etAddress1.getText();
                                if (text4 == null || text4.length() == 0) {
                                    ((AddressFormBinding) fragment.getBinding()).tilAddress.setError(fragment.getString(R.string.enter_shipping_address));
                                    valid = false;
                                } else {
                                    CharSequence text5 = ((AddressFormBinding) fragment.getBinding()).etCity.getText();
                                    if (text5 == null || text5.length() == 0) {
                                        ((AddressFormBinding) fragment.getBinding()).tilCity.setError(fragment.getString(R.string.shipping_city));
                                        valid = false;
                                    } else {
                                        CharSequence text6 = ((AddressFormBinding) fragment.getBinding()).etState.getText();
                                        if (text6 == null || text6.length() == 0) {
                                            ((AddressFormBinding) fragment.getBinding()).tilState.setError(fragment.getString(R.string.shipping_state));
                                            valid = false;
                                        } else {
                                            CharSequence text7 = ((AddressFormBinding) fragment.getBinding()).etPostcode.getText();
                                            // A non-empty postcode at the end of the chain is the
                                            // only way the visible form passes.
                                            if (text7 != null && text7.length() != 0) {
                                                valid = true;
                                            } else {
                                                ((AddressFormBinding) fragment.getBinding()).tilPostcode.setError(fragment.getString(R.string.billing_zipcode));
                                                valid = false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    valid = true;
                }
                // An invalid form ends the tap with just the field error, with no toast and no
                // request.
                if (valid) {
                    // Three sources of shipping details, chosen by flags: the form when
                    // useCountriesList is set, the stored user profile's billing for a logged-in
                    // user not coming from the cart, and otherwise the billing saved by ApiData.
                    if (fragment.useCountriesList) {
                        String country = ((AddressFormBinding) fragment.getBinding()).etCountry.getText().toString();
                        Iterable<CountryDataItem> countries = fragment.mainCountriesList;
                        // mainCountriesList is a late-set property, so reading it before it has
                        // been set throws UninitializedPropertyAccessException.
                        if (countries == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainCountriesList");
                            // Never reached, since the call above always throws.
                            throw null;
                        }
                        ArrayList<CountryDataItem> matchingCountries = new ArrayList<>();
                        for (CountryDataItem countryItem : countries) {
                            if (xm.k_2.q1(countryItem.getName(), country, true)) {
                                matchingCountries.add(countryItem);
                            }
                        }
                        String state = ((AddressFormBinding) fragment.getBinding()).etState.getText().toString();
                        // When a country matches, the typed country becomes the code of the item
                        // uj.w_2.Y returns from the matches, and the typed state is replaced the
                        // same way by a matching state's code. With no country match both stay as
                        // typed; with a country match but no state match, only the country becomes
                        // a code.
                        if (!matchingCountries.isEmpty()) {
                            CountryDataItem countryDataItem = (CountryDataItem) uj.w_2.Y(matchingCountries);
                            country = countryDataItem.getCode();
                            Iterable<State> states = countryDataItem.getStates();
                            ArrayList<State> matchingStates = new ArrayList<>();
                            for (State stateItem : states) {
                                if (xm.k_2.q1(stateItem.getName(), state, true)) {
                                    matchingStates.add(stateItem);
                                }
                            }
                            state = !matchingStates.isEmpty() ? ((State) uj.w_2.Y(matchingStates)).getCode() : state;
                        }
                        // Arguments follow the constructor's order: address 1, address 2, city,
                        // company, country, first name, last name, postcode, state, the same order
                        // the billing copies below use. Only country and state may be codes; the
                        // rest are raw field texts.
                        fragment.shippingDetails = new Shipping(String.valueOf(((AddressFormBinding) fragment.getBinding()).etAddress1.getText()),
                                String.valueOf(((AddressFormBinding) fragment.getBinding()).etAddress2.getText()),
                                String.valueOf(((AddressFormBinding) fragment.getBinding()).etCity.getText()),
                                String.valueOf(((AddressFormBinding) fragment.getBinding()).etCompany.getText()), country,
                                String.valueOf(((AddressFormBinding) fragment.getBinding()).etFirstName.getText()),
                                String.valueOf(((AddressFormBinding) fragment.getBinding()).etLastName.getText()),
                                String.valueOf(((AddressFormBinding) fragment.getBinding()).etPostcode.getText()), state);
                    } else if (fragment.loginData != null && !fragment.fromCartScreen) {
                        // For a logged-in user not coming from the cart, the details are copied
                        // from the stored profile's billing; a missing profile or billing leaves
                        // shippingDetails unassigned on this tap.
                        if (ApiData.instance == null) {
                            ApiData.instance = new ApiData();
                        }
                        Intrinsics.checkNotNull(ApiData.instance);
                        // requireContext throws if the fragment is not attached to a context.
                        Context requireContext = fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                        UserProfileData userProfile = ApiData.getUserProfile(requireContext);
                        if (userProfile != null) {
                            Billing billing = userProfile.getBilling();
                            if (billing != null) {
                                fragment.shippingDetails = new Shipping(billing.getAddress_1(), billing.getAddress_2(),
                                        billing.getCity(), billing.getCompany(), billing.getCountry(),
                                        billing.getFirst_name(), billing.getLast_name(), billing.getPostcode(),
                                        billing.getState());
                            }
                        }
                    } else {
                        // Reached from the cart or without login data; the billing saved through
                        // ApiData is copied instead.
                        if (ApiData.instance == null) {
                            ApiData.instance = new ApiData();
                        }
                        Intrinsics.checkNotNull(ApiData.instance);
                        Context requireContext = fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                        Billing billing = ApiData.getBilling(requireContext);
                        if (billing != null) {
                            fragment.shippingDetails = new Shipping(billing.getAddress_1(), billing.getAddress_2(), billing.getCity(),
                                    billing.getCompany(), billing.getCountry(), billing.getFirst_name(),
                                    billing.getLast_name(), billing.getPostcode(), billing.getState());
                        }
                    }
                    // shippingDetails is only assigned on the paths above, so when they find
                    // nothing it keeps any value from an earlier tap. Only when it has never been
                    // set does the toast below show.
                    if (fragment.shippingDetails != null) {
                        StringBuilder builder = new StringBuilder("shipping details are --------------- ");
                        Shipping shipping = fragment.shippingDetails;
                        // This re-read keeps the late-set property check, which cannot fail right
                        // after the null test above.
                        if (shipping == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shippingDetails");
                            throw null;
                        }
                        String message = builder.append(shipping).toString();
                        Intrinsics.checkNotNullParameter(message, "text");
                        // The whole Shipping, in its string form, is logged under
                        // AddressFragment2's class name.
                        AppLogger.log(AddressFragment2.class.getName(), message);
                        // From the cart, the details are stored through ApiData.saveShipping, and
                        // AddressFragment opens with from_cart_screen true, since this branch only
                        // runs when fromCartScreen is true.
                        if (fragment.fromCartScreen) {
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                            Intrinsics.checkNotNull(ApiData.instance);
                            Context requireContext = fragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                            Shipping shippingDetails = fragment.shippingDetails;
                            if (shippingDetails == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("shippingDetails");
                                throw null;
                            }
                            ApiData.saveShipping(requireContext, shippingDetails);
                            AddressFragment addressFragment = new AddressFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("from_cart_screen", fragment.fromCartScreen);
                            addressFragment.setArguments(bundle);
                            fragment.openFragment(addressFragment);
                        } else {
                            LoginData loginData = fragment.loginData;
                            // Without login data and not coming from the cart, nothing more
                            // happens after the log line.
                            if (loginData != null) {
                                View progressBar = ((AddressFormBinding) fragment.getBinding()).progressBar;
                                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
                                // The progress bar is shown before the endpoint lookup and the
                                // request launch.
                                progressBar.setVisibility(0);
                                ShippingViewModel shippingViewModel = (ShippingViewModel) fragment.getViewModel();
                                DefaultData defaultData = fragment.defaultData;
                                if (defaultData == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                                    throw null;
                                }
                                // The endpoint URL comes from defaultData's api_version_info entry
                                // for the user profile API. If either level is missing, apiUrl is
                                // null and checkNotNull throws with the progress bar already
                                // visible.
                                ApiVersionInfo apiVersionInfo = defaultData.getApi_version_info();
                                ApiAmsWcGetUserProfile userProfileApi;
                                String apiUrl;
                                if (apiVersionInfo != null
                                        && (userProfileApi = apiVersionInfo.getApi_ams_wc_get_user_profile()) != null) {
                                    apiUrl = userProfileApi.getApiUrl();
                                } else {
                                    apiUrl = null;
                                }
                                Intrinsics.checkNotNull(apiUrl);
                                // Token type and access token are joined with one space, so
                                // "Bearer" and "abc" give "Bearer abc".
                                String token = loginData.getToken_type() + " " + loginData.getAccess_token();
                                HashMap<String, Object> hashMap = new HashMap<>();
                                Shipping shippingDetails = fragment.shippingDetails;
                                if (shippingDetails == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("shippingDetails");
                                    throw null;
                                }
                                // The request body holds the Shipping under the single key
                                // "shipping".
                                hashMap.put("shipping", shippingDetails);
                                Unit unit = Unit.INSTANCE;
                                Intrinsics.checkNotNullParameter(token, "token");
                                // ShippingUpdateFetch receives the view model, URL, token and body
                                // map, and is handed to AppLogger.launch to run.
                                AppLogger.launch(v_2.q(shippingViewModel), null, 0, new ShippingUpdateFetch(shippingViewModel, apiUrl, token, hashMap, null), 3);
                            }
                        }
                    } else {
                        // Reached only when shippingDetails has never been set, for example on a
                        // first tap where no billing is found; the user sees the generic error
                        // toast.
                        String string = fragment.getString(R.string.some_error_occured);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.some_error_occured)");
                        ViewUtils.showToast(fragment, string);
                    }
                }
                return;
            }
        }
    }
}
