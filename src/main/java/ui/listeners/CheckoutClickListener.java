/*
 * Runs one of seven click actions chosen by an integer selector, casting the stored target to the
 * type that action needs: a post list sort, a product checkbox, the title bar back button, the
 * billing form submit, a default data reload, a payment method confirm, or a dialog cancel. The
 * billing branch checks the form fields in a fixed order, turns typed country and state names into
 * codes where it can, and sets shipping flags on the shared ApiData.instance. It then either saves
 * the address and opens the next address screen, or sends it in a profile update request. The
 * payment branch saves the chosen response as JSON in shared preferences before it opens the
 * shipping method screen. ApiData.instance is the only state the branches share, and each branch
 * that uses it creates it first if it does not exist yet.
 */
package ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.shop.R;
import com.obvomex.shop.network.ApiData;
import com.obvomex.shop.network.models.countries.CountryDataItem;
import com.obvomex.shop.network.models.countries.State;
import com.obvomex.shop.network.models.defaultData.ApiAmsWcGetUserProfile;
import com.obvomex.shop.network.models.defaultData.ApiVersionInfo;
import com.obvomex.shop.network.models.defaultData.DefaultData;
import com.obvomex.shop.network.models.login.LoginData;
import com.obvomex.shop.network.models.payments.PaymentMethodResponse;
import com.obvomex.shop.network.models.settings.SettingsDataItem;
import com.obvomex.shop.network.models.userProfile.Billing;
import com.obvomex.shop.network.models.userProfile.Shipping;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.config.ApiConfig;
import app.databinding.CheckoutFormBinding;
import app.databinding.ErrorAnimationBinding;
import app.databinding.HomeFragmentBinding;
import app.dialogs.DialogFragmentCancel;
import app.shop.ui2.AboutFragment;
import app.shop.ui2.AddressFragment;
import app.shop.ui2.AddressFragment2;
import app.shop.ui2.BillingDetailsFragment;
import app.shop.ui2.DefaultDataObserver;
import app.shop.ui2.PaymentMethodFragment;
import app.shop.ui2.ShippingMethodFragment;
import app.titlebar.TitleBarListener;
import app.ui2.ProductAdapter;
import app.utils.AddressFormatter;
import app.viewmodel.BillingViewModel;
import app.viewmodel.SplashDefaultDataCoroutine;
import app.viewmodel.SplashViewModel;
import app.viewmodel.UpdateBillingDetailsFetcher;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance pairs a selector with a target whose runtime type must match that selector's
 * branch in onClick. A mismatch shows up as a ClassCastException only when the view is tapped, not
 * when the listener is built.
 */
public final class CheckoutClickListener implements View.OnClickListener {
    /**
     * Values 0 through 5 have their own case, and every other value falls through to the dialog
     * cancel branch.
     */
    public final int selector;
    /**
     * Typed as Object so one listener class can serve unrelated views, holders and fragments; only
     * the selected branch decides what it must be.
     */
    public final Object target;

