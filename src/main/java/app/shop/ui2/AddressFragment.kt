package app.shop.ui2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.data.ObjectLookup
import app.data.Resource
import app.repository.AddressRepository as AddressRepositoryImpl
import app.shop.ui.BaseFragment
import app.utils.AddressFormatter
import app.viewmodel.LoadingStateViewModel
import app.viewmodel.UserProfileViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import com.obvomex.shop.R
import com.obvomex.shop.databinding.FragmentAddressBinding
import com.obvomex.shop.network.ApiData
import com.obvomex.shop.network.models.countries.CountryDataItem
import com.obvomex.shop.network.models.countries.State
import com.obvomex.shop.network.models.defaultData.DefaultData
import com.obvomex.shop.network.models.login.LoginData
import com.obvomex.shop.network.models.settings.SettingsData
import com.obvomex.shop.network.models.settings.SettingsDataItem
import com.obvomex.shop.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import java.util.Locale

/**
 * Shows the user's saved billing and shipping addresses. When opened from the cart, it also offers
 * create-account or update-profile checkboxes. On every view creation it derives the allowed and
 * ship-to country lists from the store settings and saves them through ApiData.
 */
class AddressFragment : BaseFragment<UserProfileViewModel, FragmentAddressBinding, AddressRepositoryImpl>() {

    private lateinit var defaultData: DefaultData
    private var loginData: LoginData? = null
    private var settingsData: SettingsData? = null
    override fun getApplication2(): Application {
        return requireActivity().application
    }

    override fun getViewModelClass(): Class<UserProfileViewModel> {
        return UserProfileViewModel::class.java
    }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAddressBinding {
        return FragmentAddressBinding.bind(inflater.inflate(R.layout.fragment_address, container, false))
    }

    override fun createRepository(): AddressRepositoryImpl {
        return AddressRepositoryImpl(ObjectLookup.create(disposables))
    }
    /**
     * Activity-scoped, so its loading state is shared with other screens of the same activity.
     */
    private val viewModel2: LoadingStateViewModel by activityViewModels()
    private var fromCartScreen = false

