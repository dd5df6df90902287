/*
 * Drives the getting-started screen. One button opens the portal sign-in page in a custom tab and
 * starts AuthActivity's service; the other skips the portal. A skip press seeds endpoint URL
 * preferences from the stored AMS_WEBSITE_LINK. It then has the activity-scoped DefaultViewModel
 * request default store data and observes its defaultLoadError and storeDataModel streams. A
 * failure report retries once. A store result carrying an error opens customer login; otherwise
 * theme fields go into NewSharedPreference, endpoint keys are rewritten from api_version_info, and
 * the next activity opens.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.Utils
import com.obvomex.shop.Mvvm.viewmodel.DefaultViewModel
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.SplashMvvm
import com.obvomex.shop.R
import com.google.gson.Gson

/**
 * The fragment holds no data of its own beyond its views and the retry flag. Everything the skip
 * path produces is written to the NewSharedPreference singleton, and later screens read it from
 * there. The view must exist while the observers run, because they are bound to viewLifecycleOwner
 * and they call requireContext and requireActivity.
 */
class GettingStartedFragment : Fragment() {

    /**
     * Bound to R.id.btn_continue. Its click only opens the portal sign-in page and starts the
     * service. It never touches the ViewModel, the spinner or the endpoint keys.
     */
    private lateinit var submitButton: TextView
    /**
     * Bound to R.id.tv_skip. It is never disabled, so each press reseeds the endpoint keys and
     * starts a fresh store-data request through observeViewModel, even while an earlier request is
     * still pending.
     */
    private lateinit var skipBtn: TextView
    /**
     * Shown when skip is pressed. It is hidden again inside the store-data observer (on success,
     * on a non-empty error, or when the success writes throw) or when the one retry also fails.
     */
    private lateinit var progressBarportal: ProgressBar

    /**
     * Assigned in onCreateView from the activity's ViewModelProvider, so every fragment of the
     * same activity gets this same instance and it outlives this fragment's view. Being lateinit,
     * it must be set before observeViewModel runs. That holds because only the skip click, wired
     * after the assignment, calls it.
     */
    private lateinit var viewModelDefault: DefaultViewModel

    // Set once the single automatic retry for the current skip press has been made.
    private var defaultRetried = false


