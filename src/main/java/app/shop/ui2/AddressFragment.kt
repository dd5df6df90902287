/*
 * Shows the signed-in customer's billing and shipping addresses and, in checkout, lets the
 * customer create an account or update the profile before moving on. The cached profile JSON is
 * drawn first, and a network refresh redraws it later. In cart mode the locally entered checkout
 * addresses are drawn over the profile's, and store settings plus a theme flag decide which
 * account checkbox row appears. The continue button copies the row state into the activity-scoped
 * LoadingStateViewModel and asks the host activity for the next step. Everything is read from and
 * written back to NewSharedPreference keys, so that store holds the state this screen shares with
 * the rest of checkout.
 */
package app.shop.ui2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.Fragment
import app.shop.util.AddressFormatter
import app.viewmodel.LoadingStateViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import com.obvomex.shop.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse as CountryDataItem
import com.obvomex.shop.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse.State
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse as LoginData
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore as DefaultData
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse as SettingsDataItem
import com.obvomex.shop.Mvvm.model.response.UserDetails.CustomerUserDetailsModel as UserProfileData
import com.obvomex.shop.Mvvm.model.response.UserDetails.Shipping
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import com.obvomex.shop.R
import com.obvomex.shop.databinding.FragmentAddressBinding
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * Shows the user's saved billing and shipping addresses. When opened from the cart, it also offers
 * create-account or update-profile checkboxes. On every view creation it derives the allowed and
 * ship-to country lists from the store settings and saves them in the preferences.
 */
class AddressFragment : Fragment() {

