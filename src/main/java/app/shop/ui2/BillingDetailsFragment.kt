/*
 * Runs the billing step of checkout as a fragment. It builds its view binding by hand, loads store
 * settings, login and country data from shared preferences and the country service, then prefills
 * the form. Picking a country rebuilds the state picker through updateStateDropdown. The action
 * button runs submit, which checks fields in order and hands a valid form to saveAndContinue. That
 * either stores the address locally and opens the next checkout fragment or, outside the cart
 * flow, sends it to the profile service through saveProfile, with the static shippingRequired flag
 * carrying the store's ship-to-billing-only decision between these steps.
 */
package app.shop.ui2

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.viewmodel.LoadingStateViewModel
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import com.obvomex.shop.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.obvomex.shop.Mvvm.model.response.UserDetails.Shipping
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerNormalCheckoutCountryCodeFilter
import com.obvomex.shop.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import databinding.CheckoutFormBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The billing form of checkout (CustomerNormalCheckout): first and last name, company, email,
 * phone, address, city, postcode, and country and state pickers over the store's countries. It
 * starts from the signed-in customer's billing address, or from a guest's last one.
 */
class BillingDetailsFragment : Fragment() {

    var defaultData: DataStore? = null
    /**
     * Store settings parsed from the cached JSON array; stays null when parsing fails, and then
     * saveAndContinue stops without saving or moving on.
     */
    var settingsData: List<SettingResponse>? = null
    /**
     * Non-null only when a stored login record parses; outside the cart flow it is what lets
     * saveAndContinue call saveProfile.
     */
    var loginData: CustomerLoginResponse? = null
    /**
     * Decides both the action button's label and what a valid submit does; false unless the
     * from_cart_screen argument is set.
     */
    var fromCartScreen = false
    /**
     * The full, unfiltered country list from the service; it is set only in showCountries, which
     * must have run before submit or updateStateDropdown read it.
     */
    lateinit var mainCountriesList: ArrayList<CustomerCountryDataResponse>
    /**
     * Held as the generic type; every use casts it to CheckoutFormBinding, which is the only type
     * createBinding returns.
     */
    lateinit var binding: ViewBinding