    /**
     * Inflates the layout, binds the three views, fetches the shared ViewModel and wires both
     * click listeners. No request is made here, so nothing loads until the user presses skip. The
     * view returned here is the one whose lifecycle viewLifecycleOwner later tracks for the
     * observers.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing the container still lets the layout's root resolve its layout
        // parameters against it.
        val view: View =
            inflater.inflate(R.layout.fragment_getting_started, container, false)

        // These casts throw ClassCastException if the layout gives these ids a different view
        // type. Both ids must therefore stay TextView or a subclass of it, such as Button.
        submitButton = view.findViewById(R.id.btn_continue) as TextView
        skipBtn = view.findViewById(R.id.tv_skip) as TextView
        // Must stay a ProgressBar in the layout for the same reason. Only its visibility is
        // changed anywhere in this class.
        progressBarportal = view.findViewById(R.id.progressBarportal) as ProgressBar


        // Scoped to requireActivity(), not to this fragment. The storeDataModel and
        // defaultLoadError streams therefore live as long as the activity, and a value they
        // received before this view was created can still be held when the observers attach.
        viewModelDefault = ViewModelProvider(requireActivity()).get(
            DefaultViewModel::class.java
        )

        // Runs on the main thread. The endpoint keys are written before the request starts. If the
        // response never arrives, or a key gets no usable route later, later screens still find
        // the seeded URL under that key.
        skipBtn.setOnClickListener({
            // Nothing disables skipBtn while the spinner is showing. A second press repeats every
            // step below and issues a new request on top of the first.
            progressBarportal.visibility = View.VISIBLE
            // Stores the two values held on SplashMvvm at the moment of the press under the
            // matching Constants keys. Whatever SplashMvvm holds then is what gets stored,
            // including an empty or unset value.
            NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET,SplashMvvm.AMS_CLIENT_SECRET)
            NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID,SplashMvvm.AMS_CLIENT_ID)
            // Every statement in this try writes an endpoint URL. If one throws, the writes after
            // it are skipped for this press, and the affected keys keep whatever they held from an
            // earlier run.
            try {
                // All seeded URLs share this one base, and each path is appended with no separator
                // in between. The stored link must therefore already end in a slash: a base of
                // "site/" gives "site/async-dashboard", while "site" would give
                // "siteasync-dashboard". Route selection later inserts its own slash between base
                // and route.
                val baseURLV1 = NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)
                // Default for the dashboard key. Route selection overwrites it only when
                // api_version_info offers an enabled, non-empty route for
                // api_ams_wc_get_async_dashboard.
                NewSharedPreference.getInstance().putString(Constants.dashBoardApi, "${baseURLV1}async-dashboard")
                // The route-selection entry that may overwrite this key is
                // api_ams_wc_post_send_password_reset_link. The key name, the seeded path and the
                // entry name all differ, so a rename must be carried through all three.
                NewSharedPreference.getInstance().putString(
                    Constants.customerForgetPasswordApi,
                    "${baseURLV1}lost-password"
                )
                // Overwritten later from api_ams_wc_get_pr_settings. The seeded path keeps the
                // full wc-points-rewards-settings form.
                NewSharedPreference.getInstance().putString(
                    Constants.customerRewardsSettingApi,
                    "${baseURLV1}wc-points-rewards-settings"
                )
                // Overwritten later from the api_ams_wc_get_menu entry.
                NewSharedPreference.getInstance().putString(
                    Constants.customerSideMenuApi,
                    "${baseURLV1}menu"
                )
                // This path has a sub-folder under products. Route selection replaces the whole
                // URL from api_ams_wc_get_all_categories, so the sub-folder only matters while no
                // route is usable.
                NewSharedPreference.getInstance().putString(
                    Constants.customerGetAllCategoryApi,
                    "${baseURLV1}products/all-categories"
                )
                // Seeded with the same "pages" path as getPagesApi below. Route selection also
                // feeds both keys from the same api_ams_wc_get_pages entry, so the two keys
                // normally hold equal URLs.
                NewSharedPreference.getInstance().putString(
                    Constants.customerSideMenuPagesApi,
                    "${baseURLV1}pages"
                )
                // Coupon key. Later overwritten only from api_ams_wc_get_coupon.
                NewSharedPreference.getInstance().putString(Constants.couponApi, "${baseURLV1}coupons")
                NewSharedPreference.getInstance().putString(Constants.getBlogsApi, "${baseURLV1}blogs")
                // Same URL as customerSideMenuPagesApi above. Both keys exist, so both must be
                // changed together if the pages path moves.
                NewSharedPreference.getInstance().putString(Constants.getPagesApi, "${baseURLV1}pages")
                // The list key and the details key below get the same seeded path. Route selection
                // gives them separate entries, api_ams_wc_get_custom_posts and
                // api_ams_wc_get_custom_post_details, so after a store response they can differ.
                NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, "${baseURLV1}custom-posts")
                NewSharedPreference.getInstance()
                    .putString(Constants.getCustomPostDetailsApi, "${baseURLV1}custom-posts")
                // Seeded from the user/auth-cookies path. Later overwritten from
                // api_ams_wc_get_user_auth_cookies.
                NewSharedPreference.getInstance()
                    .putString(Constants.getUserAuthApi, "${baseURLV1}user/auth-cookies")
                // Shares the user/profile path with getUserProfileApi. Both keys are later fed
                // from the one api_ams_wc_get_user_profile entry.
                NewSharedPreference.getInstance()
                    .putString(Constants.getUserProfileDetailsApi, "${baseURLV1}user/profile")
                // Checkout fields key. It may be replaced from api_ams_wc_get_checkout_fields.
                NewSharedPreference.getInstance()
                    .putString(Constants.getCheckOutFieldApi, "${baseURLV1}checkout-fields")
                // Logout key. It may be replaced from api_ams_wc_get_logout.
                NewSharedPreference.getInstance().putString(Constants.logoutApi, "${baseURLV1}logout")
                NewSharedPreference.getInstance().putString(Constants.getCountryApi, "${baseURLV1}countries")
                NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, "${baseURLV1}orders")
                NewSharedPreference.getInstance()
                    .putString(Constants.getPaymentGateWayApi, "${baseURLV1}paymentgateways")
                // The register and login keys are the first two blocks that route selection
                // rewrites, from api_ams_wc_register and api_ams_wc_login.
                NewSharedPreference.getInstance().putString(Constants.getRegisterApi, "${baseURLV1}register")
                NewSharedPreference.getInstance().putString(Constants.getLoginApi, "${baseURLV1}login")
                // The registered-order and guest-order keys are separate and come from separate
                // entries later, api_ams_wc_post_create_order and
                // api_ams_wc_post_create_guest_order.
                NewSharedPreference.getInstance()
                    .putString(Constants.getCreateOrderApi, "${baseURLV1}createorder")
                NewSharedPreference.getInstance().putString(
                    Constants.getCreateGuestOrderApi,
                    "${baseURLV1}create-guest-order"
                )
                NewSharedPreference.getInstance().putString(
                    Constants.getApplicableShippingApi,
                    "${baseURLV1}applicable-shipping-method"
                )
                // Verify-user key. It may be replaced from api_ams_wc_verify_user.
                NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, "${baseURLV1}verify-user")
                // Nested under user/profile like the two profile keys. It still has its own route
                // entry, api_ams_wc_post_user_profile_change_password.
                NewSharedPreference.getInstance().putString(
                    Constants.getUserChangePasswordApi,
                    "${baseURLV1}user/profile/change-password"
                )
                NewSharedPreference.getInstance()
                    .putString(Constants.getUserProfileApi, "${baseURLV1}user/profile")
                NewSharedPreference.getInstance()
                    .putString(Constants.getAllBlogCategoryApi, "${baseURLV1}all-blog-categories")
                // Effective-discount key. It may be replaced from
                // api_ams_wc_get_pr_effective_discount.
                NewSharedPreference.getInstance().putString(
                    Constants.getEffectiveDiscountApi,
                    "${baseURLV1}wc-points-rewards-effective-discount"
                )
                // Cart verification key. It may be replaced from
                // api_ams_wc_post_verify_cart_items.
                NewSharedPreference.getInstance()
                    .putString(Constants.getVerifyCartItemApi, "${baseURLV1}verify-cart-items")
                // Order details and customer settings keys. They may be replaced from
                // api_ams_wc_get_order_details and api_ams_wc_get_all_settings.
                NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, "${baseURLV1}orderdetails")
                NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, "${baseURLV1}settings")

                //products
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi,"${baseURLV1}products")
                // Seeded with the same products/reviews path as getCustomerReviewApi below. Route
                // selection writes both keys from api_ams_wc_get_product_reviews.
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi,"${baseURLV1}products/reviews")
                // Search key. It may be replaced from api_ams_wc_get_search_products.
                NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, "${baseURLV1}search-products")
                // The key is named for customer details, but its seeded path and its later source,
                // api_ams_wc_get_product_details, both concern product details.
                NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi,"${baseURLV1}product-details")
                // The second key holding the product reviews path. It stays equal to
                // getCustomerProductReviewApi whenever both are written from the same entry.
                NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi,"${baseURLV1}products/reviews")
                // Star-rating key. It may be replaced from
                // api_ams_wc_get_product_reviews_star_ratings.
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating,"${baseURLV1}products/reviews/star-ratings")
                // Review submission key. It may be replaced from api_ams_wc_post_product_reviews.
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi,"${baseURLV1}products/submit-reviews")

            } catch (E: Exception) {

            }
            // Runs on every skip press, even if the seeding above threw. Each call issues a new
            // request and replaces the observers registered by earlier presses.
            observeViewModel()
        })


        // Uses neither the ViewModel nor the spinner. It hands a URL to Utils.openLinkInCustomTab,
        // starts the host's service and leaves this fragment on screen.
        submitButton.setOnClickListener {

            // Read again on each press from Settings.Secure. The value is placed in the deviceid
            // query parameter of the sign-in URL below.
            val deviceID = Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)

            // CLIENT_PORTAL_URL is joined to the sign-in path with no separator, so it must end in
            // a slash for the result to read base/sign-in?deviceid=…. The host must be an
            // AuthActivity, or the cast that follows throws ClassCastException.
            Utils.openLinkInCustomTab(requireContext(),Constants.CLIENT_PORTAL_URL + "sign-in?deviceid=${deviceID}")

            (requireActivity() as AuthActivity).startService()

        }

        // This view's lifecycle is the one viewLifecycleOwner exposes. The observers registered
        // later stop as soon as this view is destroyed, even if the fragment itself remains.
        return  view
    }

    /**
     * Requests the default store data and registers three observers with the fragment's view
     * lifecycle as owner. They stop when this fragment's view is gone.
     */
    private fun observeViewModel() {
        // Reset on each call, so every skip press gets its own single retry, even if an earlier
        // press already used one.
        defaultRetried = false
        // Removes only observers registered with this view's lifecycle owner, that is, those from
        // earlier presses. Without this, each press would add another pair of observers and a
        // single result would be handled several times.
        viewModelDefault.storeDataModel.removeObservers(viewLifecycleOwner)
        viewModelDefault.defaultLoadError.removeObservers(viewLifecycleOwner)
        // The request starts before the observers are attached. LiveData keeps its latest value
        // and hands it to an observer that becomes active, so a result already held, whether from
        // this call or an earlier press, is delivered as soon as the observers below register.
        viewModelDefault.defaultData()
        viewModelDefault.storeDataModel.observe(viewLifecycleOwner, androidx.lifecycle.Observer { })

        // Only an exact true counts as failure; both false and null take the else branch. The
        // success case does nothing here, because the storeDataModel observer handles it.
        viewModelDefault.defaultLoadError.observe(viewLifecycleOwner, androidx.lifecycle.Observer { isError ->
            if (isError == true) {

                // Logged under the tag V2APICall for every failure report, including the one that
                // follows the retry.
                Log.w("V2APICall","fail")

                // The first reported failure requests the data again, and the retry's result
                // arrives through the same observers. A further failure hides the spinner so the
                // user can press skip again.
                if (!defaultRetried) {
                    // Set before defaultData is called again. A second failure report, however
                    // soon it arrives, then takes the else branch instead of retrying a third
                    // time.
                    defaultRetried = true
                    viewModelDefault.defaultData()
                } else {
                    // Only hides the spinner. No message is shown and nothing navigates, so the
                    // user stays here and can press skip again, which resets defaultRetried.
                    progressBarportal.visibility = View.GONE
                }

            } else {
                // Only logs. The spinner is cleared by the storeDataModel observer, not here.
                Log.w("V2APICall","Successfull")
            }
        })

            // Does the rest of the skip path in order. It decides success from dataStore.error,
            // copies theme and settings into preferences, rewrites endpoint URLs from
            // api_version_info, and then opens NewMainActivity (or sign-in first, see the end).
            viewModelDefault.storeDataModel.observe(viewLifecycleOwner, androidx.lifecycle.Observer { dataStore ->

                val error: String = try {

                    // If reading or converting the error throws, error becomes the empty string
                    // and the success branch below runs. An exception while reading the error is
                    // therefore treated the same as no error.
                    dataStore.error.toString()

                } catch (E: Exception) {
                    ""
                }


                // Logs the stored Constants.defaultFail value on every delivery, whichever branch
                // follows. It plays no part in the decision.
                Log.e("fail",NewSharedPreference.getInstance().getString(Constants.defaultFail))
                // One try covers the whole success or failure handling. Any exception inside,
                // typically from a !! on a missing theme field, lands in the catch below, which
                // hides the spinner. Route selection in the next try still runs.
                try {
                    // An empty error means success. Example: error "" → the store and theme are
                    // written, then route selection and navigation run. Error "timeout" → straight
                    // to customer login, and the observer returns.
                    if (error.equals("")) {

                        // The selected store is parsed from the JSON text kept under
                        // "responseDefaultModel", not taken from the observed dataStore. That
                        // preference must therefore hold the matching response when this observer
                        // fires.
                        val responseV1 = NewSharedPreference.getInstance().getString("responseDefaultModel")
                        // Gson builds a new DataStore object from that text. The observed
                        // dataStore stays as it was.
                        val storeInfo = Gson().fromJson(responseV1, DataStore::class.java)
                        NewSharedPreference.getInstance()
                            .setSelectedNewStore(storeInfo)

                        // The first !!-guarded write outside any inner try. If theme,
                        // subscription_add_ons or consent_form_feature is null, this throws, and
                        // none of the keys below are written for this response, IS_SKIP_PORTAL
                        // included.
                        NewSharedPreference.getInstance().putString("ConsentForm", dataStore.theme!!.subscription_add_ons!!.consent_form_feature!!.status.toString())

                        // A separate try, so a missing login-screen field abandons only the rest
                        // of this group of six keys. The writes after the catch still run.
                        try {

                            // Here and for ButtonColor the colour itself carries no !!, so a null
                            // colour is stored as the text "null". The next four have !! on the
                            // value and throw instead, ending the group early.
                            NewSharedPreference.getInstance()
                                .putString("ButtonTextColor", dataStore.theme!!.loginsignup_screen!!.login_screen_button_text_color.toString())

                            NewSharedPreference.getInstance()
                                .putString("ButtonColor", dataStore.theme!!.loginsignup_screen!!.login_screen_button_color.toString())

                            NewSharedPreference.getInstance()
                                .putString("PrimaryColor", dataStore.theme!!.loginsignup_screen!!.login_screen_primary_color!!.toString())

                            NewSharedPreference.getInstance()
                                .putString("SecondaryColor", dataStore.theme!!.loginsignup_screen!!.login_screen_secondary_color!!.toString())

                            NewSharedPreference.getInstance()
                                .putString("LoginBackGroundColor", dataStore.theme!!.loginsignup_screen!!.login_screen_bg_color!!.toString())

                            NewSharedPreference.getInstance()
                                .putString("LoginBackGroundImage", dataStore.theme!!.loginsignup_screen!!.login_screen_bg_image!!.toString())

                        } catch (e: Exception) {
                            // Prints the stack trace and moves on. Keys in the group written
                            // before the failure keep their new values; those after it keep
                            // whatever was stored before.
                            e.printStackTrace()
                        }

                        // The consent title and description also need the nested data object. A
                        // null data stops every write from here down.
                        NewSharedPreference.getInstance()
                            .putString("ConsentFormTitle", dataStore.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_title.toString())

                        NewSharedPreference.getInstance()
                            .putString("ConsentFormDescription", dataStore.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_description.toString())

                        // Comes from aws_directory, not theme. A store whose aws_directory,
                        // loginRegister or loginBackground is null fails here even when its theme
                        // is complete.
                        NewSharedPreference.getInstance()
                            .putString("LoginScreenBackground", dataStore.aws_directory!!.loginRegister!!.loginBackground!!.background.toString())

                        // app_id carries !!, so a null value throws here rather than storing
                        // "null".
                        NewSharedPreference.getInstance()
                            .putString("LoginScreenAppId", dataStore.theme!!.loginsignup_screen!!.app_id!!.toString())

                        // aws_url is checked with !!, so a missing value ends the success writes
                        // at this point.
                        NewSharedPreference.getInstance()
                            .putString("AwsUrl", dataStore.aws_url!!.toString())

                        // user_id and the two opacity fields have no !! on the value itself. Nulls
                        // there are saved as the text "null", and later readers get that string.
                        NewSharedPreference.getInstance()
                            .putString("UserId", dataStore.theme!!.loginsignup_screen!!.user_id.toString())

                        NewSharedPreference.getInstance()
                            .putString("LoginOpacityColor", dataStore.theme!!.loginsignup_screen!!.opacity_color.toString())

                        NewSharedPreference.getInstance()
                            .putString("LoginOpacityPercent", dataStore.theme!!.loginsignup_screen!!.opacity_percent.toString())

                        // The logo image, logo text and logo text colour follow the same pattern:
                        // the value has no !!, but loginsignup_screen still must be non-null.
                        NewSharedPreference.getInstance()
                            .putString("AppLogoImage", dataStore.theme!!.loginsignup_screen!!.login_screen_app_logo_image.toString())

                        NewSharedPreference.getInstance()
                            .putString("AppLogoText", dataStore.theme!!.loginsignup_screen!!.login_screen_app_logo_text.toString())

                        NewSharedPreference.getInstance()
                            .putString("AppLogoTextColor", dataStore.theme!!.loginsignup_screen!!.login_screen_app_logo_text_color.toString())

                        // Read from aws_directory.loginRegister.loginLogo. A null at any of those
                        // three levels throws and skips the keys below, including LoginPageDisplay
                        // and DisPlaySkip, which decide the screen opened at the end.
                        NewSharedPreference.getInstance()
                            .putString("AppLogo", dataStore.aws_directory!!.loginRegister!!.loginLogo!!.logo.toString())

                        // The end of this observer reads this key back and requires the exact text
                        // "1" for sign-in first. Any other form, such as "true", does not count.
                        NewSharedPreference.getInstance()
                            .putString("LoginPageDisplay", dataStore.theme!!.app_settings!!.general_settings!!.is_login_first_screen.toString())

                        // Parsed at the end with toIntOrNull. "0" means no guest browsing and "1"
                        // means guests may browse. Non-numeric text such as "true" or "null" gives
                        // null and counts as neither.
                        NewSharedPreference.getInstance()
                            .putString("DisPlaySkip", dataStore.theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool.toString())

                        // The Facebook and Google login flags are stored as their toString text.
                        // Readers must compare against that exact form.
                        NewSharedPreference.getInstance()
                            .putString("FaceBookAllowed", dataStore.theme!!.app_settings!!.general_settings!!.social_login_fb_allowed_bool.toString())

                        NewSharedPreference.getInstance()
                            .putString("GoogleAllowed", dataStore.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool.toString())

                        // Stored as toString text like the flags above, so whatever type the field
                        // has on DataStore decides the stored form.
                        NewSharedPreference.getInstance()
                            .putString("RegistrationAllowed", dataStore.theme!!.app_settings!!.general_settings!!.user_registration_allowed_bool.toString())

                        NewSharedPreference.getInstance()
                            .putString("CustomerTermsAndCondition", dataStore.theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url.toString())

                        // Both SignInUpModule here and DisableLoginSignUpModule below store the
                        // same disable_login_signup_module value, so the two keys always agree
                        // after a full write.
                        NewSharedPreference.getInstance()
                            .putString("SignInUpModule", dataStore.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString())

                        // DisplayShareOption and AppShareOption below also store one field,
                        // app_share_allowed_bool, under two keys.
                        NewSharedPreference.getInstance()
                            .putString("DisplayShareOption", dataStore.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString())

                        NewSharedPreference.getInstance()
                            .putString("DisplayShareUrl", dataStore.theme!!.app_settings!!.general_settings!!.app_share_url.toString())

                        // base_style is a separate branch of theme. A null base_style stops the
                        // writes at this point.
                        NewSharedPreference.getInstance()
                            .putString("HeaderPrimaryColor", dataStore.theme!!.base_style!!.header_primary_color.toString())

                        NewSharedPreference.getInstance()
                            .putString("HeaderSecondaryColor", dataStore.theme!!.base_style!!.header_secondary_color.toString())

                        NewSharedPreference.getInstance()
                            .putString("DisableLoginSignUpModule", dataStore.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString())

                        NewSharedPreference.getInstance()
                            .putString("AppShareOption", dataStore.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString())

                        // The business contact fields need app_business_details to be non-null.
                        // The email and phone values themselves may be null and are then stored as
                        // "null".
                        NewSharedPreference.getInstance()
                            .putString("AppBusinessEmail", dataStore.theme!!.app_settings!!.app_business_details!!.business_contact_email.toString())

                        NewSharedPreference.getInstance()
                            .putString("AppBusinessCall", dataStore.theme!!.app_settings!!.app_business_details!!.business_contact_phone.toString())

                        // The end of this observer reads this key back. Only the exact text "0"
                        // marks a store without authorization; a null store_authorization becomes
                        // "null" and counts the same as any value other than "0".
                        NewSharedPreference.getInstance()
                            .putString("StoreAuthorization", dataStore.store_authorization.toString())

                        // The menu keys all need the menu object to be non-null. menu_type itself
                        // is stored as its text even when null.
                        NewSharedPreference.getInstance()
                            .putString("MenuType", dataStore.theme!!.app_settings!!.menu!!.menu_type.toString())

                        // The three custom-menu flags use !! on enable or include. A null flag
                        // throws and skips the remaining menu keys, IS_SKIP_PORTAL and the spinner
                        // update in this block; the catch then hides the spinner.
                        NewSharedPreference.getInstance()
                            .putString("CustomMenuCategories", dataStore.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable!!.toString())

                        // CustomMenuCategoriesPages takes include from custom_menu_pages, while
                        // CustomMenuCategoriesPagesEnable below takes enable from the same object.
                        NewSharedPreference.getInstance()
                            .putString("CustomMenuCategoriesPages", dataStore.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString())

                        NewSharedPreference.getInstance()
                            .putString("CustomMenuBlog", dataStore.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable!!.toString())

                        NewSharedPreference.getInstance()
                            .putString(
                                "CustomMenuCategoriesPagesEnable",
                                dataStore.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable!!.toString()
                            )

                        // Stored with toString, so whatever structure default_menus has is
                        // flattened into its string form, and readers must parse that form.
                        NewSharedPreference.getInstance()
                            .putString("DefaultMenu", dataStore.theme!!.app_settings!!.menu!!.default_menus.toString())

                        // A separate try, so a null app_settings or app_bottom_menu here is logged
                        // and skipped without stopping the IS_SKIP_PORTAL write and the spinner
                        // update below.
                        try {
                            // The stored text is whatever toString of the app_bottom_menu type
                            // produces.
                            NewSharedPreference.getInstance()
                                .putString("BottomMenuItem", dataStore.theme!!.app_settings!!.app_bottom_menu!!.toString())

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Written last among the success writes. It is set to false only when
                        // every !!-guarded field above was present; otherwise the key keeps its
                        // earlier value.
                        NewSharedPreference.getInstance().putBoolean(
                            Constants.IS_SKIP_PORTAL,
                            false
                        )

                        // Hidden before route selection. The screen shows no progress while the
                        // endpoint keys are rewritten and the next activity starts.
                        progressBarportal.visibility = View.GONE

                    } else {
                        // Any non-empty error ends up here.
                        progressBarportal.visibility = View.GONE
                        // Skips the theme writes, IS_SKIP_PORTAL and route selection. The endpoint
                        // keys keep the values seeded on this skip press.
                        val i = Intent(requireContext(), NewCustomerLoginActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK clears the current task, so the login
                        // activity becomes its root and Back cannot return to this screen.
                        i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(i)
                        // Ends the host activity on this path as well, so nothing from the
                        // getting-started flow stays open behind the login screen.
                        requireActivity().finish()
                        // The store failed to load: the route selection below must not open
                        // NewMainActivity over the login screen.
                        return@Observer
                    }
                } catch (e: Exception) {
                    // Reached when any write above throws. Only the spinner is hidden; execution
                    // continues into route selection and navigation, so a partial theme write
                    // still leads to the next activity.
                    progressBarportal.visibility = View.GONE

                }

                // Rewrites endpoint keys from the per-endpoint entries in api_version_info. The
                // keys rewritten here are the ones the skip handler seeded, and any key that no
                // block writes keeps its seeded value.
                try {
                // The statuses and base URLs go through toString, so a null status becomes "null"
                // and never equals "1".
                val apiV2Status = dataStore.api_v2_status.toString()
                val apiV1Status = dataStore.api_v1_status.toString()
                val apiV2BaseURL = dataStore.api_v2_baseurl.toString()
                val apiV1BaseURL = dataStore.api_v1_baseurl.toString()
                    Log.e("apiV2Status", apiV2Status)
                // v2 is chosen whenever it is on and has a non-empty base, even if v1 is also on.
                // Example: api_v2_status 1, api_v2_baseurl "b2" → v2 branch. api_v2_status 0,
                // api_v1_status 1, api_v1_baseurl "b1" → v1 branch. Both off → no key is
                // rewritten.
                if (apiV2Status == "1" && apiV2BaseURL != "") {
                        // The rule for each entry in this branch: v2_status 1 with a non-empty
                        // v2_route wins. v2_status 1 with an empty v2_route, or v2_status other
                        // than 1, falls back to v1 when v1_status is 1 and v1_route is non-empty.
                        // Otherwise the key is not written. A null status counts as off.
                        if (dataStore.api_version_info.api_ams_wc_login.v2_status != null && dataStore.api_version_info.api_ams_wc_login.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_login.v2_route != "") {
                                // Base and route are joined with a slash. With apiV2BaseURL "b2"
                                // and v2_route "login", getLoginApi becomes "b2/login".
                                NewSharedPreference.getInstance().putString(Constants.getLoginApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_login.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_login.v1_status != null && dataStore.api_version_info.api_ams_wc_login.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_login.v1_route != "") {
                                    // This fallback, inside the v2 branch, joins the route to
                                    // apiV1BaseURL. Only the entry's own v1_status and v1_route
                                    // are checked, not api_v1_status.
                                    NewSharedPreference.getInstance().putString(Constants.getLoginApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_login.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_login.v1_status != null && dataStore.api_version_info.api_ams_wc_login.v1_status == 1) {
                            // The entry is off for v2, so v1 is used when allowed. Example:
                            // v2_status 0, v1_status 1, v1_route "login", apiV1BaseURL "b1" →
                            // "b1/login". With v1_status 0 as well, getLoginApi keeps its seeded
                            // URL.
                            if (dataStore.api_version_info.api_ams_wc_login.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getLoginApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_login.v1_route}")
                            }
                        }
                        // Same three-way choice for the register key. If neither route is usable,
                        // getRegisterApi keeps the "register" path seeded on the skip press.
                        if (dataStore.api_version_info.api_ams_wc_register.v2_status != null && dataStore.api_version_info.api_ams_wc_register.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_register.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getRegisterApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_register.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_register.v1_status != null && dataStore.api_version_info.api_ams_wc_register.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_register.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getRegisterApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_register.v1_route}")
                               }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_register.v1_status != null && dataStore.api_version_info.api_ams_wc_register.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_register.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getRegisterApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_register.v1_route}")
                            }
                        }
                        // Dashboard key. Example: v2_status 1 with v2_route "" and v1_status 1
                        // with v1_route "dash" → "b1/dash" built from apiV1BaseURL, even though
                        // this branch was picked for v2.
                        if (dataStore.api_version_info.api_ams_wc_get_async_dashboard.v2_status != null && dataStore.api_version_info.api_ams_wc_get_async_dashboard.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_async_dashboard.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.dashBoardApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_async_dashboard.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && dataStore.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.dashBoardApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_async_dashboard.v1_route}")
                               }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && dataStore.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.dashBoardApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_async_dashboard.v1_route}")
                            }
                        }
                        // Countries key. Example: v2_status 1 with v2_route "countries" →
                        // "b2/countries"; any v1 settings on the entry are then ignored.
                        if (dataStore.api_version_info.api_ams_wc_get_countries.v2_status != null && dataStore.api_version_info.api_ams_wc_get_countries.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_countries.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCountryApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_countries.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_countries.v1_status != null && dataStore.api_version_info.api_ams_wc_get_countries.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCountryApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_countries.v1_route}")
                               }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_countries.v1_status != null && dataStore.api_version_info.api_ams_wc_get_countries.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCountryApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_countries.v1_route}")
                            }
                        }
                        // Payment gateways key. Example: v2_status null counts as off, so with
                        // v1_status 1 and v1_route "pg" the key becomes "b1/pg".
                        if (dataStore.api_version_info.api_ams_wc_get_payment_gateways.v2_status != null && dataStore.api_version_info.api_ams_wc_get_payment_gateways.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_payment_gateways.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_payment_gateways.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && dataStore.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_payment_gateways.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && dataStore.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_payment_gateways.v1_route}")
                            }
                        }
                        // Customer settings key, fed from api_ams_wc_get_all_settings. The seeded
                        // default was the "settings" path.
                        if (dataStore.api_version_info.api_ams_wc_get_all_settings.v2_status != null && dataStore.api_version_info.api_ams_wc_get_all_settings.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_all_settings.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_all_settings.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_all_settings.v1_status != null && dataStore.api_version_info.api_ams_wc_get_all_settings.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_all_settings.v1_route}")
                               }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_all_settings.v1_status != null && dataStore.api_version_info.api_ams_wc_get_all_settings.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_all_settings.v1_route}")
                            }
                        }
                        // Shipping method key. Example: v2_status 1, v2_route "", v1_status 0 →
                        // nothing is written, and the seeded applicable-shipping-method URL stays.
                        if (dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status != null && dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route}")
                               }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route}")
                            }
                        }
                        // Cart verification key, from the post_verify_cart_items entry.
                        if (dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v2_status != null && dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v1_route}")
                            }
                        }
                        // Order details key. Its seeded default was the "orderdetails" path, with
                        // no separator inside the name.
                        if (dataStore.api_version_info.api_ams_wc_get_order_details.v2_status != null && dataStore.api_version_info.api_ams_wc_get_order_details.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_order_details.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_order_details.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_order_details.v1_status != null && dataStore.api_version_info.api_ams_wc_get_order_details.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_order_details.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_order_details.v1_status != null && dataStore.api_version_info.api_ams_wc_get_order_details.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_order_details.v1_route}")
                            }
                        }
                        // Guest order key. It is kept apart from the registered-order key below
                        // because the two come from different entries.
                        if (dataStore.api_version_info.api_ams_wc_post_create_guest_order.v2_status != null && dataStore.api_version_info.api_ams_wc_post_create_guest_order.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_post_create_guest_order.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_post_create_guest_order.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && dataStore.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_create_guest_order.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && dataStore.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_create_guest_order.v1_route}")
                            }
                        }
                        // Registered-order key, from api_ams_wc_post_create_order.
                        if (dataStore.api_version_info.api_ams_wc_post_create_order.v2_status != null && dataStore.api_version_info.api_ams_wc_post_create_order.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_post_create_order.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_post_create_order.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_post_create_order.v1_status != null && dataStore.api_version_info.api_ams_wc_post_create_order.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_create_order.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_post_create_order.v1_status != null && dataStore.api_version_info.api_ams_wc_post_create_order.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_create_order.v1_route}")
                            }
                        }
                        // My-orders key, from api_ams_wc_get_orders. Example: v2_status 1,
                        // v2_route "orders" → "b2/orders".
                        if (dataStore.api_version_info.api_ams_wc_get_orders.v2_status != null && dataStore.api_version_info.api_ams_wc_get_orders.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_orders.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getMyOrderApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_orders.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_orders.v1_status != null && dataStore.api_version_info.api_ams_wc_get_orders.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getMyOrderApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_orders.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_orders.v1_status != null && dataStore.api_version_info.api_ams_wc_get_orders.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getMyOrderApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_orders.v1_route}")
                            }
                        }
                        // Coupon key, from api_ams_wc_get_coupon.
                        if (dataStore.api_version_info.api_ams_wc_get_coupon.v2_status != null && dataStore.api_version_info.api_ams_wc_get_coupon.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_coupon.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.couponApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_coupon.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_coupon.v1_status != null && dataStore.api_version_info.api_ams_wc_get_coupon.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.couponApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_coupon.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_coupon.v1_status != null && dataStore.api_version_info.api_ams_wc_get_coupon.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.couponApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_coupon.v1_route}")
                            }
                        }
                        // Side menu key, from api_ams_wc_get_menu.
                        if (dataStore.api_version_info.api_ams_wc_get_menu.v2_status != null && dataStore.api_version_info.api_ams_wc_get_menu.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_menu.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_menu.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_menu.v1_status != null && dataStore.api_version_info.api_ams_wc_get_menu.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_menu.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_menu.v1_status != null && dataStore.api_version_info.api_ams_wc_get_menu.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_menu.v1_route}")
                            }
                        }
                        // All-categories key, from api_ams_wc_get_all_categories. A usable route
                        // replaces the whole seeded URL, including its products sub-folder.
                        if (dataStore.api_version_info.api_ams_wc_get_all_categories.v2_status != null && dataStore.api_version_info.api_ams_wc_get_all_categories.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_all_categories.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_all_categories.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_all_categories.v1_status != null && dataStore.api_version_info.api_ams_wc_get_all_categories.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_all_categories.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_all_categories.v1_status != null && dataStore.api_version_info.api_ams_wc_get_all_categories.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_all_categories.v1_route}")
                            }
                        }
                        // Blogs key, from api_ams_wc_get_blogs.
                        if (dataStore.api_version_info.api_ams_wc_get_blogs.v2_status != null && dataStore.api_version_info.api_ams_wc_get_blogs.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_blogs.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getBlogsApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_blogs.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_blogs.v1_status != null && dataStore.api_version_info.api_ams_wc_get_blogs.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getBlogsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_blogs.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_blogs.v1_status != null && dataStore.api_version_info.api_ams_wc_get_blogs.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getBlogsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_blogs.v1_route}")
                            }
                        }
                        // The first of two blocks driven by api_ams_wc_get_pages. This one writes
                        // getPagesApi.
                        if (dataStore.api_version_info.api_ams_wc_get_pages.v2_status != null && dataStore.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getPagesApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pages.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_pages.v1_status != null && dataStore.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getPagesApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pages.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_pages.v1_status != null && dataStore.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getPagesApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pages.v1_route}")
                            }
                        }
                        // The same api_ams_wc_get_pages entry is written to
                        // customerSideMenuPagesApi, so both page keys end with the same URL, just
                        // as they were seeded with the same path.
                        if (dataStore.api_version_info.api_ams_wc_get_pages.v2_status != null && dataStore.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pages.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_pages.v1_status != null && dataStore.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pages.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_pages.v1_status != null && dataStore.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pages.v1_route}")
                            }
                        }
                        // Blog categories key, from api_ams_wc_get_all_blog_categories.
                        if (dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v2_status != null && dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v1_route}")
                            }
                        }
                        // Rewards settings key. Its source entry is api_ams_wc_get_pr_settings,
                        // whose name differs from the key's.
                        if (dataStore.api_version_info.api_ams_wc_get_pr_settings.v2_status != null && dataStore.api_version_info.api_ams_wc_get_pr_settings.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_pr_settings.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pr_settings.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && dataStore.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pr_settings.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && dataStore.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pr_settings.v1_route}")
                            }
                        }
                        // Effective discount key, from api_ams_wc_get_pr_effective_discount.
                        if (dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status != null && dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route}")
                            }
                        }
                        // Custom posts list key, from its own entry. From here on it can differ
                        // from the details key, which was seeded with the same path.
                        if (dataStore.api_version_info.api_ams_wc_get_custom_posts.v2_status != null && dataStore.api_version_info.api_ams_wc_get_custom_posts.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_custom_posts.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomPostApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_custom_posts.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && dataStore.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomPostApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_custom_posts.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && dataStore.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomPostApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_custom_posts.v1_route}")
                            }
                        }
                        // Custom post details key, from api_ams_wc_get_custom_post_details.
                        if (dataStore.api_version_info.api_ams_wc_get_custom_post_details.v2_status != null && dataStore.api_version_info.api_ams_wc_get_custom_post_details.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_custom_post_details.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_custom_post_details.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && dataStore.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_custom_post_details.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && dataStore.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_custom_post_details.v1_route}")
                            }
                        }
                        // Verify-user key, from api_ams_wc_verify_user.
                        if (dataStore.api_version_info.api_ams_wc_verify_user.v2_status != null && dataStore.api_version_info.api_ams_wc_verify_user.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_verify_user.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_verify_user.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_verify_user.v1_status != null && dataStore.api_version_info.api_ams_wc_verify_user.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_verify_user.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_verify_user.v1_status != null && dataStore.api_version_info.api_ams_wc_verify_user.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_verify_user.v1_route}")
                            }
                        }
                        // The first of two blocks driven by api_ams_wc_get_user_profile. This one
                        // writes getUserProfileApi.
                        if (dataStore.api_version_info.api_ams_wc_get_user_profile.v2_status != null && dataStore.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getUserProfileApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_user_profile.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_user_profile.v1_status != null && dataStore.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getUserProfileApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_user_profile.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_user_profile.v1_status != null && dataStore.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getUserProfileApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_user_profile.v1_route}")
                            }
                        }
                        // The same profile entry is written to getUserProfileDetailsApi, so both
                        // profile keys get the same URL.
                        if (dataStore.api_version_info.api_ams_wc_get_user_profile.v2_status != null && dataStore.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_user_profile.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_user_profile.v1_status != null && dataStore.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_user_profile.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_user_profile.v1_status != null && dataStore.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_user_profile.v1_route}")
                            }
                        }
                        // Auth cookies key, from api_ams_wc_get_user_auth_cookies.
                        if (dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status != null && dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getUserAuthApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getUserAuthApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getUserAuthApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route}")
                            }
                        }
                        // Change password key, from api_ams_wc_post_user_profile_change_password.
                        if (dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status != null && dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route}")
                            }
                        }
                        // Logout key, from api_ams_wc_get_logout.
                        if (dataStore.api_version_info.api_ams_wc_get_logout.v2_status != null && dataStore.api_version_info.api_ams_wc_get_logout.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_logout.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.logoutApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_logout.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_logout.v1_status != null && dataStore.api_version_info.api_ams_wc_get_logout.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.logoutApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_logout.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_logout.v1_status != null && dataStore.api_version_info.api_ams_wc_get_logout.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.logoutApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_logout.v1_route}")
                            }
                        }
                        // Checkout fields key, from api_ams_wc_get_checkout_fields.
                        if (dataStore.api_version_info.api_ams_wc_get_checkout_fields.v2_status != null && dataStore.api_version_info.api_ams_wc_get_checkout_fields.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_checkout_fields.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_checkout_fields.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && dataStore.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_checkout_fields.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && dataStore.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_checkout_fields.v1_route}")
                            }
                        }
                        // Forgotten-password key. Its source is the password reset link entry, not
                        // one named like the key.
                        if (dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status != null && dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route}")
                            }
                        }

                        //products
                    if (dataStore.api_version_info.api_ams_wc_get_products.v2_status != null && dataStore.api_version_info.api_ams_wc_get_products.v2_status == 1) {
                        // Products key. If api_ams_wc_get_products is absent, the dereference
                        // throws; the catch at the end of the observer then skips every later
                        // block and the navigation.
                        if (dataStore.api_version_info.api_ams_wc_get_products.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_products.v2_route}")
                        } else if (dataStore.api_version_info.api_ams_wc_get_products.v1_status != null && dataStore.api_version_info.api_ams_wc_get_products.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_products.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_products.v1_route}")
                            }
                        }
                    } else if (dataStore.api_version_info.api_ams_wc_get_products.v1_status != null && dataStore.api_version_info.api_ams_wc_get_products.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_products.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_products.v1_route}")
                        }
                    }
                        // Review list key, from api_ams_wc_get_product_reviews. The same entry is
                        // read again further down for the second review key.
                        if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v2_status != null && dataStore.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_reviews.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_route}")
                            }
                        }

                        // Product search key, from api_ams_wc_get_search_products.
                        if (dataStore.api_version_info.api_ams_wc_get_search_products.v2_status != null && dataStore.api_version_info.api_ams_wc_get_search_products.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_search_products.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_search_products.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_search_products.v1_status != null && dataStore.api_version_info.api_ams_wc_get_search_products.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_search_products.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_search_products.v1_status != null && dataStore.api_version_info.api_ams_wc_get_search_products.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_search_products.v1_route}")
                            }
                        }

                        // Product details key, from api_ams_wc_get_product_details.
                        if (dataStore.api_version_info.api_ams_wc_get_product_details.v2_status != null && dataStore.api_version_info.api_ams_wc_get_product_details.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_product_details.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_details.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_product_details.v1_status != null && dataStore.api_version_info.api_ams_wc_get_product_details.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_details.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_product_details.v1_status != null && dataStore.api_version_info.api_ams_wc_get_product_details.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_details.v1_route}")
                            }
                        }

                        // The product reviews entry again, written to getCustomerReviewApi, so
                        // both review keys hold the same URL.
                        if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v2_status != null && dataStore.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_reviews.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_route}")
                            }
                        }

                        // Star-rating key, from api_ams_wc_get_product_reviews_star_ratings.
                        if (dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status != null && dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route}")
                            }
                        }

                        // The post_product_reviews entry feeds the submission key.
                        if (dataStore.api_version_info.api_ams_wc_post_product_reviews.v2_status != null && dataStore.api_version_info.api_ams_wc_post_product_reviews.v2_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_post_product_reviews.v2_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi,"${apiV2BaseURL}/${dataStore.api_version_info.api_ams_wc_post_product_reviews.v2_route}")
                            } else if (dataStore.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && dataStore.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1) {
                                if (dataStore.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_product_reviews.v1_route}")
                                }
                            }
                        } else if (dataStore.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && dataStore.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_product_reviews.v1_route}")
                            }
                        }
                    } else if (apiV1Status == "1" && apiV1BaseURL != "") {
                    // Reached only when v2 is off or its base is empty, and v1 is on with a
                    // non-empty base. Each entry then needs v1_status 1 and a non-empty v1_route.
                    // v2_status and v2_route are ignored even when set.
                    if (dataStore.api_version_info.api_ams_wc_login.v1_status != null && dataStore.api_version_info.api_ams_wc_login.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_login.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getLoginApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_login.v1_route}")
                        }
                    }
                    // Register key, v1 only. Example: v1_status 1, v1_route "reg", base "b1" →
                    // "b1/reg".
                    if (dataStore.api_version_info.api_ams_wc_register.v1_status != null && dataStore.api_version_info.api_ams_wc_register.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_register.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getRegisterApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_register.v1_route}")
                        }
                    }
                    // Dashboard key, v1 only. If v1_status is null or not 1, the seeded
                    // async-dashboard URL stays.
                    if (dataStore.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && dataStore.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.dashBoardApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_async_dashboard.v1_route}")
                        }
                    }
                    // Countries key. Entries are independent, so one entry being off does not
                    // affect the others.
                    if (dataStore.api_version_info.api_ams_wc_get_countries.v1_status != null && dataStore.api_version_info.api_ams_wc_get_countries.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCountryApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_countries.v1_route}")
                        }
                    }
                    // Payment gateways key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && dataStore.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_payment_gateways.v1_route}")
                        }
                    }
                    // Customer settings key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_all_settings.v1_status != null && dataStore.api_version_info.api_ams_wc_get_all_settings.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_all_settings.v1_route}")
                        }
                    }
                    // Shipping method key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route}")
                        }
                    }
                    // Cart verification key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_verify_cart_items.v1_route}")
                        }
                    }
                    // Order details key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_order_details.v1_status != null && dataStore.api_version_info.api_ams_wc_get_order_details.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_order_details.v1_route}")
                        }
                    }

                    // Guest order key. An empty v1_route leaves the seeded create-guest-order URL
                    // in place.
                    if (dataStore.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && dataStore.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_create_guest_order.v1_route}")
                        }
                    }

                    // Registered-order key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_post_create_order.v1_status != null && dataStore.api_version_info.api_ams_wc_post_create_order.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_create_order.v1_route}")
                        }
                    }

                    // My-orders key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_orders.v1_status != null && dataStore.api_version_info.api_ams_wc_get_orders.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getMyOrderApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_orders.v1_route}")
                        }
                    }
                    // Coupon key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_coupon.v1_status != null && dataStore.api_version_info.api_ams_wc_get_coupon.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.couponApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_coupon.v1_route}")
                        }
                    }
                    // Side menu key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_menu.v1_status != null && dataStore.api_version_info.api_ams_wc_get_menu.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_menu.v1_route}")
                        }
                    }
                    // All-categories key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_all_categories.v1_status != null && dataStore.api_version_info.api_ams_wc_get_all_categories.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_all_categories.v1_route}")
                        }
                    }
                    // Blogs key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_blogs.v1_status != null && dataStore.api_version_info.api_ams_wc_get_blogs.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getBlogsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_blogs.v1_route}")
                        }
                    }
                    // The first of two writes from the pages entry, as in the v2 branch.
                    if (dataStore.api_version_info.api_ams_wc_get_pages.v1_status != null && dataStore.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getPagesApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pages.v1_route}")
                        }
                    }
                    // Keeps customerSideMenuPagesApi equal to getPagesApi in the v1-only case too.
                    if (dataStore.api_version_info.api_ams_wc_get_pages.v1_status != null && dataStore.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pages.v1_route}")
                        }
                    }
                    // Blog categories key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_all_blog_categories.v1_route}")
                        }
                    }
                    // Rewards settings key from api_ams_wc_get_pr_settings.
                    if (dataStore.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && dataStore.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pr_settings.v1_route}")
                        }
                    }
                    // Effective discount key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route}")
                        }
                    }
                    // Custom posts list key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && dataStore.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomPostApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_custom_posts.v1_route}")
                        }
                    }
                    // Custom post details key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && dataStore.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_custom_post_details.v1_route}")
                        }
                    }
                    // Verify-user key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_verify_user.v1_status != null && dataStore.api_version_info.api_ams_wc_verify_user.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_verify_user.v1_route}")
                        }
                    }
                    // The first of two writes from the user profile entry.
                    if (dataStore.api_version_info.api_ams_wc_get_user_profile.v1_status != null && dataStore.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getUserProfileApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_user_profile.v1_route}")
                        }
                    }
                    // The same profile route is written to the details key.
                    if (dataStore.api_version_info.api_ams_wc_get_user_profile.v1_status != null && dataStore.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_user_profile.v1_route}")
                        }
                    }
                    // Auth cookies key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getUserAuthApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route}")
                        }
                    }
                    // Change password key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route}")
                        }
                    }
                    // Logout key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_logout.v1_status != null && dataStore.api_version_info.api_ams_wc_get_logout.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.logoutApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_logout.v1_route}")
                        }
                    }
                    // Checkout fields key from its v1 route.
                    if (dataStore.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && dataStore.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_checkout_fields.v1_route}")
                        }
                    }
                    // Forgotten-password key, fed from the password reset link entry.
                    if (dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                        if (dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route}")
                        }
                    }

                        //products
                        if (dataStore.api_version_info.api_ams_wc_get_products.v1_status != null && dataStore.api_version_info.api_ams_wc_get_products.v1_status == 1) {
                            // Products key. Example: v1_route "products" with base "b1" →
                            // "b1/products".
                            if (dataStore.api_version_info.api_ams_wc_get_products.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_products.v1_route}")
                            }
                        }

                        // First review key from the product reviews entry.
                        if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_route}")
                            }
                        }

                        // Product search key from its v1 route.
                        if (dataStore.api_version_info.api_ams_wc_get_search_products.v1_status != null && dataStore.api_version_info.api_ams_wc_get_search_products.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_search_products.v1_route}")
                            }
                        }

                        // Product details key from its v1 route.
                        if (dataStore.api_version_info.api_ams_wc_get_product_details.v1_status != null && dataStore.api_version_info.api_ams_wc_get_product_details.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_details.v1_route}")
                            }
                        }

                        // The second review key, written from the same entry as the first.
                        if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_reviews.v1_route}")
                            }
                        }

                        // Star-rating key from its v1 route.
                        if (dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route}")
                            }
                        }

                        // Review submission key from its v1 route.
                        if (dataStore.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && dataStore.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1) {
                            if (dataStore.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi,"${apiV1BaseURL}/${dataStore.api_version_info.api_ams_wc_post_product_reviews.v1_route}")
                            }
                        }
                }
                    // Reached after route selection whichever branch ran, including when neither
                    // API version is enabled. The activity is started without flags, so it goes on
                    // top of the current task before finish() closes the host. An exception
                    // anywhere earlier in this try skips both lines. A signed-out customer gets
                    // sign-in first on a store that opens on it (is_login_first_screen), or that
                    // lets no guest browse and requires authorization (LogoutHandler's rule).
                    val prefs = NewSharedPreference.getInstance()
                    // && binds tighter than ||, so this reads: signed out and (login-first, or
                    // guest-blocked with authorization). Example: isLoginCustomer "0",
                    // LoginPageDisplay "0", DisPlaySkip "0", StoreAuthorization "1" → true, login.
                    // Change DisPlaySkip to "1" or StoreAuthorization to "0" → main.
                    // isLoginCustomer "1" → always main.
                    val signInFirst = prefs.getString(Constants.isLoginCustomer) != "1" && (prefs.getString("LoginPageDisplay") == "1" ||
                        prefs.getString("DisPlaySkip").toIntOrNull()?.let { it != 1 } == true && prefs.getString("StoreAuthorization") != "0")
                    startActivity(Intent(requireContext(), if (signInFirst) NewCustomerLoginActivity::class.java else NewMainActivity::class.java))
                    requireActivity().finish()
            } catch (e: Exception){

                }
            })
    }
}