    public CheckoutClickListener(int selector, Object target) {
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
                // checkNotNullParameter throws a NullPointerException when the target is null, so
                // a listener built with a null target fails at the first tap rather than deeper
                // inside the view code.
                Intrinsics.checkNotNullParameter(postListView, "this$0");
                AMSPostListener postListener = postListView.listener;
                if (postListener != null) {
                    postListener.onSortClick();
                }
                // scrollToTop runs whether or not a sort listener is set, so after every sort tap
                // the list returns to its first item.
                postListView.scrollToTop();
                return;

            case 1:
                ProductAdapter.ProductViewHolder holder = (ProductAdapter.ProductViewHolder) target;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // This sets the checkbox rather than toggling it, so a second tap on the same row
                // leaves it checked.
                holder.checkBox.setChecked(true);
                return;

            case 2:
                AMSTitleBar titleBar = (AMSTitleBar) target;
                int defaultValue = AMSTitleBar.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(titleBar, "this$0");
                // Any exception from the listener's back handling is printed and swallowed, so a
                // failing handler cannot crash the click.
                try {
                    TitleBarListener titleBarListener = titleBar.listener;
                    if (titleBarListener != null) {
                        titleBarListener.onLeftButtonClick(AMSTitleBar.LeftButton.BACK);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            // Billing form submit. The steps run in this order: every old field error is cleared,
            // the fields are validated, country and state are turned into codes, the shipping
            // flags are set from the store settings, and then the address is saved for the cart
            // flow or sent as a profile update. Clearing all errors first matters because each
            // check below sets at most one message, so a field the user has since fixed would
            // otherwise keep its old error.
            case 3:
                BillingDetailsFragment billingFragment = (BillingDetailsFragment) target;
                int noFlag = BillingDetailsFragment.NO_FLAG;
                Intrinsics.checkNotNullParameter(billingFragment, "this$0");
                ((CheckoutFormBinding) billingFragment.getBinding()).firstNameLayout.setError("");
                ((CheckoutFormBinding) billingFragment.getBinding()).lastNameLayout.setError("");
                ((CheckoutFormBinding) billingFragment.getBinding()).emailLayout.setError("");
                ((CheckoutFormBinding) billingFragment.getBinding()).phoneLayout.setError("");
                ((CheckoutFormBinding) billingFragment.getBinding()).countryLayout.setError("");
                ((CheckoutFormBinding) billingFragment.getBinding()).address1Layout.setError("");
                ((CheckoutFormBinding) billingFragment.getBinding()).cityLayout.setError("");
                ((CheckoutFormBinding) billingFragment.getBinding()).stateLayout.setError("");
                ((CheckoutFormBinding) billingFragment.getBinding()).postcodeLayout.setError("");
                // Fields are checked from top to bottom, and the first failure sets one message
                // and returns, so at most one field shows an error per tap. Null text counts as
                // empty, the same as zero-length text. The email must also match
                // Patterns.EMAIL_ADDRESS before the phone is checked.
                boolean firstNameEmpty = ((CheckoutFormBinding) billingFragment.getBinding()).firstNameInput.getText() == null || ((CheckoutFormBinding) billingFragment.getBinding()).firstNameInput.getText().length() == 0;
                if (firstNameEmpty) {
                    ((CheckoutFormBinding) billingFragment.getBinding()).firstNameLayout.setError(billingFragment.getString(R.string.first_name));
                    return;
                } else if (((((CheckoutFormBinding) billingFragment.getBinding()).lastNameInput.getText() != null) && ((CheckoutFormBinding) billingFragment.getBinding()).lastNameInput.getText().length() != 0) ? false : true) {
                    ((CheckoutFormBinding) billingFragment.getBinding()).lastNameLayout.setError(billingFragment.getString(R.string.last_name));
                    return;
                } else if (((((CheckoutFormBinding) billingFragment.getBinding()).emailInput.getText() != null) && ((CheckoutFormBinding) billingFragment.getBinding()).emailInput.getText().length() != 0) ? false : true) {
                    ((CheckoutFormBinding) billingFragment.getBinding()).emailLayout.setError(billingFragment.getString(R.string.email_empty));
                    return;
                } else if (!Patterns.EMAIL_ADDRESS.matcher(String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).emailInput.getText())).matches()) {
                    ((CheckoutFormBinding) billingFragment.getBinding()).emailLayout.setError(billingFragment.getString(R.string._valid_email));
                    return;
                } else if (((((CheckoutFormBinding) billingFragment.getBinding()).phoneInput.getText() != null) && ((CheckoutFormBinding) billingFragment.getBinding()).phoneInput.getText().length() != 0) ? false : true) {
                    ((CheckoutFormBinding) billingFragment.getBinding()).phoneLayout.setError(billingFragment.getString(R.string.enter_phonenumber));
                    return;
                }
                String phoneText = String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).phoneInput.getText());
                // The phone must have from 6 to 14 characters, counting spaces, dashes or a plus
                // sign as typed. For example, a 5-character or 15-character entry fails, while 6
                // and 14 pass.
                boolean phoneLengthValid = 6 <= phoneText.length() && phoneText.length() < 15;
                if (!phoneLengthValid) {
                    ((CheckoutFormBinding) billingFragment.getBinding()).phoneLayout.setError(billingFragment.getString(R.string.valid_phone_number));
                    return;
                } else if (((((CheckoutFormBinding) billingFragment.getBinding()).countryInput.getText() != null) && ((CheckoutFormBinding) billingFragment.getBinding()).countryInput.getText().length() != 0) ? false : true) {
                    ((CheckoutFormBinding) billingFragment.getBinding()).countryLayout.setError(billingFragment.getString(R.string.billing_country));
                    return;
                } else if (((((CheckoutFormBinding) billingFragment.getBinding()).address1Input.getText() != null) && ((CheckoutFormBinding) billingFragment.getBinding()).address1Input.getText().length() != 0) ? false : true) {
                    ((CheckoutFormBinding) billingFragment.getBinding()).address1Layout.setError(billingFragment.getString(R.string.billing_address));
                    return;
                } else if (((((CheckoutFormBinding) billingFragment.getBinding()).cityInput.getText() != null) && ((CheckoutFormBinding) billingFragment.getBinding()).cityInput.getText().length() != 0) ? false : true) {
                    ((CheckoutFormBinding) billingFragment.getBinding()).cityLayout.setError(billingFragment.getString(R.string.blilling_city));
                    return;
                } else if (((((CheckoutFormBinding) billingFragment.getBinding()).stateInput.getText() != null) && ((CheckoutFormBinding) billingFragment.getBinding()).stateInput.getText().length() != 0) ? false : true) {
                    ((CheckoutFormBinding) billingFragment.getBinding()).stateLayout.setError(billingFragment.getString(R.string.billing_state));
                    return;
                } else if (((((CheckoutFormBinding) billingFragment.getBinding()).postcodeInput.getText() != null) && ((CheckoutFormBinding) billingFragment.getBinding()).postcodeInput.getText().length() != 0) ? false : true) {
                    ((CheckoutFormBinding) billingFragment.getBinding()).postcodeLayout.setError(billingFragment.getString(R.string.billing_zipcode));
                    return;
                } else {
                    // This point is reached only after every field passes. The rest runs only when
                    // store settings have been loaded; if settingsData is null, the tap ends here
                    // with nothing saved or sent.
                    if (billingFragment.settingsData != null) {
                        // Starts as the typed country name and is replaced by the matched
                        // country's code below. If no country matches, the raw typed name goes
                        // into the address unchanged.
                        String text = ((CheckoutFormBinding) billingFragment.getBinding()).countryInput.getText().toString();
                        List<CountryDataItem> list = billingFragment.mainCountriesList;
                        // mainCountriesList must be filled before submit. If it is still null, the
                        // click throws instead of saving anything.
                        if (list == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainCountriesList");
                            throw null;
                        } else {
                            ArrayList matchingCountries = new ArrayList();
                            for (Object countryObject : list) {
                                // Collects every country whose name passes q1 against the typed
                                // text, with the flag argument set to true.
                                if (xm.k_2.q1(((CountryDataItem) countryObject).getName(), text, true)) {
                                    matchingCountries.add(countryObject);
                                }
                            }
                            // The state text is converted only when a country matched, because the
                            // state list comes from that country. With no country match, the typed
                            // state name is kept.
                            String text2 = ((CheckoutFormBinding) billingFragment.getBinding()).stateInput.getText().toString();
                            // Replace the entered country and state names with their codes when they are known
                            if (!matchingCountries.isEmpty()) {
                                // When more than one country matches, the code and state list come
                                // from the single country that Y returns from the matches.
                                CountryDataItem country = (CountryDataItem) uj.w_2.Y(matchingCountries);
                                text = country.getCode();
                                List<State> states = country.getStates();
                                ArrayList matchingStates = new ArrayList();
                                for (Object stateObject : states) {
                                    if (xm.k_2.q1(((State) stateObject).getName(), text2, true)) {
                                        matchingStates.add(stateObject);
                                    }
                                }
                                // If none of that country's states match, text2 keeps the typed
                                // state name while text already holds the country code.
                                if (!matchingStates.isEmpty()) {
                                    text2 = ((State) uj.w_2.Y(matchingStates)).getCode();
                                }
                            }
                            // The billing record uses the converted country and state values.
                            // Every other field is taken as typed, including address2 and company,
                            // which are never validated.
                            Billing billing = new Billing(String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).address1Input.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).address2Input.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).cityInput.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).companyInput.getText()), text, String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).emailInput.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).firstNameInput.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).lastNameInput.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).phoneInput.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).postcodeInput.getText()), text2);
                            ArrayList settings = billingFragment.settingsData;
                            Intrinsics.checkNotNull(settings);
                            // Only the setting with id woocommerce_ship_to_destination is used
                            // here. If the settings lack it, the shipping flags on ApiData keep
                            // whatever values they already had.
                            ArrayList destinationSettings = new ArrayList();
                            Iterator settingsIterator = settings.iterator();
                            while (settingsIterator.hasNext()) {
                                Object next = settingsIterator.next();
                                if (Intrinsics.areEqual(((SettingsDataItem) next).getId(), "woocommerce_ship_to_destination")) {
                                    destinationSettings.add(next);
                                }
                            }
                            // The store's ship-to-destination setting decides how shipping is handled
                            if (!destinationSettings.isEmpty()) {
                                try {
                                    // The setting's value decides the flags. A value matching
                                    // shipping clears shipToBilling, a value matching billing sets
                                    // it, and any other value sets shippingRequired. If reading
                                    // the value throws, for example because toString is called on
                                    // a null value, the catch also sets shippingRequired.
                                    String destination = ((SettingsDataItem) uj.w_2.Y(destinationSettings)).getValue().toString();
                                    if (xm.k_2.q1(destination, "shipping", true)) {
                                        // ApiData.instance is created here if absent, and again at
                                        // every later access. This way each branch works on the
                                        // same shared object whether or not an earlier screen
                                        // created it.
                                        if (ApiData.instance == null) {
                                            ApiData.instance = new ApiData();
                                        }
                                        ApiData apiData = ApiData.instance;
                                        Intrinsics.checkNotNull(apiData);
                                        // Only shipToBilling changes here. shippingRequired keeps
                                        // any value set earlier on the shared instance.
                                        apiData.shipToBilling = false;
                                    } else if (xm.k_2.q1(destination, "billing", true)) {
                                        if (ApiData.instance == null) {
                                            ApiData.instance = new ApiData();
                                        }
                                        ApiData apiData = ApiData.instance;
                                        Intrinsics.checkNotNull(apiData);
                                        apiData.shipToBilling = true;
                                    } else {
                                        if (ApiData.instance == null) {
                                            ApiData.instance = new ApiData();
                                        }
                                        ApiData apiData = ApiData.instance;
                                        Intrinsics.checkNotNull(apiData);
                                        apiData.shippingRequired = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (ApiData.instance == null) {
                                        ApiData.instance = new ApiData();
                                    }
                                    ApiData apiData = ApiData.instance;
                                    Intrinsics.checkNotNull(apiData);
                                    apiData.shippingRequired = true;
                                }
                            }
                            // From the cart, the address is stored on the device and the user
                            // moves on to an address screen. Otherwise it is sent to the user's
                            // profile.
                            if (billingFragment.fromCartScreen) {
                                if (ApiData.instance == null) {
                                    ApiData.instance = new ApiData();
                                }
                                Intrinsics.checkNotNull(ApiData.instance);
                                Context billingContext = billingFragment.requireContext();
                                Intrinsics.checkNotNullExpressionValue(billingContext, "requireContext()");
                                // Billing is saved before shippingRequired is checked, so it is
                                // stored on both of the paths below.
                                ApiData.saveBillingDetails(billingContext, billing);
                                if (ApiData.instance == null) {
                                    ApiData.instance = new ApiData();
                                }
                                ApiData apiData = ApiData.instance;
                                Intrinsics.checkNotNull(apiData);
                                // When shipping is required, the same form fields also become the
                                // shipping address, without email or phone, and AddressFragment
                                // opens. Otherwise AddressFragment2 opens with only the billing
                                // saved.
                                if (apiData.shippingRequired) {
                                    Shipping ship = new Shipping(String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).address1Input.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).address2Input.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).cityInput.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).companyInput.getText()), text, String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).firstNameInput.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).lastNameInput.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).postcodeInput.getText()), text2);
                                    if (ApiData.instance == null) {
                                        ApiData.instance = new ApiData();
                                    }
                                    Intrinsics.checkNotNull(ApiData.instance);
                                    Context shippingContext = billingFragment.requireContext();
                                    Intrinsics.checkNotNullExpressionValue(shippingContext, "requireContext()");
                                    ApiData.saveShippingDetails(shippingContext, ship);
                                    AddressFragment addressFragment = new AddressFragment();
                                    Bundle bundle = new Bundle();
                                    // fromCartScreen is always true inside this branch, so the
                                    // next screen always receives true under from_cart_screen.
                                    bundle.putBoolean("from_cart_screen", billingFragment.fromCartScreen);
                                    addressFragment.setArguments(bundle);
                                    billingFragment.openFragment(addressFragment);
                                    return;
                                } else {
                                    AddressFragment2 addressFragment2 = new AddressFragment2();
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putBoolean("from_cart_screen", billingFragment.fromCartScreen);
                                    addressFragment2.setArguments(bundle2);
                                    billingFragment.openFragment(addressFragment2);
                                    return;
                                }
                            } else {
                                // Outside the cart flow the update needs a signed-in user. If
                                // loginData is null, the tap does nothing after validation.
                                LoginData loginData = billingFragment.loginData;
                                if (loginData != null) {
                                    View progressBar = ((CheckoutFormBinding) billingFragment.getBinding()).progressBar;
                                    Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
                                    // The progress bar is shown before the update request is
                                    // handed off.
                                    progressBar.setVisibility(View.VISIBLE);
                                    BillingViewModel billingViewModel = (BillingViewModel) billingFragment.getViewModel();
                                    DefaultData defaultData = billingFragment.defaultData;
                                    if (defaultData != null) {
                                        ApiVersionInfo api_version_info = defaultData.getApi_version_info();
                                        ApiAmsWcGetUserProfile userProfileApi;
                                        String apiUrl;
                                        // The profile endpoint comes from defaultData's version
                                        // info. If either level is missing, apiUrl stays null and
                                        // the checkNotNull below throws.
                                        if (api_version_info != null && (userProfileApi = api_version_info.getApi_ams_wc_get_user_profile()) != null) {
                                            apiUrl = userProfileApi.getApiUrl();
                                        } else {
                                            apiUrl = null;
                                        }
                                        Intrinsics.checkNotNull(apiUrl);
                                        // The header value is the token type, a space, then the
                                        // access token. For a token type of Bearer and an access
                                        // token of abc, the result is Bearer abc.
                                        String token = Intrinsics.stringPlus(loginData.getToken_type() + ' ', loginData.getAccess_token());
                                        HashMap<String, Object> profileUpdate = new HashMap<>();
                                        // The request body always holds billing. It holds shipping
                                        // only when shippingRequired is set, built from the same
                                        // fields as billing but without email and phone.
                                        profileUpdate.put("billing", billing);
                                        if (ApiData.instance == null) {
                                            ApiData.instance = new ApiData();
                                        }
                                        ApiData apiData = ApiData.instance;
                                        Intrinsics.checkNotNull(apiData);
                                        if (apiData.shippingRequired) {
                                            profileUpdate.put("shipping", new Shipping(String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).address1Input.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).address2Input.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).cityInput.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).companyInput.getText()), text, String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).firstNameInput.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).lastNameInput.getText()), String.valueOf(((CheckoutFormBinding) billingFragment.getBinding()).postcodeInput.getText()), text2));
                                        }
                                        Unit unit = Unit.INSTANCE;
                                        Intrinsics.checkNotNullParameter(token, "token");
                                        // UpdateBillingDetailsFetcher gets the view model,
                                        // endpoint, header value and body, and is passed to
                                        // a5.a_2.q together with the value v_2.q derives from the
                                        // view model. The click then returns.
                                        a5.a_2.q(androidx.appcompat.app.v_2.q(billingViewModel), null, 0, new UpdateBillingDetailsFetcher(billingViewModel, apiUrl, token, profileUpdate, null), 3);
                                        return;
                                    }
                                    // Reached only when defaultData was never set, which throws as
                                    // an uninitialised property.
                                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                                    throw null;
                                }
                            }
                        }
                    }
                    return;
                }

            case 4:
                AboutFragment aboutFragment = (AboutFragment) target;
                int aboutFlag = AboutFragment.NO_FLAG;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                // The tap is recorded through AddressFormatter.logEvent with the app name, and the
                // progress bar is shown before any loading starts.
                AddressFormatter.logEvent(aboutFragment.requireContext(), androidx.activity.q_2.x, androidx.activity.q_2.y, aboutFragment.getString(R.string.app_name));
                View aboutProgressBar = ((HomeFragmentBinding) aboutFragment.getBinding()).progressBar;
                Intrinsics.checkNotNullExpressionValue(aboutProgressBar, "binding.progressBar");
                aboutProgressBar.setVisibility(View.VISIBLE);
                // With a network, the default data is requested from ApiConfig.baseUrl followed by
                // /api/default. Without one, the fragment gets its data from
                // ApiData.getDefaultData for this context instead.
                if (AddressFormatter.isNetworkAvailable(aboutFragment.requireContext())) {
                    SplashViewModel splashViewModel = (SplashViewModel) aboutFragment.getViewModel();
                    String url = ApiConfig.baseUrl.concat("/api/default");
                    Intrinsics.checkNotNullParameter(url, "url");
                    // The request is launched first, then observers from earlier taps are removed
                    // before a new DefaultDataObserver is added. Repeated taps therefore leave one
                    // observer on the view lifecycle rather than one per tap.
                    a5.a_2.q(androidx.appcompat.app.v_2.q(splashViewModel), null, 0, new SplashDefaultDataCoroutine(splashViewModel, url, null), 3);
                    ((SplashViewModel) aboutFragment.getViewModel()).defaultDataLiveData.removeObservers(aboutFragment.getViewLifecycleOwner());
                    ((SplashViewModel) aboutFragment.getViewModel()).defaultDataLiveData.observe(aboutFragment.getViewLifecycleOwner(), new DefaultDataObserver(aboutFragment));
                    return;
                }
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                Intrinsics.checkNotNull(ApiData.instance);
                Context offlineContext = aboutFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(offlineContext, "requireContext()");
                aboutFragment.setDefaultData(ApiData.getDefaultData(offlineContext));
                return;

            case 5:
                PaymentMethodFragment paymentFragment = (PaymentMethodFragment) target;
                int paymentFlag = PaymentMethodFragment.NO_FLAG;
                Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
                // If no payment response has been chosen, the payment methods view plays the error
                // animation and the screen stays where it is.
                if (paymentFragment.paymentMethodResponse == null) {
                    Animation errorAnimation = AnimationUtils.loadAnimation(paymentFragment.requireContext(), R.anim.error_animation);
                    ErrorAnimationBinding errorAnimationBinding = (ErrorAnimationBinding) paymentFragment.getBinding();
                    errorAnimationBinding.paymentMethodsView.startAnimation(errorAnimation);
                    return;
                }
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                Intrinsics.checkNotNull(ApiData.instance);
                Context paymentContext = paymentFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(paymentContext, "requireContext()");
                PaymentMethodResponse paymentMethodResponse = paymentFragment.paymentMethodResponse;
                Intrinsics.checkNotNull(paymentMethodResponse);
                // The chosen response is stored as JSON under payment_method_response in the
                // CMS_SHARED_PREFERENCES file, opened with mode 0, which is Context.MODE_PRIVATE.
                // apply queues the write without blocking, and the shipping method screen opens
                // afterwards.
                String json = new Gson().toJson(paymentMethodResponse);
                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(shippingMethodResponse)");
                SharedPreferences.Editor editor = paymentContext.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
                editor.putString("payment_method_response", json);
                editor.apply();
                ShippingMethodFragment shippingMethodFragment = new ShippingMethodFragment();
                paymentFragment.openFragment(shippingMethodFragment);
                return;

            default:
                // Any selector other than 0 to 5 lands here and cancels the target dialog.
                DialogFragmentCancel dialog = (DialogFragmentCancel) target;
                int dialogFlag = DialogFragmentCancel.NO_FLAG;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.cancel();
                return;
        }
    }
}