    /**
     * Inflates the layout without attaching it and binds each required child by ID, returning a
     * CheckoutFormBinding; if any child is absent it throws NullPointerException naming that ID's
     * resource.
     */
    fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_billing_details, parent, false)
        // Every required child view is looked up in turn; the first missing one is reported
        var missingId = R.id.ams_button
        // Inside the inline run, return@run leaves only the block, while the plain return at its
        // end exits createBinding with the binding. missingId always holds the ID being looked up
        // when a lookup fails; for example, if et_city is absent the lookups stop there and the
        // message names et_city.
        run {
            val tvAction = ViewBindings.findChildViewById<View>(view, R.id.ams_button) as AMSButtonView? ?: return@run
            missingId = R.id.ams_title_bar
            val titleBar = ViewBindings.findChildViewById<View>(view, R.id.ams_title_bar) as AMSTitleBar? ?: return@run
            missingId = R.id.cl_action_button
            // Some views, such as this one, the guideline and the scroll view, are checked for
            // presence but not kept in the binding.
            ViewBindings.findChildViewById<View>(view, R.id.cl_action_button) as ConstraintLayout? ?: return@run
            missingId = R.id.cl_first
            ViewBindings.findChildViewById<View>(view, R.id.cl_first) as ConstraintLayout? ?: return@run
            missingId = R.id.cl_second
            ViewBindings.findChildViewById<View>(view, R.id.cl_second) as ConstraintLayout? ?: return@run
            missingId = R.id.cl_third
            ViewBindings.findChildViewById<View>(view, R.id.cl_third) as ConstraintLayout? ?: return@run
            missingId = R.id.et_address_one
            val etAddressOne = ViewBindings.findChildViewById<View>(view, R.id.et_address_one) as TextInputEditText? ?: return@run
            missingId = R.id.et_address_two
            val etAddressTwo = ViewBindings.findChildViewById<View>(view, R.id.et_address_two) as TextInputEditText? ?: return@run
            missingId = R.id.et_city
            val etCity = ViewBindings.findChildViewById<View>(view, R.id.et_city) as TextInputEditText? ?: return@run
            missingId = R.id.et_company
            val etCompany = ViewBindings.findChildViewById<View>(view, R.id.et_company) as TextInputEditText? ?: return@run
            missingId = R.id.et_email
            val etEmail = ViewBindings.findChildViewById<View>(view, R.id.et_email) as TextInputEditText? ?: return@run
            missingId = R.id.et_first_name
            val etFirstName = ViewBindings.findChildViewById<View>(view, R.id.et_first_name) as TextInputEditText? ?: return@run
            missingId = R.id.et_last_name
            val etLastName = ViewBindings.findChildViewById<View>(view, R.id.et_last_name) as TextInputEditText? ?: return@run
            missingId = R.id.et_phone
            val etPhone = ViewBindings.findChildViewById<View>(view, R.id.et_phone) as TextInputEditText? ?: return@run
            missingId = R.id.et_postal
            val etPostal = ViewBindings.findChildViewById<View>(view, R.id.et_postal) as TextInputEditText? ?: return@run
            missingId = R.id.guide_50
            ViewBindings.findChildViewById<View>(view, R.id.guide_50) as Guideline? ?: return@run
            missingId = R.id.nested_scroll_view
            ViewBindings.findChildViewById<View>(view, R.id.nested_scroll_view) as NestedScrollView? ?: return@run
            missingId = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as ProgressBar? ?: return@run
            missingId = R.id.til_address_one
            val tilAddressOne = ViewBindings.findChildViewById<View>(view, R.id.til_address_one) as TextInputLayout? ?: return@run
            missingId = R.id.til_address_two
            ViewBindings.findChildViewById<View>(view, R.id.til_address_two) as TextInputLayout? ?: return@run
            missingId = R.id.til_city
            val tilCity = ViewBindings.findChildViewById<View>(view, R.id.til_city) as TextInputLayout? ?: return@run
            missingId = R.id.til_company
            ViewBindings.findChildViewById<View>(view, R.id.til_company) as TextInputLayout? ?: return@run
            missingId = R.id.til_country
            val tilCountry = ViewBindings.findChildViewById<View>(view, R.id.til_country) as TextInputLayout? ?: return@run
            missingId = R.id.til_email
            val tilEmail = ViewBindings.findChildViewById<View>(view, R.id.til_email) as TextInputLayout? ?: return@run
            missingId = R.id.til_first_name
            val tilFirstName = ViewBindings.findChildViewById<View>(view, R.id.til_first_name) as TextInputLayout? ?: return@run
            missingId = R.id.til_last_name
            val tilLastName = ViewBindings.findChildViewById<View>(view, R.id.til_last_name) as TextInputLayout? ?: return@run
            missingId = R.id.til_phone
            val tilPhone = ViewBindings.findChildViewById<View>(view, R.id.til_phone) as TextInputLayout? ?: return@run
            missingId = R.id.til_postal
            val tilPostal = ViewBindings.findChildViewById<View>(view, R.id.til_postal) as TextInputLayout? ?: return@run
            missingId = R.id.til_state
            val tilState = ViewBindings.findChildViewById<View>(view, R.id.til_state) as TextInputLayout? ?: return@run
            missingId = R.id.tv_country
            val etCountry = ViewBindings.findChildViewById<View>(view, R.id.tv_country) as AutoCompleteTextView? ?: return@run
            missingId = R.id.tv_state
            val etState = ViewBindings.findChildViewById<View>(view, R.id.tv_state) as AutoCompleteTextView? ?: return@run
            // The root is cast to FrameLayout, so the layout's root must be one or this cast
            // throws.
            return CheckoutFormBinding(
                view as FrameLayout, tvAction,
                titleBar, etAddressOne, etAddressTwo, etCity, etCompany, etEmail,
                etFirstName, etLastName, etPhone, etPostal, progressBar,
                tilAddressOne, tilCity, tilCountry, tilEmail,
                tilFirstName, tilLastName, tilPhone, tilPostal,
                tilState, etCountry, etState
            )
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stored for the later casts in this class; the returned root becomes the fragment's view.
        binding = createBinding(inflater, container)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument bundle or key leaves fromCartScreen false, which is the Save profile
        // mode.
        arguments?.let {
            fromCartScreen = it.getBoolean("from_cart_screen")
        }

        val prefs = NewSharedPreference.getInstance()
        defaultData = prefs.selectedNewStore
        // Any parse failure, including malformed JSON, yields null settings instead of an
        // exception.
        settingsData = try {
            Gson().fromJson(prefs.getString("responseSettingData"), Array<SettingResponse>::class.java)?.toList()
        } catch (e: Exception) {
            null
        }
        // Parsed without a guard; a null result means no stored login.
        loginData = Gson().fromJson(prefs.getString("login_data"), CustomerLoginResponse::class.java)
        with(binding as CheckoutFormBinding) {
            titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            titleBar.setTitleBarHeading(getString(R.string.billingAdd))
            titleBar.setTitleBarListener(object : AMSTitleBarListener {
                override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            })
            // The label is the upper-cased continue text in the cart flow, else the save profile
            // text.
            tvAction.setText(if (fromCartScreen) getString(R.string.continue_).uppercase(Locale.ROOT) else getString(
                R.string.save_profile))
            tvAction.setOnClickListener { submit() }
        }
        // Countries load on an IO thread and are shown on the main thread; the isAdded check skips
        // view work after the fragment detaches. A failed request still calls showCountries with
        // an empty list, so saved text fields are filled even though no country can match.
        AmsServices().getCountryData(prefs.getString(Constants.getCountryApi))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (isAdded) showCountries(it) }, { if (isAdded) showCountries(emptyList()) })
    }

    /**
     * Fills the pickers with the store's countries (without the one the store excepts) and the
     * form with the saved billing address: the signed-in customer's, else the guest's last one.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun showCountries(countries: List<CustomerCountryDataResponse>) {
        // Copied from the argument; this and the cached JSON below keep the full list, not the
        // allowed one.
        mainCountriesList = ArrayList(countries)
        NewSharedPreference.getInstance().putString("countries_data", Gson().toJson(countries))
        // True only when a setting with that ID has the value all_except.
        val allExcept = settingsData?.any { it.id == "woocommerce_allowed_countries" && it.value == "all_except" } == true
        // The exclusion setting is used only in all_except mode and only when its value is a
        // String; otherwise except stays null and every country is allowed.
        val except = settingsData?.firstOrNull { allExcept && it.id == "woocommerce_all_except_countries" && it.value is String }
        val allowed = if (except == null) countries else countries.filter(CustomerNormalCheckoutCountryCodeFilter(except))
        with(binding as CheckoutFormBinding) {
            // A customer counts as signed in only when the flag equals "1"; their billing address
            // comes from the cached profile, a guest's from the last locally saved billing.
            val billing = if (NewSharedPreference.getInstance().getString(Constants.isLoginCustomer) == "1") {
                Gson().fromJson(NewSharedPreference.getInstance().getString("user_profile_data"),
                    CustomerUserDetailsModel::class.java)?.billing
            } else {
                Gson().fromJson(NewSharedPreference.getInstance().getString("local_billing_data"), Shipping::class.java)
            }
            if (billing != null) {
                etFirstName.setText(billing.first_name?.toString())
                etLastName.setText(billing.last_name?.toString())
                etCompany.setText(billing.company?.toString())
                etEmail.setText(billing.email?.toString())
                etPhone.setText(billing.phone?.toString())
                etAddressOne.setText(billing.address_1?.toString())
                etAddressTwo.setText(billing.address_2?.toString())
                etCity.setText(billing.city?.toString())
                etPostal.setText(billing.postcode?.toString())
                // The saved country is a code, matched case-insensitively against codes; the field
                // then shows the country's name, and the saved state code is turned into its name
                // through updateStateDropdown.
                val selectedCountryObject = mainCountriesList.filter {
                    it.code.equals(billing.country?.toString(), true)
                }
                if (selectedCountryObject.isNotEmpty()) {
                    // This setText runs before the TextWatcher below is attached, so it does not
                    // trigger the watcher that would clear the state just filled.
                    etCountry.setText(selectedCountryObject.elementAt(0).name)
                    updateStateDropdown(selectedCountryObject.elementAt(0).name.orEmpty(), billing.state?.toString().orEmpty())
                }
            }

            // The dropdown lists the allowed names, but state lookups search mainCountriesList
            // by name.
            val countryAdapter = ArrayAdapter(
                requireContext(),
                R.layout.layout_item_dropdown,
                allowed.map { it.name.orEmpty() }
            )
            etCountry.setAdapter(countryAdapter)
            etCountry.setOnTouchListener(TouchDropdownListener(0, this@BillingDetailsFragment))

            etCountry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Any change to the country text, typed or picked, clears the state and rebuilds
                // its list for the new name; a partial name that matches no country leaves the old
                // state list in place.
                override fun afterTextChanged(s: Editable?) {
                    updateStateDropdown(s.toString(), "")
                }
            })
        }
    }

    /**
     * Continue: checks the form, showing the first failing field's error only. From the cart the
     * address is stored as the guest's billing address (and as the shipping address when the
     * store ships to billing only, whose summary then opens; else the shipping form opens).
     * Opened from the address summary without the cart, Save profile sends it to the profile.
     */
    fun submit() {
        with(binding as CheckoutFormBinding) {
            // Only these nine layouts take errors; company and the second address line are
            // optional and never checked.
            val layouts = listOf(tilFirstName, tilLastName, tilEmail, tilPhone, tilCountry, tilAddressOne, tilCity, tilState, tilPostal)
            // Old errors are cleared first so that only the current first failure is shown.
            layouts.forEach { it.error = "" }
            val phone = etPhone.text.toString()
            // The when stops at the first true branch, following the order of the form.
            when {
                etFirstName.text.isNullOrEmpty() -> tilFirstName.error = getString(R.string.first_name)
                etLastName.text.isNullOrEmpty() -> tilLastName.error = getString(R.string.last_name)
                etEmail.text.isNullOrEmpty() -> tilEmail.error = getString(R.string.email_empty)
                // Runs only after the emptiness check passed, so a non-empty but malformed email
                // gets the validity message.
                !Patterns.EMAIL_ADDRESS.matcher(etEmail.text.toString()).matches() -> tilEmail.error = getString(R.string._valid_email)
                phone.isEmpty() -> tilPhone.error = getString(R.string.enter_phonenumber)
                // Phone length must be 6 to 14 characters, counted on the raw text.
                phone.length !in 6..14 -> tilPhone.error = getString(R.string.valid_phone_number)
                // Country and state are checked only for being non-empty; text that names no known
                // country still passes and is saved as typed.
                etCountry.text.isNullOrEmpty() -> tilCountry.error = getString(R.string.billing_country)
                etAddressOne.text.isNullOrEmpty() -> tilAddressOne.error = getString(R.string.billing_address)
                etCity.text.isNullOrEmpty() -> tilCity.error = getString(R.string.blilling_city)
                etState.text.isNullOrEmpty() -> tilState.error = getString(R.string.billing_state)
                etPostal.text.isNullOrEmpty() -> tilPostal.error = getString(R.string.billing_zipcode)
                else -> saveAndContinue()
            }
        }
    }

    /**
     * Stores the checked form with the country and state names replaced by their codes (the typed
     * text when unknown) and opens the next step. Without store settings nothing happens.
     */
    private fun saveAndContinue() {
        // Missing settings end the call without any message to the user.
        val settings = settingsData ?: return
        with(binding as CheckoutFormBinding) {
            var country = etCountry.text.toString()
            var state = etState.text.toString()
            // The country name is matched case-insensitively against the full list; with no match
            // both country and state keep the typed text. With a match, the state becomes its code
            // only if that country lists a state of the same name, ignoring case.
            val matchingCountries = mainCountriesList.filter { it.name.equals(country, true) }
            if (matchingCountries.isNotEmpty()) {
                country = matchingCountries.first().code.orEmpty()
                matchingCountries.first().states.orEmpty().firstOrNull { it.name.equals(state, true) }?.let { state = it.code.orEmpty() }
            }
            // The arguments follow Shipping's constructor order, with email and phone last.
            val billing = Shipping(etFirstName.text.toString(), etLastName.text.toString(), etCompany.text.toString(),
                etAddressOne.text.toString(), etAddressTwo.text.toString(), etCity.text.toString(),
                etPostal.text.toString(), country, state, etEmail.text.toString(), etPhone.text.toString())
            // The store's ship-to-destination setting decides how shipping is handled: any value
            // other than "shipping" or "billing" ships to the billing address only.
            val destination = settings.firstOrNull { it.id == "woocommerce_ship_to_destination" }?.value?.toString()
            // A missing setting leaves the flag as it was; it is only ever set to true here.
            if (destination != null && !destination.equals("shipping", true) && !destination.equals("billing", true)) {
                shippingRequired = true
            }
            // Cart flow: the guest's billing address is saved locally, replacing any earlier one.
            if (fromCartScreen) {
                NewSharedPreference.getInstance().putString("local_billing_data", Gson().toJson(billing))
                if (shippingRequired) {
                    // The billing address is reused as the shipping address, minus email and phone.
                    NewSharedPreference.getInstance().putString("local_shipping_data",
                        Gson().toJson(billing.copy(email = null, phone = null)))
                    // The address summary shows both addresses before the shipping method.
                    (requireActivity() as CustomerNormalCheckout).openFragment(AddressFragment().apply {
                        // The flag is passed on so that the next step knows it came from the cart.
                        arguments = Bundle().apply { putBoolean("from_cart_screen", this@BillingDetailsFragment.fromCartScreen) }
                    })
                    // Returning here keeps the shipping form from opening as well.
                    return
                }
                // Otherwise the shipping address is asked for on its own form.
                (requireActivity() as CustomerNormalCheckout).openFragment(AddressFragment2().apply {
                    arguments = Bundle().apply { putBoolean("from_cart_screen", this@BillingDetailsFragment.fromCartScreen) }
                })
            } else if (loginData != null) {
                saveProfile(billing)
            }
        }
    }

    /**
     * Save profile: the address becomes the signed-in customer's billing address (and shipping
     * address too when the store ships to billing only). The answered profile is stored, the
     * address summary of the same activity is told to redraw, and the form closes.
     */
    private fun saveProfile(billing: Shipping) {
        // The request body holds a billing object and, when shippingRequired is set, a shipping
        // object built from the same address.
        val addresses = JsonObject()
        addresses.add("billing", Gson().toJsonTree(billing))
        if (shippingRequired) {
            addresses.add("shipping", Gson().toJsonTree(billing.copy(email = null, phone = null)))
        }
        (binding as CheckoutFormBinding).progressBar.visibility = View.VISIBLE
        AmsServices().updateBillingDetails(NewSharedPreference.getInstance().getString(Constants.getUserProfileApi), addresses)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ profile ->
                NewSharedPreference.getInstance().putString("user_profile_data", Gson().toJson(profile))
                // The answered profile has already been cached above, so it is stored even when
                // the fragment has detached; only the view work below is skipped.
                if (!isAdded) return@subscribe
                (binding as CheckoutFormBinding).progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), getString(R.string.profile_update_success), Toast.LENGTH_LONG).show()
                // Setting isLoading to true is the signal the address summary in the same activity
                // watches.
                loadingStateViewModel.isLoading.value = true
                // Popping the back stack closes this form and returns to the previous screen.
                requireActivity().supportFragmentManager.popBackStack()
            }, { e ->
                if (!isAdded) return@subscribe
                (binding as CheckoutFormBinding).progressBar.visibility = View.GONE
                // On failure the form stays open with its input, and the error's message is shown.
                Toast.makeText(requireContext(), e.message.toString(), Toast.LENGTH_LONG).show()
            })
    }

    /** Shared with the address summary of the same activity, which redraws when isLoading is set. */
    private val loadingStateViewModel: LoadingStateViewModel by activityViewModels()

    /**
     * Members here exist once per process, not once per fragment instance.
     */
    companion object {
        /**
         * Set once the store's settings say that orders ship to the billing address only; it
         * stays set for later steps and later checkouts.
         */
        var shippingRequired = false

        /** The billing step of checkout, started from the cart. */
        fun newInstance() = BillingDetailsFragment().apply {
            // Always starts in the cart flow, so a valid submit saves locally and moves to the
            // next step.
            arguments = Bundle().apply { putBoolean("from_cart_screen", true) }
        }
    }

    /**
     * Fills the state field and picker for a country given by its exact name. With a non-empty
     * stateCode, the matching state's name is shown, comparing codes without case; a code that
     * matches nothing leaves the field unchanged. With an empty code the field is cleared. For
     * example, the country watcher passes "" after a new pick, so the old state disappears and the
     * new country's states fill the picker.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun updateStateDropdown(selectedCountry: String, stateCode: String) {
        var isStateDropdownActive = false
        if (stateCode.isNotEmpty()) {
            val selectedCountryObject = mainCountriesList.filter {
                it.name == selectedCountry
            }

            if (selectedCountryObject.isNotEmpty()) {
                val states = selectedCountryObject.elementAt(0).states.orEmpty().filter {
                    it.code.equals(stateCode,true)
                }
                if(states.isNotEmpty())
                {
                    (binding as CheckoutFormBinding).etState.setText(states.elementAt(0).name)
                }
            }
        } else {
            // Clear the state field when no state code is given
            (binding as CheckoutFormBinding).etState.setText("")
        }
        // The country lookup here is by exact, case-sensitive name, unlike the case-insensitive
        // code and name matches elsewhere.
        val selectedCountryObject = mainCountriesList.filter {
            it.name == selectedCountry
        }

        // No matching country leaves the previous state adapter in place and the flag false.
        if (selectedCountryObject.isNotEmpty()) {
            val stateNames = selectedCountryObject.elementAt(0).states.orEmpty().map { it.name.orEmpty() }
            // A country with no states turns the forced dropdown off, so the field takes typed
            // text only.
            isStateDropdownActive = stateNames.isNotEmpty()
            val stateAdapter = ArrayAdapter(
                requireContext(),
                R.layout.layout_item_dropdown,
                stateNames
            )
            (binding as CheckoutFormBinding).etState.setAdapter(stateAdapter)
        }

        // A new listener replaces the old one on each call, capturing this call's flag value.
        val stateTouchListener = object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP && isStateDropdownActive) {
                    // Check if the state dropdown is not empty
                        (v as? AutoCompleteTextView)?.showDropDown()
                        // Returning true consumes ACTION_UP, so a tap opens the list instead of
                        // going to the field's default handling.
                        return true
                }
                // Other events, and all events when the dropdown is off, go to the field's normal
                // handling.
                return false
            }
        }
        (binding as CheckoutFormBinding).etState.setOnTouchListener(stateTouchListener)
    }

}
