/*
 * The form runs in three steps. onViewCreated reads the login, cart and shipping switches into
 * fields and starts the country request. showCountries runs once that request ends either way; it
 * prefills the form and wires the pickers. submit, bound to the button, validates, builds a
 * Shipping and routes it. The fields fromCartScreen, loginData, useCountriesList and
 * mainCountriesList carry state between these steps. Until showCountries runs, mainCountriesList
 * is empty, so submit passes country and state names through unchanged instead of turning them
 * into codes.
 */
package app.shop.ui2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.viewmodel.LoadingStateViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import com.obvomex.shop.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.obvomex.shop.Mvvm.model.response.UserDetails.Shipping
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import com.obvomex.shop.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import databinding.AddressFormBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The shipping form ("ship to a different address"): name, company, address, city, postcode,
 * and country and state pickers over the store's countries, starting from the saved shipping
 * address. From the cart it stores the checkout's shipping address and opens the address summary;
 * from the account's address summary it saves the signed-in customer's shipping address. When the
 * store's ship-to countries are disabled the form is hidden and the billing address is used.
 */
class AddressFragment2 : Fragment() {

    var defaultData: DataStore? = null
    /**
     * Non-null only when the customer-login flag is "1". Together with fromCartScreen it decides
     * whether the profile copy or the checkout copy of the address is read and written.
     */
    var loginData: CustomerLoginResponse? = null
    /**
     * Chooses the button label and where submit sends the address: to checkout storage when true,
     * to the profile API otherwise.
     */
    var fromCartScreen = false
    /** Set while the form shows: the typed address, with country and state names as codes. */
    var useCountriesList = false
    /**
     * Countries from the last response, which showStates and submit use to map between shown names
     * and codes; empty before showCountries runs or after a failed request.
     */
    var mainCountriesList = ArrayList<CustomerCountryDataResponse>()
    /**
     * The last address that submit built. The billing fallback assigns it only when data is found,
     * so otherwise an earlier value stays.
     */
    var shippingDetails: Shipping? = null
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: AddressFormBinding

