/*
 * Lets the signed-in customer change their first and last name. The fragment is prefilled from
 * arguments that newInstance builds from the stored profile JSON. Save validates both names and
 * then calls sendProfile, which runs the request on an IO thread. The result is posted to
 * editProfileResult on the main thread, and the observer in onViewCreated reacts to it. A success
 * stores the returned profile, raises the shared isEmpty flag and finishes the activity. A failure
 * shows the server's message and keeps the screen open.
 */
package app.shop.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import com.obvomex.shop.Mvvm.Data.Network.Resource
import com.obvomex.shop.Mvvm.Data.Response.ErrorBody
import com.obvomex.shop.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import app.shop.databinding.EditProfileBinding
import app.viewmodel.FlagsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * My profile (CustomerMyProfileActivity): edits first and last name and sends them to the store
 * (user/profile). Email is filled in but not checked.
 */
class EditProfileFragment : Fragment() {

    /**
     * newInstance captures the profile once. Later changes to the stored JSON do not reach an
     * instance that already exists.
     */
    companion object {
        /** Starts on the stored profile of the signed-in customer. */
        fun newInstance() = EditProfileFragment().apply {
            // If parsing yields null, the profile's safe calls put null under all three keys, and
            // onViewCreated turns those into empty text.
            val profile = Gson().fromJson(
                NewSharedPreference.getInstance().getString("user_profile_data"), CustomerUserDetailsModel::class.java)
            arguments = bundleOf("first_name" to profile?.first_name, "last_name" to profile?.last_name, "email" to profile?.email)
        }
    }

    /**
     * Both fields are reloaded from preferences each time the view is created.
     */
    var defaultData: DataStore? = null
    var loginData: CustomerLoginResponse? = null

    /**
     * Set in onCreateView, so calling requireBinding before that throws.
     */
    private lateinit var binding: EditProfileBinding

    /** The store's answer to the last update. */
    val editProfileResult = MutableLiveData<Resource<CustomerUserDetailsModel>>()

    /**
     * This is a lazy handle scoped to the activity. It is resolved through .value only when a
     * success arrives.
     */
    val flagsViewModel = activityViewModels<FlagsViewModel>()

    fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ViewBinding {

        return EditProfileBinding.inflate(inflater, container, false)
    }

    fun requireBinding(): ViewBinding = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container) as EditProfileBinding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes an empty string, so the fields are never filled with "null".
        val first = arguments?.getString("first_name") ?: ""

        val last = arguments?.getString("last_name") ?: ""

        val email = arguments?.getString("email", "") ?: ""

        defaultData = NewSharedPreference.getInstance().selectedNewStore
        loginData = Gson().fromJson(NewSharedPreference.getInstance().getString("login_data"), CustomerLoginResponse::class.java)

        with(requireBinding() as EditProfileBinding) {

            titleText.text = getString(R.string.my_profle)
            // Both names are checked on every tap, so both error messages can appear at once.
            saveButton.setOnClickListener {

                with(requireBinding() as EditProfileBinding) {

                    // Trimming happens before the length checks. For example, "  Ann  " counts as
                    // 3 characters and is sent as "Ann".
                    val firstNameText = firstNameInput.text!!.trim()

                    // The limit is 25 characters after trimming: 25 passes and 26 shows the error.
                    val firstNameTooLong = firstNameText.length > 25

                    if (firstNameText.isEmpty()) {

                        firstName.error = resources.getString(R.string.enter_valid_first_name)

                    } else if (firstNameTooLong) {

                        firstName.error = resources.getString(R.string.Maximum_length_is_25_characters)

                    } else {
                        firstName.error = null
                    }

                    val lastNameText = lastNameInput.text!!.trim()

                    // Last names have a lower limit of 15 characters after trimming, so a
                    // 16-character name is rejected.
                    val lastNameTooLong = lastNameText.length > 15

                    if (lastNameText.isEmpty()) {

                        lastName.error = resources.getString(R.string.enter_valid_last_name)

                    } else if (lastNameTooLong) {
                        lastName.error = resources.getString(R.string.Maximum_length_is_15_characters)

                    } else {

                        lastName.error = null;
                    }

                    // The non-short-circuit `and` still evaluates all four flags. The request goes
                    // out only when every flag passes.
                    if (firstNameText.isNotEmpty() and !firstNameTooLong and lastNameText.isNotEmpty() and !lastNameTooLong) {

                        // Shown here and hidden again when the observer receives either result.
                        progressBar.visibility = View.VISIBLE
                        sendProfile(firstNameText.toString(), lastNameText.toString())
                    }
                }
            }

            // Prefill runs after the click listener is set, on every view creation, from the
            // original arguments.
            firstNameInput.setText(first)
            lastNameInput.setText(last)
            emailInput.setText(email)
        }

        // Observing with viewLifecycleOwner delivers results only while the view exists and is
        // started.
        editProfileResult.observe(viewLifecycleOwner) { result ->
            result?.let {
                with(requireBinding() as EditProfileBinding) {

                    progressBar.visibility = View.GONE

                    when (it) {
                        is Resource.Success -> {
                            // The order is: toast, store the profile, set the flag, then finish
                            // the activity.
                            Toast.makeText(requireContext(), getString(R.string.profile_update_success), Toast.LENGTH_LONG).show()
                            // The response is stored as the profile JSON before the screen
                            // closes.
                            NewSharedPreference.getInstance().putString("user_profile_data", Gson().toJson(it.value))
                            // isEmpty is set on the activity-scoped FlagsViewModel, so other
                            // observers of that view model see the change.
                            flagsViewModel.value.isEmpty.value = true
                            requireActivity().finish()
                        }

                        is Resource.Failure -> {
                            // If errorBody is null, toString() makes the toast read "null".
                            Toast.makeText(
                                requireContext(),
                                it.errorBody?.message.toString(), Toast.LENGTH_LONG
                            ).show()
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /** Sends the new name to the store; the answer arrives through editProfileResult. */
    private fun sendProfile(firstName: String, lastName: String) {
        // The endpoint URL is read from preferences under Constants.getUserProfileApi. Results are
        // observed on the main thread, which is what lets the callbacks assign
        // editProfileResult.value directly.
        AmsServices().sendProfileData(
            NewSharedPreference.getInstance().getString(Constants.getUserProfileApi),
            CustomerEditProfileRequest(firstName, lastName))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ editProfileResult.value = Resource.Success(it) }, { e ->
                val answer = (e as? HttpException)?.response()?.errorBody()?.string()?.let {
                    try {
                        Gson().fromJson(it, CustomerUserDetailsModel::class.java)
                    } catch (parseError: Exception) {
                        null
                    }
                }
                // The first argument is true only for errors that are not HTTP errors, and the
                // code is set only for HTTP errors. The message falls back from message to error
                // to the exception text. For example, a 400 response with body {"message":"Bad
                // name"} gives Failure(false, 400, "Bad name").
                editProfileResult.value = Resource.Failure(e !is HttpException, (e as? HttpException)?.code(),
                    ErrorBody(emptyList(), answer?.message ?: answer?.error ?: e.message.toString()))
            })
    }
}
