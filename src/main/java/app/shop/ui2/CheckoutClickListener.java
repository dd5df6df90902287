/*
 * Handles the checkout button on the cart screen. It checks login, works out whether shipping is
 * needed, and publishes the cart total, items and coupons to the coupon view model. It then opens
 * the next checkout step. That step depends, in order, on whether the checkout field editor plugin
 * is active, whether the stored login flag is set, and the ship-to-destination setting. The
 * setting also sets flags on the shared ApiData instance before the address list opens. An empty
 * cart or null settings ends in a toast instead.
 */
package app.shop.ui2;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import app.viewmodel.CouponViewModel;
import app.viewmodel.FlagsViewModel;

import databinding.CartBinding;

import com.obvomex.shop.network.ApiData;
import com.obvomex.shop.network.models.asyncDashboard.Value;
import com.obvomex.shop.network.models.cart.CartProductItem;
import com.obvomex.shop.network.models.defaultData.Active_plugins;
import com.obvomex.shop.network.models.defaultData.DefaultData;
import com.obvomex.shop.network.models.settings.SettingsData;
import com.obvomex.shop.network.models.settings.SettingsDataItem;
import com.obvomex.shop.network.models.shipping.Coupons;

import java.util.ArrayList;
import java.util.Objects;

import logging.AppLog;
import toast.ToastUtil;
import utils.AppUtils;

public final class CheckoutClickListener implements View.OnClickListener {
    /**
     * When true, a click only shows the login toast and nothing else runs.
     */
    public final boolean loginRequired;
    public final CartFragment fragment;
    /**
     * When true, a click first checks the stored login flag and sends a logged-out user to the
     * login screen before any cart work.
     */
    public final boolean checkLoginState;
    /**
     * Store settings list; null sends the click to the "Add Products to cart" toast even when the
     * cart has items.
     */
    public final SettingsData settings;