    /**
     * Set in onViewCreated from the selected store; only the cart branch reads it, for the
     * update-profile toggle in its theme.
     */
    private lateinit var defaultData: DefaultData
    /**
     * Stays null unless the login flag is "1"; a non-null value is what triggers the network
     * profile refresh.
     */
    private var loginData: LoginData? = null
    /**
     * Null when no settings JSON is stored. Otherwise it drives both the cart checkbox flags and
     * the derived country lists.
     */
    private var settingsData: List<SettingsDataItem>? = null
    /**
     * Assigned in onCreateView; every view access goes through it, so nothing that draws may run
     * before onCreateView.
     */
    lateinit var binding: FragmentAddressBinding
    /**
     * Inflates without attaching (attachToRoot false), because the fragment manager attaches the
     * returned root itself.
     */
    fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAddressBinding {
        return FragmentAddressBinding.bind(inflater.inflate(R.layout.fragment_address, container, false))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    /** The store's countries as the billing form last loaded them; empty before that. */
    private fun countries(): ArrayList<CountryDataItem> = ArrayList(Gson().fromJson(NewSharedPreference.getInstance()
        .getString("countries_data"), Array<CountryDataItem>::class.java)?.toList().orEmpty())

    /** A saved address field as text, "" for none. */
    private val Any?.plain: String get() = this?.toString().orEmpty()
    /**
     * Scoped to the host activity, so the same instance is shared with the activity and its other
     * fragments and carries this screen's flags to the next checkout step.
     */
    private val loadingStateViewModel: LoadingStateViewModel by activityViewModels()
    /**
     * Read from the "from_cart_screen" argument, defaulting to false; it is also passed on to both
     * edit forms.
     */
    private var fromCartScreen = false

    /**
     * Fills each label only when its field is non-empty and makes it visible. It never hides a
     * label or clears text, so a later call with fewer fields leaves earlier values on screen. A
     * null profile, or a null billing or shipping part, draws nothing for that part.
     */
    fun showAddresses(data: UserProfileData?)
    {
        data?.billing?.let { billing ->

            if (billing.email.plain.length > 0) {
                binding.tvBillingEmail.visibility = View.VISIBLE
                binding.tvBillingEmail.text = billing.email.plain
            }

            // Example: first "Ann", last "Lee" gives "Ann Lee"; first empty and last "Lee" gives
            // "Lee"; both empty leaves the label untouched.
            if (billing.first_name.plain.length > 0) {
                binding.tvBillingName.visibility = View.VISIBLE
                val name = billing.first_name.plain+
                        if(billing.last_name.plain.length>0)
                        {
                            " " +billing.last_name.plain
                        }
                        else
                        {
                            ""
                        }
                binding.tvBillingName.text = name
            }
            else
            {
                if(billing.last_name.plain.length>0) {
                    binding.tvBillingName.visibility = View.VISIBLE
                    binding.tvBillingName.text = billing.last_name.plain
                }
            }

            if (billing.company.plain.length > 0) {
                binding.tvBillingCompany.visibility = View.VISIBLE
                binding.tvBillingCompany.text = billing.company.plain
            }
            if (billing.phone.plain.length > 0) {
                binding.tvBillingPhone.visibility = View.VISIBLE
                binding.tvBillingPhone.text = billing.phone.plain
            }
            // The address line is built only when AddressFormatter.hasAddress accepts the six
            // fields. Parts are appended in order address_1, address_2, city, state, country,
            // postcode, with ", " before each part after address_1.
            if (AddressFormatter.hasAddress(
                    billing.address_1.plain,
                    billing.address_2.plain,
                    billing.city.plain,
                    billing.state.plain,
                    billing.country.plain,
                    billing.postcode.plain

                )
            ) {
                binding.tvBillingAddress.visibility = View.VISIBLE
                var addressFields = ""
                if (billing.address_1.plain.length > 0) {
                    addressFields = addressFields + billing.address_1.plain

                }

                if (billing.address_2.plain.length > 0) {
                    addressFields = addressFields + ", " + billing.address_2.plain

                }
                if (billing.city.plain.length > 0) {
                    addressFields = addressFields + ", " + billing.city.plain

                }
                // Country and state codes are shown by name when the stored country list knows
                // them. Matching is case-insensitive and takes the first hit, and an unknown code
                // is shown as entered.
                val country = billing.country.plain
                val state = billing.state.plain
                var countryList = countries()
                var matchingCountries = countryList.filter {
                    it.code.equals(billing.country.plain, ignoreCase = true)
                }

                var actualCountryName = country
                var actualStateName = state
                if (matchingCountries.isNotEmpty()) {
                    val selectedCountry = matchingCountries.first()
                    actualCountryName = selectedCountry.name.plain
                    var stateList: List<State>? = selectedCountry.states
                    var matchingStates =
                        stateList?.filter {
                            it.code.equals(billing.state.plain, ignoreCase = true)
                        }
                    if (matchingStates!!.isNotEmpty()) {
                        actualStateName = matchingStates.first().name.plain
                    }

                }
                // The check is on the raw state, but the appended text is the looked-up name.
                // Example: state "ca" under a country whose states include code "CA" named
                // "California" appends ", California".
                if (billing.state.plain.length > 0) {
                    addressFields = addressFields + ", " + actualStateName

                }
                if (billing.country.plain.length > 0) {
                    addressFields = addressFields + ", " + actualCountryName

                }
                if (billing.postcode.plain.length > 0) {
                    addressFields = addressFields + ", " + billing.postcode.plain

                }

                if (addressFields.startsWith(", ", ignoreCase = false)) {
                    addressFields.replace(", ", "")
                }
                binding.tvBillingAddress.text = addressFields

            }

        }

        // Shipping shows no email or phone. Otherwise it follows the same rules as billing,
        // including the country and state name lookup.
        data?.shipping?.let { shipping ->

            if (shipping.first_name.plain.length > 0) {
                binding.tvShippingName.visibility = View.VISIBLE
                val name = shipping.first_name.plain+
                        if(shipping.last_name.plain.length>0)
                        {
                            " " +shipping.last_name.plain
                        }
                        else
                        {
                            ""
                        }
                binding.tvShippingName.text = name
            }
            else
            {
                if(shipping.last_name.plain.length>0) {
                    binding.tvShippingName.visibility = View.VISIBLE
                    binding.tvShippingName.text = shipping.last_name.plain
                }
            }

            if (shipping.company.plain.length > 0) {
                binding.tvShippingCompany.visibility = View.VISIBLE
                binding.tvShippingCompany.text = shipping.company.plain
            }

            if (AddressFormatter.hasAddress(
                    shipping.address_1.plain,
                    shipping.address_2.plain,
                    shipping.city.plain,
                    shipping.state.plain,
                    shipping.country.plain,
                    shipping.postcode.plain
                )
            ) {
                binding.tvShippingAddress.visibility = View.VISIBLE
                var addressFields = ""
                if (shipping.address_1.plain.length > 0) {
                    addressFields = addressFields + shipping.address_1.plain

                }

                if (shipping.address_2.plain.length > 0) {
                    addressFields = addressFields + ", " + shipping.address_2.plain

                }
                if (shipping.city.plain.length > 0) {
                    addressFields = addressFields + ", " + shipping.city.plain

                }
                val country = shipping.country.plain
                val state = shipping.state.plain
                val countryList = countries()
                val matchingCountries = countryList.filter {
                    it.code.equals(shipping.country.plain, ignoreCase = true)
                }

                var actualCountryName = country
                var actualStateName = state
                if (matchingCountries.isNotEmpty()) {
                    val selectedCountry = matchingCountries.first()
                    actualCountryName = selectedCountry.name.plain
                    // A country without a states list yields no state match here, so the raw state
                    // code is kept.
                    val matchingStates = selectedCountry.states.orEmpty().filter {
                        it.code.equals(shipping.state.plain, ignoreCase = true)
                    }

                    if (matchingStates.isNotEmpty()) {
                        actualStateName = matchingStates.first().name.plain
                    }

                }
                if (shipping.state.plain.length > 0) {
                    addressFields = addressFields + ", " + actualStateName

                }
                if (shipping.country.plain.length > 0) {
                    addressFields = addressFields + ", " + actualCountryName

                }
                if (shipping.postcode.plain.length > 0) {
                    addressFields = addressFields + ", " + shipping.postcode.plain

                }

                if (addressFields.startsWith(", ", ignoreCase = false)) {
                    addressFields.replace(", ", "")
                }
                binding.tvShippingAddress.text = addressFields

            }
        }

    }
    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onStop() {
        super.onStop()
    }
    /**
     * A single tick flag serves both the create-account and update-profile rows. Each branch below
     * shows at most one of the rows, so the flag always belongs to the visible one.
     */
    private var updateChecked = false

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ApiData is created on demand before each static call, since these calls run against the
        // shared instance.
        // defaultData must be loaded before the cart branch reads account_settings and theme from
        // it.
        val prefs = NewSharedPreference.getInstance()
        // Precondition: a store must already be selected, since the cart branch reads its theme.
        defaultData = prefs.selectedNewStore!!
        // Null when no settings JSON is stored, and the country derivation at the end is then
        // skipped.
        settingsData = Gson().fromJson(prefs.getString("responseSettingData"), Array<SettingsDataItem>::class.java)?.toList()
        // Only the exact string "1" counts as logged in.
        val isLoggedIn = prefs.getString(Constants.isLoginCustomer) == "1"
        if(isLoggedIn) {
            loginData = Gson().fromJson(prefs.getString("login_data"), LoginData::class.java)
        }
        val heading = getString(R.string.myaddress)
        binding.amsTitleBar.setTitleBarHeading(heading)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)