    /** Shared with the address summary of the same activity, which redraws when isLoading is set. */
    private val loadingStateViewModel: LoadingStateViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false because the fragment manager adds the returned view
        // itself.
        binding = AddressFormBinding.bind(inflater.inflate(R.layout.fragment_address_form, container, false))
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key yields false, which puts the form in profile mode.
        fromCartScreen = arguments?.getBoolean("from_cart_screen") == true
        val prefs = NewSharedPreference.getInstance()
        defaultData = prefs.selectedNewStore
        // login_data is parsed only when the flag is exactly "1"; any other value leaves loginData
        // null, and the customer is treated as a guest.
        if (prefs.getString(Constants.isLoginCustomer) == "1") {
            loginData = Gson().fromJson(prefs.getString("login_data"), CustomerLoginResponse::class.java)
        }
        // The same flag hides the form below and, in submit, skips validation and switches to the
        // billing fallback.
        useCountriesList = !prefs.getBoolean("shipping_disabled")
        binding.clShippingFormParent.visibility = if (useCountriesList) View.VISIBLE else View.GONE
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.shippingAdd))
        binding.amsTitleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                // Goes through the activity's back dispatcher, so registered back callbacks and
                // the back stack behave as they do for the system back key.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        })
        // From the cart the label is an uppercase Continue, otherwise Save profile; Locale.ROOT
        // keeps the upper-casing independent of the device language.
        binding.amsButton.setText(if (fromCartScreen) getString(R.string.continue_).uppercase(Locale.ROOT) else getString(
            R.string.save_profile))
        binding.amsButton.setOnClickListener { submit() }
        // Runs on the io scheduler and delivers on the main thread. Both outcomes call
        // showCountries; a failure passes an empty list, so the text fields still fill while
        // country and state stay blank. isAdded keeps views untouched once the fragment has left.
        AmsServices().getCountryData(prefs.getString(Constants.getCountryApi))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (isAdded) showCountries(it) }, { if (isAdded) showCountries(emptyList()) })
    }

    /**
     * Fills the pickers with the store's countries and the form with the saved shipping address:
     * the signed-in customer's, else the checkout's last one.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun showCountries(countries: List<CustomerCountryDataResponse>) {
        // Stored before the pickers are wired, so the showStates call below can already look up
        // states.
        mainCountriesList = ArrayList(countries)
        val prefs = NewSharedPreference.getInstance()
        // A signed-in customer on the profile path sees the profile's shipping address; the cart
        // path and guests see the address last stored for checkout.
        val shipping = if (loginData != null && !fromCartScreen) {
            Gson().fromJson(prefs.getString("user_profile_data"), CustomerUserDetailsModel::class.java)?.shipping
        } else {
            Gson().fromJson(prefs.getString("local_shipping_data"), Shipping::class.java)
        }
        with(binding) {
            if (shipping != null) {
                etFirstName.setText(shipping.first_name?.toString())
                etLastName.setText(shipping.last_name?.toString())
                etCompany.setText(shipping.company?.toString())
                etAddress1.setText(shipping.address_1?.toString())
                etAddress2.setText(shipping.address_2?.toString())
                etCity.setText(shipping.city?.toString())
                etPostcode.setText(shipping.postcode?.toString())
                // Country and state are prefilled only when the saved country code matches a
                // listed country, ignoring case. The state then shows the matching state's name,
                // or the raw saved value when none matches: a saved "XY" with no listed state
                // stays "XY".
                countries.firstOrNull { it.code.equals(shipping.country?.toString(), true) }?.let { country ->
                    etCountry.setText(country.name)
                    etState.setText(country.states.orEmpty().firstOrNull { it.code.equals(shipping.state?.toString(), true) }?.name
                        ?: shipping.state?.toString())
                }
            }
            // The items are country names, so the field holds a name and submit has to map it back
            // to a code.
            etCountry.setAdapter(ArrayAdapter(requireContext(), R.layout.layout_item_dropdown, countries.map { it.name.orEmpty() }))
            etCountry.setOnTouchListener(TouchDropdownListener(1, etCountry))
            etState.setOnTouchListener(TouchDropdownListener(1, etState))
            // Called once here so the state list fits a prefilled country before any pick.
            showStates()
            // Picking a country clears the state, which may not belong to the new country, then
            // reloads the state list.
            etCountry.setOnItemClickListener { _, _, _, _ ->
                etState.setText("")
                showStates()
            }
        }
    }

    /** The state picker lists the states of the country whose name the country field shows. */
    private fun showStates() {
        // Matches the exact shown name, case-sensitively. An unmatched country, or one with no
        // states, gives an empty list, which leaves the state field as free text.
        val states = mainCountriesList.firstOrNull { it.name == binding.etCountry.text.toString() }?.states.orEmpty()
        binding.etState.setAdapter(ArrayAdapter(requireContext(), R.layout.layout_item_dropdown, states.map { it.name.orEmpty() }))
    }

    /**
     * Continue / Save profile: checks the shown form (first failing field only), builds the
     * shipping address and stores it for the checkout, or sends it to the profile.
     */
    fun submit() {
        with(binding) {
            // Clears errors from the previous attempt first, so only the current failing field
            // shows one.
            listOf(tilFirstName, tilLastName, tilCountry, tilAddress, tilCity, tilState, tilPostcode).forEach { it.error = "" }
            // Validation runs only while the form is visible; with shipping disabled the fields
            // are ignored.
            if (clShippingFormParent.visibility == View.VISIBLE) {
                // Stops at the first empty field in this order, so an empty last name and an empty
                // city show only the last-name error. Company and the second address line are
                // optional.
                val missing = when {
                    etFirstName.text.isNullOrEmpty() -> tilFirstName to R.string.first_name
                    etLastName.text.isNullOrEmpty() -> tilLastName to R.string.last_name
                    etCountry.text.isNullOrEmpty() -> tilCountry to R.string.shipping_country
                    etAddress1.text.isNullOrEmpty() -> tilAddress to R.string.enter_shipping_address
                    etCity.text.isNullOrEmpty() -> tilCity to R.string.shipping_city
                    etState.text.isNullOrEmpty() -> tilState to R.string.shipping_state
                    etPostcode.text.isNullOrEmpty() -> tilPostcode to R.string.billing_zipcode
                    else -> null
                }
                if (missing != null) {
                    missing.first.error = getString(missing.second)
                    // Returns without building or storing anything.
                    return
                }
            }
            val prefs = NewSharedPreference.getInstance()
            if (useCountriesList) {
                var country = etCountry.text.toString()
                var state = etState.text.toString()
                // Names map back to codes, ignoring case: a shown "France" listed with code "FR"
                // becomes "FR". The state is looked up only within that country, and a name with
                // no match is kept as typed.
                mainCountriesList.firstOrNull { it.name.equals(country, true) }?.let { match ->
                    country = match.code.orEmpty()
                    match.states.orEmpty().firstOrNull { it.name.equals(state, true) }?.let { state = it.code.orEmpty() }
                }
                // Positional arguments: first name, last name, company, both address lines, city,
                // postcode, country, state.
                shippingDetails = Shipping(etFirstName.text.toString(), etLastName.text.toString(), etCompany.text.toString(),
                    etAddress1.text.toString(), etAddress2.text.toString(), etCity.text.toString(),
                    etPostcode.text.toString(), country, state)
            } else if (loginData != null && !fromCartScreen) {
                // With shipping disabled, the billing address stands in, copied with email and
                // phone set to null: the profile's for a signed-in customer outside the cart,
                // otherwise the checkout's stored billing.
                Gson().fromJson(prefs.getString("user_profile_data"), CustomerUserDetailsModel::class.java)?.billing?.let {
                    shippingDetails = it.copy(email = null, phone = null)
                }
            } else {
                Gson().fromJson(prefs.getString("local_billing_data"), Shipping::class.java)?.let {
                    shippingDetails = it.copy(email = null, phone = null)
                }
            }
            val shipping = shippingDetails
            // Null only when no address has been built in this or an earlier submit, which shows
            // the generic error.
            if (shipping == null) {
                Toast.makeText(requireContext(), getString(R.string.some_error_occured), Toast.LENGTH_LONG).show()
            } else if (fromCartScreen) {
                // Saved before the summary opens; on the cart path this is also the key the form
                // prefills from.
                prefs.putString("local_shipping_data", Gson().toJson(shipping))
                (requireActivity() as CustomerNormalCheckout).openFragment(AddressFragment().apply {
                    // Always true here, since this branch runs only from the cart.
                    arguments = Bundle().apply { putBoolean("from_cart_screen", this@AddressFragment2.fromCartScreen) }
                })
            } else if (loginData != null) {
                progressBar.visibility = View.VISIBLE
                // Sends the address under a "shipping" key to the profile endpoint stored in
                // preferences.
                AmsServices().updateBillingDetails(prefs.getString(Constants.getUserProfileApi),
                    JsonObject().apply { add("shipping", Gson().toJsonTree(shipping)) })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ profile ->
                        prefs.putString("user_profile_data", Gson().toJson(profile))
                        // The profile is stored before the isAdded check, so a response that
                        // arrives after the fragment closed is still saved.
                        if (!isAdded) return@subscribe
                        progressBar.visibility = View.GONE
                        Toast.makeText(requireContext(), getString(R.string.profile_update_success), Toast.LENGTH_LONG).show()
                        // Setting isLoading makes the address summary that shares this activity's
                        // view model redraw before this form is popped to reveal it.
                        loadingStateViewModel.isLoading.value = true
                        requireActivity().supportFragmentManager.popBackStack()
                    }, { e ->
                        if (!isAdded) return@subscribe
                        progressBar.visibility = View.GONE
                        // e.message is nullable, so a throwable without a message shows the text
                        // "null".
                        Toast.makeText(requireContext(), e.message.toString(), Toast.LENGTH_LONG).show()
                    })
            }
        }
    }
}
