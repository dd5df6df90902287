package app.shop.ui2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R
import com.obvomex.shop.network.ApiData
import com.obvomex.shop.network.models.countries.CountryDataItem
import com.obvomex.shop.network.models.defaultData.DefaultData
import com.obvomex.shop.network.models.login.LoginData
import com.obvomex.shop.network.models.settings.SettingsData
import com.obvomex.shop.network.models.userProfile.UserProfileData
import com.obvomex.shop.ui.activities.HomeActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import app.shop.ui.BaseFragment
import app.shop.ui.BaseRepository
import app.repository.BillingRepository
import app.viewmodel.BillingViewModel
import app.viewmodel.LoadingStateViewModel
import databinding.CheckoutFormBinding
import remote.AddressRepository
import remote.Resource
import titlebar.TitleBarListener
import ui.listeners.CheckoutClickListener
import util.ObjectLookup
import java.util.Locale

class BillingDetailsFragment :
    BaseFragment<ViewBinding, BillingViewModel, BaseRepository>() {

    private var defaultData: DefaultData? = null
    private var settingsData: SettingsData? = null
    private var loginData: LoginData? = null
    private var fromCartScreen = false
    private lateinit var mainCountriesList: ArrayList<CountryDataItem>
    private val loadingStateViewModel: LoadingStateViewModel by activityViewModels()
    override fun getApplication(): Application {
        // Throws IllegalStateException if the fragment is not attached to an activity.
        return requireActivity().application
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_billing_details, parent, false)
        // Every required child view is looked up in turn; the first missing one is reported
        var missingId = R.id.ams_button
        // Each lookup sets missingId before it runs, and `?: return@run` leaves the block at the
        // first view that is absent. The binding is returned only when every lookup succeeds.
        // Views whose result is discarded are still required.
        run {
            val tvAction = androidx.activity.p_2.n(view, R.id.ams_button) as AMSButtonView? ?: return@run
            missingId = R.id.ams_title_bar
            val titleBar = androidx.activity.p_2.n(view, R.id.ams_title_bar) as AMSTitleBar? ?: return@run
            missingId = R.id.cl_action_button
            androidx.activity.p_2.n(view, R.id.cl_action_button) as ConstraintLayout? ?: return@run
            missingId = R.id.cl_first
            androidx.activity.p_2.n(view, R.id.cl_first) as ConstraintLayout? ?: return@run
            missingId = R.id.cl_second
            androidx.activity.p_2.n(view, R.id.cl_second) as ConstraintLayout? ?: return@run
            missingId = R.id.cl_third
            androidx.activity.p_2.n(view, R.id.cl_third) as ConstraintLayout? ?: return@run
            missingId = R.id.et_address_one
            val etAddressOne = androidx.activity.p_2.n(view, R.id.et_address_one) as TextInputEditText? ?: return@run
            missingId = R.id.et_address_two
            val etAddressTwo = androidx.activity.p_2.n(view, R.id.et_address_two) as TextInputEditText? ?: return@run
            missingId = R.id.et_city
            val etCity = androidx.activity.p_2.n(view, R.id.et_city) as TextInputEditText? ?: return@run
            missingId = R.id.et_company
            val etCompany = androidx.activity.p_2.n(view, R.id.et_company) as TextInputEditText? ?: return@run
            missingId = R.id.et_email
            val etEmail = androidx.activity.p_2.n(view, R.id.et_email) as TextInputEditText? ?: return@run
            missingId = R.id.et_first_name
            val etFirstName = androidx.activity.p_2.n(view, R.id.et_first_name) as TextInputEditText? ?: return@run
            missingId = R.id.et_last_name
            val etLastName = androidx.activity.p_2.n(view, R.id.et_last_name) as TextInputEditText? ?: return@run
            missingId = R.id.et_phone
            val etPhone = androidx.activity.p_2.n(view, R.id.et_phone) as TextInputEditText? ?: return@run
            missingId = R.id.et_postal
            val etPostal = androidx.activity.p_2.n(view, R.id.et_postal) as TextInputEditText? ?: return@run
            missingId = R.id.guide_50
            androidx.activity.p_2.n(view, R.id.guide_50) as Guideline? ?: return@run
            missingId = R.id.nested_scroll_view
            androidx.activity.p_2.n(view, R.id.nested_scroll_view) as NestedScrollView? ?: return@run
            missingId = R.id.progress_bar
            val progressBar = androidx.activity.p_2.n(view, R.id.progress_bar) as ProgressBar? ?: return@run
            missingId = R.id.til_address_one
            val tilAddressOne = androidx.activity.p_2.n(view, R.id.til_address_one) as TextInputLayout? ?: return@run
            missingId = R.id.til_address_two
            androidx.activity.p_2.n(view, R.id.til_address_two) as TextInputLayout? ?: return@run
            missingId = R.id.til_city
            val tilCity = androidx.activity.p_2.n(view, R.id.til_city) as TextInputLayout? ?: return@run
            missingId = R.id.til_company
            androidx.activity.p_2.n(view, R.id.til_company) as TextInputLayout? ?: return@run
            missingId = R.id.til_country
            val tilCountry = androidx.activity.p_2.n(view, R.id.til_country) as TextInputLayout? ?: return@run
            missingId = R.id.til_email
            val tilEmail = androidx.activity.p_2.n(view, R.id.til_email) as TextInputLayout? ?: return@run
            missingId = R.id.til_first_name
            val tilFirstName = androidx.activity.p_2.n(view, R.id.til_first_name) as TextInputLayout? ?: return@run
            missingId = R.id.til_last_name
            val tilLastName = androidx.activity.p_2.n(view, R.id.til_last_name) as TextInputLayout? ?: return@run
            missingId = R.id.til_phone
            val tilPhone = androidx.activity.p_2.n(view, R.id.til_phone) as TextInputLayout? ?: return@run
            missingId = R.id.til_postal
            val tilPostal = androidx.activity.p_2.n(view, R.id.til_postal) as TextInputLayout? ?: return@run
            missingId = R.id.til_state
            val tilState = androidx.activity.p_2.n(view, R.id.til_state) as TextInputLayout? ?: return@run
            missingId = R.id.tv_country
            val etCountry = androidx.activity.p_2.n(view, R.id.tv_country) as AutoCompleteTextView? ?: return@run
            missingId = R.id.tv_state
            val etState = androidx.activity.p_2.n(view, R.id.tv_state) as AutoCompleteTextView? ?: return@run
            // The arguments are positional and must follow the constructor's order. The cast
            // throws ClassCastException if the layout root is not a FrameLayout.
            return CheckoutFormBinding(
                view as FrameLayout, tvAction,
                titleBar, etAddressOne, etAddressTwo, etCity, etCompany, etEmail,
                etFirstName, etLastName, etPhone, etPostal, progressBar,
                tilAddressOne, tilCity, tilCountry, tilEmail,
                tilFirstName, tilLastName, tilPhone, tilPostal,
                tilState, etCountry, etState
            )
        }
        // Reached only when a lookup came back null, so missingId names the first missing view in
        // lookup order.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * The cast throws ClassCastException if the lookup yields anything other than an
     * AddressRepository.
     */
    override fun createRepository() =
        BillingRepository(ObjectLookup.lookup(remoteDataSource) as AddressRepository)
    override fun getViewModelClass() = BillingViewModel::class.java


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, or without the key, fromCartScreen stays false and the button shows
        // the save-profile text.
        arguments?.let {
            fromCartScreen = it.getBoolean("from_cart_screen")
        }

        // These values are read again each time the view is created, so changes made elsewhere
        // since the last visit are picked up.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        settingsData = ApiData.getInstance().getSettingsData(requireContext())
        loginData = ApiData.getInstance().getLoginData(requireContext())
        with(binding as CheckoutFormBinding) {
            titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            titleBar.setTitleBarHeading(getString(R.string.billingAdd))
            titleBar.setTitleBarListener(object : TitleBarListener {
                override fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButtonType) {
                    showWithTitleButton(leftButtonType, this@BillingDetailsFragment)
                }

                override fun onRightButtonClick(action: AMSTitleBar.TitleBarAction) {}
                override fun onHamburgerClick() {}
                override fun onCrossClick() {}
                override fun onTextChanged(searchText: String) {}

            })
            // Locale.ROOT keeps the uppercasing independent of the device language, for example
            // the Turkish dotted i.
            tvAction.setButtonText(if (fromCartScreen) getString(R.string.continue_).uppercase(Locale.ROOT) else getString(
                R.string.save_profile))
            tvAction.setOnClickListener(CheckoutClickListener(3,this@BillingDetailsFragment))
            // The cast throws if the stored list is not an ArrayList.
            mainCountriesList =
                ApiData.getInstance().getCountriesList(requireContext()) as ArrayList<CountryDataItem>
            // A logged-in user is prefilled from the stored profile's billing address. Otherwise
            // the separately stored guest billing data is used.
            if (requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                )
                    .getBoolean("isLoggedIn", false)
            ) {
                val userData = ApiData.getInstance().getUserProfile(requireContext())
                if (userData != null) {
                    val billing = userData.billing
                    if (billing != null) {
                        etFirstName.setText(billing.first_name)
                        etLastName.setText(billing.last_name)
                        etCompany.setText(billing.company)
                        etEmail.setText(billing.email)
                        etPhone.setText(billing.phone)
                        etAddressOne.setText(billing.address_1)
                        etAddressTwo.setText(billing.address_2)
                        etCity.setText(billing.city)
                        etPostal.setText(billing.postcode)
                        // Saved country codes match case-insensitively and the first match wins.
                        // An unknown or null code leaves both country and state empty.
                        val selectedCountryObject = mainCountriesList.filter {
                            it.code.equals(billing.country,true)
                        }

                        if (selectedCountryObject.isNotEmpty()) {
                            val text = selectedCountryObject.elementAt(0).name
                            etCountry.setText(text)
                            updateStateDropdown(selectedCountryObject.elementAt(0).name, billing.state  )
                        }
                    }
                }
            } else {
                val tempBilling = ApiData.getInstance().getBillingData(requireContext())
                if (tempBilling != null) {
                    etFirstName.setText(tempBilling.first_name)
                    etLastName.setText(tempBilling.last_name)
                    etCompany.setText(tempBilling.company)
                    etEmail.setText(tempBilling.email)
                    etPhone.setText(tempBilling.phone)
                    etAddressOne.setText(tempBilling.address_1)
                    etAddressTwo.setText(tempBilling.address_2)
                    etCity.setText(tempBilling.city)
                    etPostal.setText(tempBilling.postcode)
                    val selectedCountryObject = mainCountriesList.filter {
                        it.code.equals(tempBilling.country,true)
                    }

                    if (selectedCountryObject.isNotEmpty()) {
                        val text = selectedCountryObject.elementAt(0).name
                        etCountry.setText(text)
                        updateStateDropdown(selectedCountryObject.elementAt(0).name, tempBilling.state  )
                    }
                }
            }
            // sharedInstance is created on first use so the `!!` below cannot fail.
            if (ApiData.sharedInstance == null) {
                ApiData.sharedInstance = ApiData()
            }

            // The dropdown lists names from getCountries, but state lookups search
            // mainCountriesList by name. A country shown here loads states only if the same name
            // exists in that list.
            val countryNames = ApiData.sharedInstance!!.getCountries(requireContext()).map { it.name }
            val countryAdapter = ArrayAdapter(
                requireContext(),
                R.layout.layout_item_dropdown,
                countryNames
            )
            etCountry.setAdapter(countryAdapter)
            countryAdapter.notifyDataSetChanged()

            etCountry.setOnTouchListener(CountryDropdownTouchListener(0, this@BillingDetailsFragment))

            // Registered after the prefill above, so restoring saved data does not go through this
            // watcher. After that, every change to the country text clears the state and reloads
            // the state list.
            etCountry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    val selectedCountry = s.toString()
                    updateStateDropdown(selectedCountry, "")
                }
            })



            // Observing with viewLifecycleOwner stops delivery once the view is destroyed. The
            // cast is unchecked, so a value of another type surfaces only when its fields are
            // used.
            viewModel.userProfileResult.observe(viewLifecycleOwner,
                object : androidx.lifecycle.Observer<Any> {
                    override fun onChanged(value: Any) {
                        val data = value as Resource<UserProfileData>
                        if (data is Resource.ResourceSuccess) {
                            (binding as CheckoutFormBinding).progressBar.visibility = View.GONE
                            rj.a_2.c(
                                requireContext(),
                                getString(R.string.profile_update_success),
                                Toast.LENGTH_LONG
                            ).show()
                            if (ApiData.sharedInstance == null) {
                                ApiData.sharedInstance = ApiData()
                            }
                            // The returned profile is stored as JSON, so a later prefill from
                            // getUserProfile reflects this update.
                            ApiData.sharedInstance!!.saveUserProfile(requireContext(), Gson().toJson(data.value))
                            // The shared loading state is set before this fragment removes itself.
                            loadingStateViewModel.loadingState.value = true
                            (requireActivity() as HomeActivity).removeFragment(this@BillingDetailsFragment)

                        } else if (data is Resource.ResourceError) {
                            (binding as CheckoutFormBinding).progressBar.visibility = View.GONE
                            rj.a_2.b(
                                requireContext(),
                                data.errorBody?.message.toString()
                            ).show()
                        }

                    }
                })
        }
    }
    /**
     * Shows the state for stateCode, or clears the state field when the code is empty. It then
     * rebuilds the state list for the country whose display name equals selectedCountry. Matching
     * here is exact and by name, unlike the case-insensitive code match used when prefilling.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun updateStateDropdown(selectedCountry: String, stateCode: String) {
        var isStateDropdownActive = false
        // A non-empty code that matches no state of the country leaves whatever text the state
        // field already had.
        if (stateCode.isNotEmpty()) {
            val selectedCountryObject = mainCountriesList.filter {
                it.name == selectedCountry
            }

            if (selectedCountryObject.isNotEmpty()) {
                val states = selectedCountryObject.elementAt(0).states.filter {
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
        val selectedCountryObject = mainCountriesList.filter {
            it.name == selectedCountry
        }

        // When no country has this exact name, for example while a name is being typed, the old
        // state adapter is kept. The flag stays false, so a tap will not open it.
        if (selectedCountryObject.isNotEmpty()) {
            val stateNames = selectedCountryObject.elementAt(0).states.map { it.name }
            isStateDropdownActive = stateNames.isNotEmpty()
            val stateAdapter = ArrayAdapter(
                requireContext(),
                R.layout.layout_item_dropdown,
                stateNames
            )
            (binding as CheckoutFormBinding).etState.setAdapter(stateAdapter)
        }

        // The listener captures this call's flag and replaces the previous one. The dropdown
        // therefore opens only if the last country looked up has states. Returning true consumes
        // the up event.
        val stateTouchListener = object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP && isStateDropdownActive) {
                    // Check if the state dropdown is not empty
                        (v as? AutoCompleteTextView)?.showDropDown()
                        return true
                }
                return false
            }
        }
        (binding as CheckoutFormBinding).etState.setOnTouchListener(stateTouchListener)
    }

}