        // The back button defers to the activity's back dispatcher, so any back handling
        // registered there still applies.
        binding.amsTitleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        })


        // Without arguments, or without the key, fromCartScreen stays false and the checkout
        // controls are hidden.
        arguments?.let {
            fromCartScreen = it.getBoolean("from_cart_screen")
        }
        if(fromCartScreen) {
            binding.clButtonAction.visibility = View.VISIBLE
            val accountSettings = settingsData
            var loginReminder = false
            var guestCheckout = false
            var signLogin = false

            // Each matching setting id sets its flag to whether the value is exactly "yes". If an
            // id repeats, the last one wins.
            accountSettings?.let {
                for (setting in it) {
                    when (setting.id) {
                        "woocommerce_enable_checkout_login_reminder" -> {
                            loginReminder =
                                setting.value == "yes"  // true if value is "yes", false otherwise
                        }

                        "woocommerce_enable_guest_checkout" -> {
                            guestCheckout =
                                setting.value == "yes"  // true if value is "yes", false otherwise
                        }

                        "woocommerce_enable_signup_and_login_from_checkout" -> {
                            signLogin =
                                setting.value == "yes"  // true if value is "yes", false otherwise
                        }

                        else -> {}
                    }
                }
            }
            // These defaults are what the "no branch matched" case keeps.
            var showLogin = false
            var createAccountFlag = 0
            var createAccount = false
            // The reminder flag never changes the outcome in these branches: guestCheckout and
            // signLogin decide alone. Signup without guest checkout shows login, and signup with
            // guest checkout offers account creation. The combination loginReminder on with both
            // others off matches no branch, so all three keep their defaults of false and 0.
            when {

                loginReminder && guestCheckout && signLogin -> {
                    showLogin = false
                    createAccountFlag = 1
                    createAccount = true
                }

                loginReminder && guestCheckout && !signLogin -> {
                    showLogin = false
                    createAccountFlag = 0
                    createAccount = false
                }

                loginReminder && !guestCheckout && signLogin -> {
                    showLogin = true
                    createAccountFlag = 1
                    createAccount = false
                }

                !loginReminder && guestCheckout && !signLogin -> {
                    showLogin = false
                    createAccountFlag = 0
                    createAccount = false
                }

                !loginReminder && guestCheckout && signLogin -> {
                    showLogin = false
                    createAccountFlag = 1
                    createAccount = true
                }

                !loginReminder && !guestCheckout && signLogin -> {
                    showLogin = true
                    createAccountFlag = 1
                    createAccount = false
                }

                !loginReminder && !guestCheckout && !signLogin -> {
                    showLogin = false
                    createAccountFlag = 0
                    createAccount = false
                }


            }

            // The login prompt flag is set only for a guest, so a logged-in customer never gets
            // it, whatever showLogin is.
            loadingStateViewModel.isEnabled.value = !isLoggedIn && showLogin

            // A theme value of 1 gives true, and any other number gives false.
            val updateAccountFlag: Boolean =
                defaultData.theme?.app_settings?.checkout_settings?.show_update_profile_toogle_on_checkout?.let {
                    it == 1
                }!!

            // Resulting rows: guest with createAccount sees the create row, ticked only when
            // createAccountFlag is 1. A logged-in customer sees the update row, pre-ticked,
            // whenever updateAccountFlag holds. A guest without createAccount sees neither row.
            if (createAccount.or(updateAccountFlag)) {
                if (createAccount) {
                    // A logged-in customer never sees the create row, even when the store offers
                    // account creation.
                    if (isLoggedIn
                    ) {
                        binding.clCreateAccount.visibility = View.GONE
                        binding.clUpdateAccount.visibility = View.GONE
                        updateChecked = false
                        if (updateAccountFlag) {
                            binding.clUpdateAccount.visibility = View.VISIBLE
                            updateChecked = true
                            binding.ivUpdateAccount.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_tick
                                )
                            )
                        }
                    } else {
                        // Guest checkout: only the create row shows, and its starting tick follows
                        // createAccountFlag (1 ticks it, 0 leaves it unchecked).
                        binding.clCreateAccount.visibility = View.VISIBLE
                        binding.clUpdateAccount.visibility = View.GONE
                        if (createAccountFlag.equals(1)) {
                            updateChecked = true

                            binding.ivCreateAccount.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_tick
                                )
                            )
                        } else {
                            updateChecked = false

                            binding.ivCreateAccount.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.unchecked
                                )
                            )
                        }
                    }
                } else {
                    // Reached only through updateAccountFlag. A guest has no profile to update, so
                    // both rows stay hidden.
                    if (!isLoggedIn
                    ) {
                        binding.clCreateAccount.visibility = View.GONE
                        binding.clUpdateAccount.visibility = View.GONE
                        updateChecked = false
                    } else {
                        binding.clCreateAccount.visibility = View.GONE
                        binding.clUpdateAccount.visibility = View.VISIBLE
                        updateChecked = true
                        binding.ivUpdateAccount.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_tick
                            )
                        )
                    }
                }
            } else {
                // Both rows are hidden, so any leftover updateChecked value is ignored: the
                // continue button checks visibility too.
                binding.clCreateAccount.visibility = View.GONE
                binding.clUpdateAccount.visibility = View.GONE
            }

            // Tapping the icon flips the shared flag and swaps the tick image to match.
            binding.ivCreateAccount.setOnClickListener { view ->
                if (updateChecked ) {
                    updateChecked = false
                    binding.ivCreateAccount.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.unchecked
                        )
                    )

                } else {
                    updateChecked = true
                    binding.ivCreateAccount.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_tick
                        )
                    )

                }

            }

            // This toggles the same flag as the create row, which works because the two rows never
            // show together.
            binding.ivUpdateAccount.setOnClickListener { view ->
                if (updateChecked) {
                    updateChecked = false
                    binding.ivUpdateAccount.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.unchecked
                        )
                    )
                } else {
                    updateChecked = true
                    binding.ivUpdateAccount.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_tick
                        )
                    )
                }
            }


        }else{
            // Outside the cart, the button bar and both checkbox rows are hidden.
            binding.clButtonAction.visibility = View.GONE
            binding.clCreateAccount.visibility = View.GONE
            binding.clUpdateAccount.visibility = View.GONE

        }

        val text = getString(R.string.continue_)
        // Locale.ROOT keeps the upper-casing independent of the device language.
        val capital = text.uppercase(Locale.ROOT)
        binding.amsButton.setText(capital)
        // Precondition: the host activity must be CustomerNormalCheckout, or the cast throws on
        // tap.
        binding.amsButton.setOnClickListener {
            // Each flag holds only when its row shows and is ticked; the next step reads them.
            loadingStateViewModel.isRefreshing.value = binding.clCreateAccount.visibility == View.VISIBLE && updateChecked
            loadingStateViewModel.isSubmitting.value = binding.clUpdateAccount.visibility == View.VISIBLE && updateChecked
            (requireActivity() as CustomerNormalCheckout).openNextStep()
        }

        // Each edit icon opens its address form; from_cart_screen is handed on, so outside the
        // cart the forms save to the profile.
        binding.ivEditBilling.setOnClickListener {
            (requireActivity() as CustomerNormalCheckout).openFragment(BillingDetailsFragment().apply {
                arguments = Bundle().apply { putBoolean("from_cart_screen", this@AddressFragment.fromCartScreen) }
            })
        }

        binding.ivEditShipping.setOnClickListener {
            (requireActivity() as CustomerNormalCheckout).openFragment(AddressFragment2().apply {
                arguments = Bundle().apply { putBoolean("from_cart_screen", this@AddressFragment.fromCartScreen) }
            })
        }

        // The cached profile is shown at once. A successful network refresh later redraws it, and
        // then this checkout's addresses over it.
        var  userProfileData = Gson().fromJson(prefs.getString("user_profile_data"), UserProfileData::class.java)
        // A placeholder, replaced below. The subscribe callback captures the variable itself, not
        // this empty value.
        var showCheckoutAddresses = {}
        if(loginData!=null) {
            // Runs only for a logged-in customer; the endpoint comes from preferences, and errors
            // are dropped so the cached view stays.
            AmsServices().getUserDetails(prefs.getString(Constants.getUserProfileApi))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ profile ->
                    // The profile is stored as JSON so that later reads return this fresh copy,
                    // and then it is drawn.
                    prefs.putString("user_profile_data", Gson().toJson(profile))
                    // The result can arrive after the fragment has gone, so drawing is skipped
                    // unless it is still added.
                    if (isAdded) { showAddresses(profile); showCheckoutAddresses() }
                }, {})
        }
        // The cached profile is drawn at once; with no cached JSON, nothing is drawn here.
        showAddresses(userProfileData)
        // The result is delivered on the main thread, which onViewCreated occupies until it
        // returns, so this assignment always happens before the callback reads the variable.
        showCheckoutAddresses = { if(fromCartScreen) {
    // Local checkout billing is read with the Shipping model and drawn over the profile. An empty
    // local field leaves the profile's text in place, because drawing only reveals and sets
    // labels.
    val billingDetails = Gson().fromJson(prefs.getString("local_billing_data"), Shipping::class.java)

    billingDetails?.let { billing ->


        if (billing.email.plain.length > 0) {
            binding.tvBillingEmail.visibility = View.VISIBLE
            binding.tvBillingEmail.text = billing.email.plain
        }

        if (billing.first_name.plain.length > 0) {
            binding.tvBillingName.visibility = View.VISIBLE
            val name = billing.first_name.plain+
                    if(billing.last_name.plain.length>0)
                    {
                        " " +billing.last_name.plain
                    }
                    else
                    {
                        ""
                    }
            binding.tvBillingName.text = name
        }
        else
        {
            if(billing.last_name.plain.length>0) {
                binding.tvBillingName.visibility = View.VISIBLE
                binding.tvBillingName.text = billing.last_name.plain
            }
        }


        if (billing.company.plain.length > 0) {
            binding.tvBillingCompany.visibility = View.VISIBLE
            binding.tvBillingCompany.text = billing.company.plain
        }
        if (billing.phone.plain.length > 0) {
            binding.tvBillingPhone.visibility = View.VISIBLE
            binding.tvBillingPhone.text = billing.phone.plain
        }
        if (AddressFormatter.hasAddress(
                billing.address_1.plain,
                billing.address_2.plain,
                billing.city.plain,
                billing.state.plain,
                billing.country.plain,
                billing.postcode.plain

            )
        ) {
            binding.tvBillingAddress.visibility = View.VISIBLE
            var addressFields = ""
            if (billing.address_1.plain.length > 0) {
                addressFields = addressFields + billing.address_1.plain

            }

            if (billing.address_2.plain.length > 0) {
                addressFields = addressFields + ", " + billing.address_2.plain

            }
            if (billing.city.plain.length > 0) {
                addressFields = addressFields + ", " + billing.city.plain

            }
            val country = billing.country.plain
            val state = billing.state.plain
            var countryList = countries()
            var matchingCountries = countryList.filter {
                it.code.equals(billing.country.plain, ignoreCase = true)
            }

            var actualCountryName = country
            var actualStateName = state
            if (matchingCountries.isNotEmpty()) {
                val selectedCountry = matchingCountries.first()
                actualCountryName = selectedCountry.name.plain
                var stateList: List<State>? = selectedCountry.states
                var matchingStates =
                    stateList?.filter {
                        it.code.equals(billing.state.plain, ignoreCase = true)
                    }
                if (matchingStates!!.isNotEmpty()) {
                    actualStateName = matchingStates.first().name.plain
                }

            }
            if (billing.state.plain.length > 0) {
                addressFields = addressFields + ", " + actualStateName

            }
            if (billing.country.plain.length > 0) {
                addressFields = addressFields + ", " + actualCountryName

            }
            if (billing.postcode.plain.length > 0) {
                addressFields = addressFields + ", " + billing.postcode.plain

            }

            if (addressFields.startsWith(", ")) {
                addressFields.replace(", ", "")
            }
            binding.tvBillingAddress.text = addressFields

        }

    }

    // Locally entered shipping overlays the profile's shipping in the same way, with the same
    // country and state name lookup.
    var savedShipping = Gson().fromJson(prefs.getString("local_shipping_data"), Shipping::class.java)

    savedShipping?.let { shipping ->


        if (shipping.first_name.plain.length > 0) {
            binding.tvShippingName.visibility = View.VISIBLE
            val name = shipping.first_name.plain+
                    if(shipping.last_name.plain.length>0)
                    {
                        " " +shipping.last_name.plain
                    }
                    else
                    {
                        ""
                    }
            binding.tvShippingName.text = name
        }
        else
        {
            if(shipping.last_name.plain.length>0) {
                binding.tvShippingName.visibility = View.VISIBLE
                binding.tvShippingName.text = shipping.last_name.plain
            }
        }


        if (shipping.company.plain.length > 0) {
            binding.tvShippingCompany.visibility = View.VISIBLE
            binding.tvShippingCompany.text = shipping.company.plain
        }


        if (AddressFormatter.hasAddress(
                shipping.address_1.plain,
                shipping.address_2.plain,
                shipping.city.plain,
                shipping.state.plain,
                shipping.country.plain,
                shipping.postcode.plain
            )
        ) {
            binding.tvShippingAddress.visibility = View.VISIBLE
            var addressFields = ""
            if (shipping.address_1.plain.length > 0) {
                addressFields = addressFields + shipping.address_1.plain

            }

            if (shipping.address_2.plain.length > 0) {
                addressFields = addressFields + ", " + shipping.address_2.plain

            }
            if (shipping.city.plain.length > 0) {
                addressFields = addressFields + ", " + shipping.city.plain

            }
            val country = shipping.country.plain
            val state = shipping.state.plain
            val countryList = countries()
            val matchingCountries = countryList.filter {
                it.code.equals(shipping.country.plain, ignoreCase = true)
            }

            var actualCountryName = country
            var actualStateName = state
            if (matchingCountries.isNotEmpty()) {
                val selectedCountry = matchingCountries.first()
                actualCountryName = selectedCountry.name.plain
                val matchingStates = selectedCountry.states.orEmpty().filter {
                    it.code.equals(shipping.state.plain, ignoreCase = true)
                }

                if (matchingStates.isNotEmpty()) {
                    actualStateName = matchingStates.first().name.plain
                }

            }
            if (shipping.state.plain.length > 0) {
                addressFields = addressFields + ", " + actualStateName

            }
            if (shipping.country.plain.length > 0) {
                addressFields = addressFields + ", " + actualCountryName

            }
            if (shipping.postcode.plain.length > 0) {
                addressFields = addressFields + ", " + shipping.postcode.plain

            }

            if (addressFields.startsWith(", ")) {
                addressFields.replace(", ", "")
            }
            binding.tvShippingAddress.text = addressFields

        }
    }

} }
        // Called after showAddresses so that the checkout's own entries win over the cached
        // profile.
        showCheckoutAddresses()

        // Each time isLoading is set, the cached profile is re-read and redrawn. Checkout
        // addresses are not redrawn here.
        loadingStateViewModel.isLoading.observe(viewLifecycleOwner) {
            val userProfileData = Gson().fromJson(prefs.getString("user_profile_data"), UserProfileData::class.java)
            showAddresses(userProfileData)
        }

        // From here the allowed-country and ship-to lists are derived and saved under
        // "allowed_countries", "ship_to_countries" and "shipping_disabled".
        if(settingsData!=null)
        {
            var finalArray = arrayListOf<CountryDataItem>()
            val countries = countries()
            var shippingList = arrayListOf<SettingsDataItem>()
            val dataList: List<SettingsDataItem> = settingsData!!
               // Only the first "woocommerce_allowed_countries" entry decides. With none, every
               // stored country is allowed.
               dataList.forEach { item ->
                if (item.id == "woocommerce_allowed_countries") {

                    shippingList.add(item)
                }
            }

            if(shippingList.isNotEmpty()) {
                var sellingType = (shippingList.first().value.toString())
                // "specific" keeps the listed countries, "all_except" drops them, and "all" keeps
                // everything. Any other value leaves finalArray empty.
                when (sellingType) {
                    "specific" -> {
                        val specList = arrayListOf<SettingsDataItem>()
                        dataList.forEach { item ->
                            if (item.id == "woocommerce_specific_allowed_countries") {

                                specList.add(item)
                            }
                        }
                        var stringCast : String = ""
                        var listArrayData = arrayListOf<String>()
                        if(specList.isNotEmpty())
                        {
                            val listItems = specList.first().value

                            // The setting value may be a single string or a list of codes; the
                            // list case takes precedence.
                            if (listItems is String) {
                                stringCast = listItems.toString()
                            }
                            else  if (listItems is ArrayList<*>) {
                                listArrayData = listItems as ArrayList<String>
                            }

                        }
                        if(listArrayData.isNotEmpty())
                        {
                            var fList =
                                listArrayData.toCollection(java.util.ArrayList())

                            // The result keeps the stored country order. Example: countries [US,
                            // CA, MX] and list ["MX", "US"] give [US, MX].
                            countries.forEach { countryData->
                                if(fList.contains(countryData.code))
                                {
                                    finalArray.add(countryData)
                                }
                            }
                        }
                        else
                        {
                            countries.forEach { countryData->
                                if(countryData.code.toString().equals(stringCast)) {
                                    finalArray.add(countryData)

                                }
                            }
                        }

                    }

                    "all_except" -> {
                        // If no "woocommerce_all_except_countries" entry exists, finalArray stays
                        // empty.
                        val specList = arrayListOf<SettingsDataItem>()
                        dataList.forEach { item ->
                            if (item.id == "woocommerce_all_except_countries") {

                                specList.add(item)
                            }
                        }
                        var stringCast : String = ""
                        var listArrayData = arrayListOf<String>()
                        if(specList.isNotEmpty())
                        {
                            val listItems = specList.first().value
                            if (listItems is String) {
                                stringCast = listItems.toString()
                            }
                            else  if (listItems is ArrayList<*>) {
                                listArrayData = listItems as ArrayList<String>
                            }
                            if(listArrayData.isNotEmpty())
                            {

                                // The exclusions are removed from countries in place, and
                                // finalArray then becomes that same list. So after this branch,
                                // countries no longer holds the excluded entries. Example: [US,
                                // CA, MX] minus ["MX"] gives [US, CA].
                                listArrayData.forEach { itemList->
                                    countries.removeAll(CountryCodeMatcher(itemList))

                                }
                            }
                            else
                            {
                                countries.removeAll(CountryCodeMatcher(stringCast))
                            }

                            finalArray = countries
                        }

                    }

                    "all" -> {

                        // This is the same list object as countries, not a copy.
                        finalArray = countries
                    }

                    else -> {
                    }
                }

            }
            else
            {
                finalArray = countries
            }
            // Saved before the ship-to step, which reuses finalArray.
            prefs.putString("allowed_countries", Gson().toJson(finalArray))

            var showCountries = arrayListOf<CountryDataItem>()
            val shipListItems = arrayListOf<SettingsDataItem>()
            // Only the first "woocommerce_ship_to_countries" entry decides. With none, shipping
            // follows the allowed countries.
            dataList.forEach { item ->
                if (item.id == "woocommerce_ship_to_countries") {

                    shipListItems.add(item)
                }
            }

            var isDisable = false
            if(shipListItems.isEmpty())
            {
                showCountries = finalArray
                isDisable = false
            }
            else
            {
                val selectedShipItem = shipListItems.first().value

                // The value is compared as is. A blank value or any unknown one falls back to the
                // allowed list.
                when (selectedShipItem) {
                    "" -> {

                        showCountries = finalArray
                        isDisable = false
                    } "all" -> {
                        // After an "all_except" selling rule, countries is already the reduced
                        // list, so this equals the allowed list.
                        showCountries = countries
                        isDisable = false
                    }

                    "disabled" -> {


                        // showCountries stays an empty list, and the disabled flag records that
                        // shipping is off.
                        isDisable = true
                    }

                    "specific" -> {
                        val specShipList = arrayListOf<SettingsDataItem>()
                        dataList.forEach { item ->
                            if (item.id == "woocommerce_specific_ship_to_countries") {

                                specShipList.add(item)
                            }
                        }
                        var stringCast : String = ""
                        var shipListArrayData = arrayListOf<String>()
                        if(specShipList.isNotEmpty())
                        {
                            val listItems = specShipList.first().value

                            if (listItems is String) {
                                stringCast = listItems.toString()
                            }
                            else  if (listItems is ArrayList<*>) {
                                shipListArrayData = listItems as ArrayList<String>
                            }

                        }
                        // Filtered from countries in stored order, like the allowed-countries
                        // rule. Example: [US, CA, MX] with list ["CA"] gives [CA].
                        if(shipListArrayData.isNotEmpty())
                        {
                            var fList =
                                shipListArrayData.toCollection(java.util.ArrayList())

                            countries.forEach { countryData->
                                if(fList.contains(countryData.code))
                                {
                                    showCountries.add(countryData)
                                }
                            }
                        }
                        else
                        {
                            countries.forEach { countryData->
                                if(countryData.code.toString().equals(stringCast)) {
                                    showCountries.add(countryData)

                                }
                            }
                        }

                    }

                    else -> {  showCountries = finalArray
                        isDisable = false
                    }
                }
            }

            // Set shipping disabled flag
            prefs.putBoolean("shipping_disabled", isDisable)

            // Saved even when shipping is disabled, in which case the list is empty.
            prefs.putString("ship_to_countries", Gson().toJson(showCountries))

        }


    }

}