    /**
     * Fills the billing and shipping views from a profile. A null profile, billing or shipping
     * leaves those views untouched. Views are only ever made visible and never hidden, so a field
     * that turns empty on a later call keeps its earlier text.
     */
    fun showAddresses(data: UserProfileData?)
    {
        data?.billing?.let { billing ->

            if (billing.email.length > 0) {
                binding.tvBillingEmail.visibility = View.VISIBLE
                binding.tvBillingEmail.text = billing.email
            }

            if (billing.first_name.length > 0) {
                binding.tvBillingName.visibility = View.VISIBLE
                // Joins first and last name with one space. "Ann" and "Lee" give "Ann Lee", and an
                // empty last name gives "Ann" alone.
                val name = billing.first_name+
                        if(billing.last_name.length>0)
                        {
                            " " +billing.last_name
                        }
                        else
                        {
                            ""
                        }
                binding.tvBillingName.text = name
            }
            else
            {
                // With no first name, the last name alone fills the name line. With both empty,
                // the view stays as it was.
                if(billing.last_name.length>0) {
                    binding.tvBillingName.visibility = View.VISIBLE
                    binding.tvBillingName.text = billing.last_name
                }
            }

            if (billing.company.length > 0) {
                binding.tvBillingCompany.visibility = View.VISIBLE
                binding.tvBillingCompany.text = billing.company
            }
            if (billing.phone.length > 0) {
                binding.tvBillingPhone.visibility = View.VISIBLE
                binding.tvBillingPhone.text = billing.phone
            }
            if (AddressFormatter.hasAddress(
                    billing.address_1,
                    billing.address_2,
                    billing.city,
                    billing.state,
                    billing.country,
                    billing.postcode

                )
            ) {
                binding.tvBillingAddress.visibility = View.VISIBLE
                // Parts join in the order address_1, address_2, city, state, country, postcode
                // with ", ". For example "12 Main St", "", "Springfield", state, country and
                // "62701" give "12 Main St, Springfield, <state name>, <country name>, 62701".
                var addressFields = ""
                if (billing.address_1.length > 0) {
                    addressFields = addressFields + billing.address_1

                }

                if (billing.address_2.length > 0) {
                    addressFields = addressFields + ", " + billing.address_2

                }
                if (billing.city.length > 0) {
                    addressFields = addressFields + ", " + billing.city

                }
                val country = billing.country
                val state = billing.state
                if (ApiData.getInstance() == null) {
                    ApiData.setInstance(ApiData())
                }
                var countryList = ApiData.getCountries(requireContext())
                // Country codes are matched ignoring case and the first match wins. With no match,
                // the raw code stored in the profile is printed as the country.
                var matchingCountries = countryList.filter {
                    it.code.equals(billing.country, ignoreCase = true)
                }

                var actualCountryName = country
                var actualStateName = state
                if (matchingCountries.isNotEmpty()) {
                    val selectedCountry = matchingCountries.first()
                    actualCountryName = selectedCountry.name
                    var stateList: List<State>? = selectedCountry.states
                    // States are looked up only inside the matched country, so with no country
                    // match the raw state code is printed. An unmatched state code is also printed
                    // as it is.
                    var matchingStates =
                        stateList?.filter {
                            it.code.equals(billing.state, ignoreCase = true)
                        }
                    if (matchingStates!!.isNotEmpty()) {
                        actualStateName = matchingStates.first().name
                    }

                }
                // State and country are appended only when the raw stored value is non-empty, even
                // though the text shown is the looked-up name.
                if (billing.state.length > 0) {
                    addressFields = addressFields + ", " + actualStateName

                }
                if (billing.country.length > 0) {
                    addressFields = addressFields + ", " + actualCountryName

                }
                if (billing.postcode.length > 0) {
                    addressFields = addressFields + ", " + billing.postcode

                }

                if (addressFields.startsWith(", ", ignoreCase = false)) {
                    addressFields.replace(", ", "")
                }
                binding.tvBillingAddress.text = addressFields

            }

        }

        // Shipping has no email or phone line, so only name, company and address are drawn.
        data?.shipping?.let { shipping ->

            if (shipping.first_name.length > 0) {
                binding.tvShippingName.visibility = View.VISIBLE
                val name = shipping.first_name+
                        if(shipping.last_name.length>0)
                        {
                            " " +shipping.last_name
                        }
                        else
                        {
                            ""
                        }
                binding.tvShippingName.text = name
            }
            else
            {
                if(shipping.last_name.length>0) {
                    binding.tvShippingName.visibility = View.VISIBLE
                    binding.tvShippingName.text = shipping.last_name
                }
            }

            if (shipping.company.length > 0) {
                binding.tvShippingCompany.visibility = View.VISIBLE
                binding.tvShippingCompany.text = shipping.company
            }

            if (AddressFormatter.hasAddress(
                    shipping.address_1,
                    shipping.address_2,
                    shipping.city,
                    shipping.state,
                    shipping.country,
                    shipping.postcode
                )
            ) {
                binding.tvShippingAddress.visibility = View.VISIBLE
                var addressFields = ""
                if (shipping.address_1.length > 0) {
                    addressFields = addressFields + shipping.address_1

                }

                if (shipping.address_2.length > 0) {
                    addressFields = addressFields + ", " + shipping.address_2

                }
                if (shipping.city.length > 0) {
                    addressFields = addressFields + ", " + shipping.city

                }
                val country = shipping.country
                val state = shipping.state
                if (ApiData.getInstance() == null) {
                    ApiData.setInstance(ApiData())
                }
                val countryList = ApiData.getCountries(requireContext())
                val matchingCountries = countryList.filter {
                    it.code.equals(shipping.country, ignoreCase = true)
                }

                var actualCountryName = country
                var actualStateName = state
                if (matchingCountries.isNotEmpty()) {
                    val selectedCountry = matchingCountries.first()
                    actualCountryName = selectedCountry.name
                    val matchingStates = selectedCountry.states.filter {
                        it.code.equals(shipping.state, ignoreCase = true)
                    }

                    if (matchingStates.isNotEmpty()) {
                        actualStateName = matchingStates.first().name
                    }

                }
                if (shipping.state.length > 0) {
                    addressFields = addressFields + ", " + actualStateName

                }
                if (shipping.country.length > 0) {
                    addressFields = addressFields + ", " + actualCountryName

                }
                if (shipping.postcode.length > 0) {
                    addressFields = addressFields + ", " + shipping.postcode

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
     * Holds the ticked state of whichever account checkbox is visible. Both click handlers flip
     * this one field.
     */
    private var updateChecked = false

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ApiData is created on demand before each static call, since these calls run against the
        // shared instance.
        if (ApiData.getInstance() == null) {
            ApiData.setInstance(ApiData())
        }
        // defaultData must be loaded before the cart branch reads account_settings and theme from
        // it.
        defaultData =  ApiData.getDefaultData(requireContext())
        if (ApiData.getInstance() == null) {
            ApiData.setInstance(ApiData())
        }
        settingsData =  ApiData.getSettingsData(requireContext())
        val sharedPreference = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        // loginData is loaded only for a logged-in user. The profile refresh further down runs
        // only when it is set.
        val isLoggedIn = sharedPreference.getBoolean("isLoggedIn", false)
        if(isLoggedIn) {
            if (ApiData.getInstance() == null) {
                ApiData.setInstance(ApiData())
            }
            loginData =  ApiData.getLoginData(requireContext())
        }
        val heading = getString(R.string.myaddress)
        binding.amsTitleBar.setTitleBarHeading(heading)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)

        binding.amsTitleBar.setTitleBarListener(object : TitleBarListener {
            override fun onLeftButtonClick(type: AMSTitleBar.LeftButtonType?) {
                showWithTitleButton(type, this@AddressFragment)
            }

            override fun onSearchClick() {

            }

            override fun onCrossClick() {

            }

            override fun onRightButtonClick(type: AMSTitleBar.RightButton?) {
            }

            override fun onSearchTextChanged(text: String?) {
            }

        })


        arguments?.let {
            // A missing from_cart_screen argument reads as false, which hides all checkout
            // actions.
            fromCartScreen = it.getBoolean("from_cart_screen")
        }
        if(fromCartScreen) {
            binding.clButtonAction.visibility = View.VISIBLE
            val accountSettings = defaultData.account_settings
            var lrChekcout = false
            var gCheckout = false
            var signLogin = false

            // Only a value of exactly "yes" turns a flag on, and missing ids stay false. If an id
            // repeats, the later entry wins.
            accountSettings?.let {
                for (setting in it) {
                    when (setting.id) {
                        "woocommerce_enable_checkout_login_reminder" -> {
                            lrChekcout =
                                setting.value == "yes"  // true if value is "yes", false otherwise
                        }

                        "woocommerce_enable_guest_checkout" -> {
                            gCheckout =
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
            var showLogin = false
            var createAccountFlag = 0
            var createAccount = false
            // The reminder flag never changes the outcome in these branches: guestCheckout and
            // signLogin decide alone. Signup without guest checkout shows login, and signup with
            // guest checkout offers account creation. The combination lrChekcout on with both
            // others off matches no branch, so all three keep their defaults of false and 0.
            when {

                lrChekcout && gCheckout && signLogin -> {
                    showLogin = false
                    createAccountFlag = 1
                    createAccount = true
                }

                lrChekcout && gCheckout && !signLogin -> {
                    showLogin = false
                    createAccountFlag = 0
                    createAccount = false
                }

                lrChekcout && !gCheckout && signLogin -> {
                    showLogin = true
                    createAccountFlag = 1
                    createAccount = false
                }

                !lrChekcout && gCheckout && !signLogin -> {
                    showLogin = false
                    createAccountFlag = 0
                    createAccount = false
                }

                !lrChekcout && gCheckout && signLogin -> {
                    showLogin = false
                    createAccountFlag = 1
                    createAccount = true
                }

                !lrChekcout && !gCheckout && signLogin -> {
                    showLogin = true
                    createAccountFlag = 1
                    createAccount = false
                }

                !lrChekcout && !gCheckout && !signLogin -> {
                    showLogin = false
                    createAccountFlag = 0
                    createAccount = false
                }


            }

            // The login prompt is enabled only for a logged-out user when showLogin is true. The
            // login flag is read fresh from preferences here rather than from isLoggedIn above.
            viewModel2._isEnabled.value = !requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getBoolean("isLoggedIn", false) && showLogin

            // True only when the checkout toggle setting equals 1, and any other number gives
            // false.
            val updateAccountFlag: Boolean =
                defaultData.theme?.app_settings?.checkout_settings?.show_update_profile_toogle_on_checkout?.let {
                    it == 1
                }!!

            // In every branch below, at most one of the create and update rows is visible, which
            // lets both checkboxes share updateChecked. With the table above, createAccount is
            // only true together with createAccountFlag 1, so a logged-out user sees the create
            // box already ticked.
            if (createAccount.or(updateAccountFlag)) {
                if (createAccount) {
                    if (requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES",
                            Context.MODE_PRIVATE
                        )
                            .getBoolean("isLoggedIn", false)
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
                    if (!requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES",
                            Context.MODE_PRIVATE
                        )
                            .getBoolean("isLoggedIn", false)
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
                binding.clCreateAccount.visibility = View.GONE
                binding.clUpdateAccount.visibility = View.GONE
            }

            // Flips the shared state and swaps the icon between tick and unchecked.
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

            // Same flip as the create box, acting on the same shared updateChecked.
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
            binding.clButtonAction.visibility = View.GONE
            binding.clCreateAccount.visibility = View.GONE
            binding.clUpdateAccount.visibility = View.GONE

        }

        val text = getString(R.string.continue_)
        // Locale.ROOT keeps the uppercase text independent of the device language. For example, a
        // Turkish locale would otherwise map "i" to a dotted capital.
        val capital = text.uppercase(Locale.ROOT)
        binding.amsButton.setText(capital)
        binding.amsButton.setOnClickListener {
        }

        binding.ivEditBilling.setOnClickListener {
        }

        binding.ivEditShipping.setOnClickListener {
        }

        if (ApiData.getInstance() == null) {
            ApiData.setInstance(ApiData())
        }
        // The cached profile is shown at once. A successful network refresh later redraws through
        // the userProfile observer.
        var  userProfileData = ApiData.getUserProfile(requireContext())

        if(loginData!=null) {
            (getViewModel() as UserProfileViewModel).getUserProfile(
                defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                loginData!!.token_type + " " + loginData!!.access_token,
            )
        }
        showAddresses(userProfileData)
        // From the cart, the checkout billing and shipping saved on the device are drawn after the
        // profile. Only their non-empty fields overwrite the profile text, and an empty one leaves
        // the profile value showing.
        if(fromCartScreen) {
   if (ApiData.getInstance() == null) {
       ApiData.setInstance(ApiData())
   }
    val billingDetails = ApiData.getBilling(requireContext())

    billingDetails?.let { billing ->


        if (billing.email.length > 0) {
            binding.tvBillingEmail.visibility = View.VISIBLE
            binding.tvBillingEmail.text = billing.email
        }

        if (billing.first_name.length > 0) {
            binding.tvBillingName.visibility = View.VISIBLE
            val name = billing.first_name+
                    if(billing.last_name.length>0)
                    {
                        " " +billing.last_name
                    }
                    else
                    {
                        ""
                    }
            binding.tvBillingName.text = name
        }
        else
        {
            if(billing.last_name.length>0) {
                binding.tvBillingName.visibility = View.VISIBLE
                binding.tvBillingName.text = billing.last_name
            }
        }


        if (billing.company.length > 0) {
            binding.tvBillingCompany.visibility = View.VISIBLE
            binding.tvBillingCompany.text = billing.company
        }
        if (billing.phone.length > 0) {
            binding.tvBillingPhone.visibility = View.VISIBLE
            binding.tvBillingPhone.text = billing.phone
        }
        if (AddressFormatter.hasAddress(
                billing.address_1,
                billing.address_2,
                billing.city,
                billing.state,
                billing.country,
                billing.postcode

            )
        ) {
            binding.tvBillingAddress.visibility = View.VISIBLE
            var addressFields = ""
            if (billing.address_1.length > 0) {
                addressFields = addressFields + billing.address_1

            }

            if (billing.address_2.length > 0) {
                addressFields = addressFields + ", " + billing.address_2

            }
            if (billing.city.length > 0) {
                addressFields = addressFields + ", " + billing.city

            }
            val country = billing.country
            val state = billing.state
            if (ApiData.getInstance() == null) {
                ApiData.setInstance(ApiData())
            }
            var countryList = ApiData.getCountries(requireContext())
            var matchingCountries = countryList.filter {
                it.code.equals(billing.country, ignoreCase = true)
            }

            var actualCountryName = country
            var actualStateName = state
            if (matchingCountries.isNotEmpty()) {
                val selectedCountry = matchingCountries.first()
                actualCountryName = selectedCountry.name
                var stateList: List<State>? = selectedCountry.states
                var matchingStates =
                    stateList?.filter {
                        it.code.equals(billing.state, ignoreCase = true)
                    }
                if (matchingStates!!.isNotEmpty()) {
                    actualStateName = matchingStates.first().name
                }

            }
            if (billing.state.length > 0) {
                addressFields = addressFields + ", " + actualStateName

            }
            if (billing.country.length > 0) {
                addressFields = addressFields + ", " + actualCountryName

            }
            if (billing.postcode.length > 0) {
                addressFields = addressFields + ", " + billing.postcode

            }

            if (addressFields.startsWith(", ")) {
                addressFields.replace(", ", "")
            }
            binding.tvBillingAddress.text = addressFields

        }

    }

    if (ApiData.getInstance() == null) {
        ApiData.setInstance(ApiData())
    }
    var shippingPrefference = ApiData.getShipping(requireContext())

    shippingPrefference?.let { shipping ->


        if (shipping.first_name.length > 0) {
            binding.tvShippingName.visibility = View.VISIBLE
            val name = shipping.first_name+
                    if(shipping.last_name.length>0)
                    {
                        " " +shipping.last_name
                    }
                    else
                    {
                        ""
                    }
            binding.tvShippingName.text = name
        }
        else
        {
            if(shipping.last_name.length>0) {
                binding.tvShippingName.visibility = View.VISIBLE
                binding.tvShippingName.text = shipping.last_name
            }
        }


        if (shipping.company.length > 0) {
            binding.tvShippingCompany.visibility = View.VISIBLE
            binding.tvShippingCompany.text = shipping.company
        }


        if (AddressFormatter.hasAddress(
                shipping.address_1,
                shipping.address_2,
                shipping.city,
                shipping.state,
                shipping.country,
                shipping.postcode
            )
        ) {
            binding.tvShippingAddress.visibility = View.VISIBLE
            var addressFields = ""
            if (shipping.address_1.length > 0) {
                addressFields = addressFields + shipping.address_1

            }

            if (shipping.address_2.length > 0) {
                addressFields = addressFields + ", " + shipping.address_2

            }
            if (shipping.city.length > 0) {
                addressFields = addressFields + ", " + shipping.city

            }
            val country = shipping.country
            val state = shipping.state
            if (ApiData.getInstance() == null) {
                ApiData.setInstance(ApiData())
            }
            val countryList = ApiData.getCountries(requireContext())
            val matchingCountries = countryList.filter {
                it.code.equals(shipping.country, ignoreCase = true)
            }

            var actualCountryName = country
            var actualStateName = state
            if (matchingCountries.isNotEmpty()) {
                val selectedCountry = matchingCountries.first()
                actualCountryName = selectedCountry.name
                val matchingStates = selectedCountry.states.filter {
                    it.code.equals(shipping.state, ignoreCase = true)
                }

                if (matchingStates.isNotEmpty()) {
                    actualStateName = matchingStates.first().name
                }

            }
            if (shipping.state.length > 0) {
                addressFields = addressFields + ", " + actualStateName

            }
            if (shipping.country.length > 0) {
                addressFields = addressFields + ", " + actualCountryName

            }
            if (shipping.postcode.length > 0) {
                addressFields = addressFields + ", " + shipping.postcode

            }

            if (addressFields.startsWith(", ")) {
                addressFields.replace(", ", "")
            }
            binding.tvShippingAddress.text = addressFields

        }
    }

}

        // Each change of the shared loading state redraws from the cached profile. This overwrites
        // the cart details drawn above for every field that is non-empty in the profile.
        viewModel2.isLoading.observe(viewLifecycleOwner) {
            if (ApiData.getInstance() == null) {
                ApiData.setInstance(ApiData())
            }
            val userProfileData = ApiData.getUserProfile(requireContext())
            showAddresses(userProfileData)
        }

        if(settingsData!=null)
        {
            var finalArray = arrayListOf<CountryDataItem>()
            if (ApiData.getInstance() == null) {
                ApiData.setInstance(ApiData())
            }
            val countries = ApiData.getCountries(requireContext()) as ArrayList<CountryDataItem>
            var shippingList = arrayListOf<SettingsDataItem>()
            // Each setting id is searched across the whole list, and only the first matching item
            // is used.
            val dataList: ArrayList<SettingsDataItem> = settingsData as ArrayList<SettingsDataItem>
               dataList.forEach { item ->
                if (item.id == "woocommerce_allowed_countries") {

                    shippingList.add(item)
                }
            }

            // A missing woocommerce_allowed_countries setting allows every country. An unknown
            // selling type leaves finalArray empty.
            if(shippingList.isNotEmpty()) {
                var sellingType = (shippingList.first().value.toString())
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

                            // The setting value may arrive as one string or as a list of codes. A
                            // single string matches at most one country by exact, case-sensitive
                            // code, while a list keeps every country whose code it contains.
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
                            // When all_except has no country list at all, finalArray is never
                            // assigned here and stays empty, so no country is allowed. removeAll
                            // changes countries in place, and finalArray then refers to that same
                            // shortened list.
                            if(listArrayData.isNotEmpty())
                            {

                                listArrayData.forEach { itemList->
                                    countries.removeAll { it.code == itemList }

                                }
                            }
                            else
                            {
                                countries.removeAll { it.code == stringCast }
                            }

                            finalArray = countries
                        }

                    }

                    "all" -> {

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
            if (ApiData.getInstance() == null) {
                ApiData.setInstance(ApiData())
            }
            // The allowed list is saved before the ship-to list is built, because the ship-to
            // rules fall back to it.
            ApiData.setAllowedCountries(requireContext(),finalArray)

            var showCountries = arrayListOf<CountryDataItem>()
            val shipListItems = arrayListOf<SettingsDataItem>()
            dataList.forEach { item ->
                if (item.id == "woocommerce_ship_to_countries") {

                    shipListItems.add(item)
                }
            }

            // Ship-to rules: a missing setting, "" or an unknown value reuse the allowed
            // countries. "specific" filters the full country list. "disabled" leaves showCountries
            // empty and marks shipping disabled.
            var isDisable = false
            if(shipListItems.isEmpty())
            {
                showCountries = finalArray
                isDisable = false
            }
            else
            {
                val selectedShipItem = shipListItems.first().value

                when (selectedShipItem) {
                    "" -> {

                        showCountries = finalArray
                        isDisable = false
                    } "all" -> {
                        // countries is the list that any all_except branch above already shortened
                        // in place, so "all" here still leaves out the excluded codes.
                        showCountries = countries
                        isDisable = false
                    }

                    "disabled" -> {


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
                                val list : ArrayList<String> = specShipList.first().value as ArrayList<String>
                                shipListArrayData = list as ArrayList<String>
                            }

                        }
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

            if (ApiData.getInstance() == null) {
                ApiData.setInstance(ApiData())
            }
            // Set shipping disabled flag
            ApiData.getInstance()!!.setShippingDisabled(isDisable)
            if (ApiData.getInstance() == null) {
                ApiData.setInstance(ApiData())
            }

            ApiData.setShipToCountries(requireContext(),showCountries)

        }


        (getViewModel() as UserProfileViewModel).checkoutFields.observe(viewLifecycleOwner, Observer { result ->
            when(result) {
                is Resource.ResourceSuccess -> {
                    // Any result hides the progress bar, but only a success saves the checkout
                    // fields.
                    binding.progressBar.visibility = View.GONE
                    if (ApiData.getInstance() == null) {
                        ApiData.setInstance(ApiData())
                    }
                    ApiData.saveCheckoutFields(requireContext(),result.data)
                }
                else ->  binding.progressBar.visibility = View.GONE
            }
        })

        (getViewModel() as UserProfileViewModel).userProfile.observe(viewLifecycleOwner, Observer { result ->
            when(result) {
                is Resource.ResourceSuccess -> {
                    if (ApiData.getInstance() == null) {
                        ApiData.setInstance(ApiData())
                    }
                    // The profile is stored as JSON so that later calls to getUserProfile return
                    // this fresh copy, and then it is drawn.
                    val gson = Gson()
                    val json = gson.toJson(result.data)
                    ApiData.saveUserProfile(requireContext(), json)
                    showAddresses(result.data)

                }
                is Resource.ResourceError -> {
                }
                else ->  {
                }
            }
        })

    }

}