    public CheckoutClickListener(
        boolean loginRequired, CartFragment fragment, boolean checkLoginState,
        SettingsData settings) {
        this.loginRequired = loginRequired;
        this.fragment = fragment;
        this.checkLoginState = checkLoginState;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        if (loginRequired) {
            ToastUtil.create(fragment.requireContext(), "Please login and proceed to checkout", 0).show();
        } else {
            if (checkLoginState) {
                Context context = fragment.requireContext();
                // The flag is read with a default of false, so a missing entry counts as logged
                // out. loggedIn is cleared before the login screen opens, which keeps the view
                // model in step with the stored flag.
                if (!context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) {
                    ((FlagsViewModel) fragment.flagsViewModel.getValue()).loggedIn.setValue(Boolean.FALSE);
                    fragment.addFragment(new LoginFragment());
                    return;
                }
            }
            // Both guards fall through to the toast at the end, so an empty cart and null settings
            // give the same message.
            if (!fragment.cartItems.isEmpty()) {
                if (settings != null) {
                    boolean hasVirtualProduct = false;
                    // Stops at the first virtual product; an item with no original product, or
                    // with a null virtual value, counts as not virtual.
                    for (CartProductItem item : fragment.cartItems) {
                        Value originalProduct = item.getOriginalProduct();
                        Boolean virtual;
                        if (originalProduct != null) {
                            virtual = originalProduct.getVirtual();
                        } else {
                            virtual = null;
                        }
                        if (Boolean.TRUE.equals(virtual)) {
                            hasVirtualProduct = true;
                            break;
                        }
                    }
                    ArrayList<SettingsDataItem> shipToCountries = new ArrayList<>();
                    for (SettingsDataItem item : settings) {
                        if (Objects.equals(item.getId(), "woocommerce_ship_to_countries")) {
                            shipToCountries.add(item);
                        }
                    }
                    // Only the first ship-to-countries entry is read; with no such entry, shipping
                    // is treated as enabled here.
                    boolean shippingDisabled = !shipToCountries.isEmpty()
                            && Objects.equals(shipToCountries.get(0).getValue(), "disabled");
                    AppLog.debug("ValueOfCartData", fragment.cartItems.toString());
                    // Shipping is required only when none of the three conditions holds: one
                    // virtual item among physical ones already sets it to false.
                    if (hasVirtualProduct) {
                        fragment.getCouponViewModel().shippingRequired.setValue(Boolean.FALSE);
                    } else if (shippingDisabled) {
                        fragment.getCouponViewModel().shippingRequired.setValue(Boolean.FALSE);
                    } else if (!fragment.isShippingAvailable) {
                        fragment.getCouponViewModel().shippingRequired.setValue(Boolean.FALSE);
                    } else {
                        fragment.getCouponViewModel().shippingRequired.setValue(Boolean.TRUE);
                    }
                    // The total is read back from the text shown on screen, not recomputed from
                    // the items. It is parsed with the store settings and the currency symbol,
                    // whose HTML entities are decoded first so the symbol matches the displayed
                    // text.
                    String totalText = ((CartBinding) fragment.getBinding()).totalAmountText.getText().toString();
                    DefaultData defaultData = fragment.defaultData;
                    String currencySymbol = defaultData.getCurrency_symbol();
                    float total = (float) AppUtils.parseAmount(totalText, settings,
                            Html.fromHtml(currencySymbol == null ? "" : currencySymbol, 63).toString());
                    fragment.getCouponViewModel().cartTotal.setValue(total);
                    CouponViewModel couponViewModel = fragment.getCouponViewModel();
                    ArrayList<CartProductItem> cartItems = fragment.cartItems;
                    couponViewModel.cartItems.setValue(cartItems);
                    // The same list instance goes to CouponObserver and to coupons, so anything
                    // the observer puts in it is reachable through coupons without another
                    // setValue.
                    ArrayList<Coupons> coupons = new ArrayList<>();
                    fragment.getCouponViewModel().appliedCoupons.observe(fragment.getViewLifecycleOwner(), new CouponObserver(coupons));
                    fragment.getCouponViewModel().coupons.setValue(coupons);
                    DefaultData pluginData = fragment.defaultData;
                    Iterable<Active_plugins> activePlugins = pluginData.getActive_plugins();
                    ArrayList<Active_plugins> checkoutEditorPlugins = new ArrayList<>();
                    for (Active_plugins plugin : activePlugins) {
                        if (Objects.equals(plugin.getPlugin(),
                                "woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php")) {
                            checkoutEditorPlugins.add(plugin);
                        }
                    }
                    // When the checkout field editor plugin is active, its form screen replaces
                    // the address and billing steps, and nothing below runs.
                    if (!checkoutEditorPlugins.isEmpty()) {
                        fragment.addFragment(new CheckoutFormFragment());
                        return;
                    }
                    Context context = fragment.requireContext();
                    // Logged-in users go to the saved address list; guests fall through to the
                    // billing details form. Both screens get from_cart_screen set to true.
                    if (context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) {
                        ArrayList<SettingsDataItem> shipToDestination = new ArrayList<>();
                        for (SettingsDataItem item : settings) {
                            if (Objects.equals(item.getId(), "woocommerce_ship_to_destination")) {
                                shipToDestination.add(item);
                            }
                        }
                        // With no ship-to-destination setting, the ApiData flags are left as they
                        // were.
                        if (!shipToDestination.isEmpty()) {
                            try {
                                // Each branch creates ApiData.instance on first use, so the flag
                                // always lands on the shared instance.
                                String destination = ((SettingsDataItem) uj.w_2.Y(shipToDestination)).getValue().toString();
                                // A "shipping" destination clears shipToBilling, a "billing" one
                                // sets it, and any other value sets billingOnly. Each branch sets
                                // only its own flag and leaves the others as they were.
                                if (xm.k_2.q1(destination, "shipping", true)) {
                                    if (ApiData.instance == null) {
                                        ApiData.instance = new ApiData();
                                    }
                                    ApiData apiData = ApiData.instance;
                                    apiData.shipToBilling = false;
                                } else if (xm.k_2.q1(destination, "billing", true)) {
                                    if (ApiData.instance == null) {
                                        ApiData.instance = new ApiData();
                                    }
                                    ApiData apiData = ApiData.instance;
                                    apiData.shipToBilling = true;
                                } else {
                                    if (ApiData.instance == null) {
                                        ApiData.instance = new ApiData();
                                    }
                                    ApiData apiData = ApiData.instance;
                                    apiData.billingOnly = true;
                                }
                            } catch (Exception e) {
                                // Any failure while reading or matching the value, such as a null
                                // value, falls back to billingOnly, the same as an unknown
                                // destination.
                                e.printStackTrace();
                                if (ApiData.instance == null) {
                                    ApiData.instance = new ApiData();
                                }
                                ApiData apiData = ApiData.instance;
                                apiData.billingOnly = true;
                            }
                        }
                        AddressListFragment addressFragment = new AddressListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("from_cart_screen", true);
                        addressFragment.setArguments(bundle);
                        fragment.addFragment(addressFragment);
                        return;
                    }
                    BillingDetailsFragment billingFragment = new BillingDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from_cart_screen", true);
                    billingFragment.setArguments(bundle);
                    fragment.addFragment(billingFragment);
                    return;
                }
            }
            // Reached only for an empty cart or null settings; every other path returns earlier
            // after opening a screen.
            ToastUtil.create(fragment.requireContext(), "Add Products to cart", 0).show();
        }
    }
}
