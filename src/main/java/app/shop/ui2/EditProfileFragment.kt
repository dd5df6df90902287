package app.shop.ui2

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import com.obvomex.shop.R
import com.obvomex.shop.network.ApiData
import com.obvomex.shop.network.models.defaultData.DefaultData
import com.obvomex.shop.network.models.login.LoginData
import com.obvomex.shop.ui.activities.HomeActivity
import com.google.gson.Gson
import app.shop.ui.BaseFragment
import app.shop.ui.BaseRepository
import app.shop.databinding.EditProfileBinding
import app.repository.EditProfilePresenter
import app.data.ApiService
import app.data.Resource
import app.util.ObjectLookup
import app.util.Toast2
import app.viewmodel.FlagsViewModel
import app.viewmodel.ProfileViewModel

/**
 * Edits first and last name. Email is filled in but not checked. Title bar events come back
 * through TitleBarListener.
 */
class EditProfileFragment : BaseFragment(), TitleBarListener {

    var defaultData: DefaultData? = null
    var loginData: LoginData? = null

    /**
     * Activity-scoped, so a flag set here is visible to other fragments of the same activity.
     */
    val flagsViewModel = activityViewModels<FlagsViewModel>()

    override fun getViewModelClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun getApplication2(): Application = this@EditProfileFragment.requireActivity().application

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ViewBinding {

        return EditProfileBinding.inflate(inflater, container, false)
    }

    override fun createRepository(): BaseRepository {

        return EditProfilePresenter(

            ObjectLookup.lookup(remoteDataSource) as ApiService

        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes an empty string, so each input starts blank instead of null.
        val first = arguments?.getString("first_name") ?: ""

        val last = arguments?.getString("last_name") ?: ""

        val email = arguments?.getString("email", "") ?: ""

        // ApiData is created on first use
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData =
            ApiData.instance!!.getDefaultData(requireContext())
        // Same lazy creation as above. Each !! right after relies on the instance having just been
        // set.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        loginData = ApiData.instance!!.getLoginData(requireContext())

        with(requireBinding() as EditProfileBinding) {

            titleBar.setTitleBarHeading(getString(R.string.my_profle))
            titleBar.setTitleBarListener(this@EditProfileFragment)
            titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
            saveButton.setOnClickListener {

                with(requireBinding() as EditProfileBinding) {

                    // Length is measured after trimming, so surrounding spaces never count toward
                    // the limit.
                    val f = firstNameInput.text!!.trim()

                    // The first name allows up to 25 characters. A 26-character name shows the
                    // max-length error.
                    val m_f = f.length > 25

                    if (f.isEmpty()) {

                        firstName.error = resources.getString(R.string.enter_valid_first_name)

                    } else if (m_f) {

                        firstName.error = resources.getString(R.string.Maximum_length_is_25_characters)

                    } else {
                        // Clears an error left over from an earlier tap once the field is valid.
                        firstName.error = null
                    }

                    val l = lastNameInput.text!!.trim()

                    // The last name limit is 15, tighter than the first name's 25.
                    val m_l = l.length > 15

                    if (l.isEmpty()) {

                        lastName.error = resources.getString(R.string.enter_valid_last_name)

                    } else if (m_l) {
                        lastName.error = resources.getString(R.string.Maximum_length_is_15_characters)

                    } else {

                        lastName.error = null;
                    }

                    // Both fields are validated first, so one tap shows every error at once.
                    // Progress appears only when both pass.
                    if (f.isNotEmpty() and !m_f and l.isNotEmpty() and !m_l) {

                        progressBar.visibility = View.VISIBLE
                    }
                }
            }

            firstNameInput.setText(first)
            lastNameInput.setText(last)
            emailInput.setText(email)
        }

        (getViewModel() as ProfileViewModel).editProfileResult.observe(viewLifecycleOwner) { result ->
            result?.let {
                with(requireBinding() as EditProfileBinding) {

                    // Hidden for every non-null result, success or error alike.
                    progressBar.visibility = View.GONE

                    when (it) {
                        is Resource.ResourceSuccess -> {
                            Toast2.success(requireContext(), getString(R.string.profile_update_success), Toast.LENGTH_LONG).show()
                            if (ApiData.instance == null) {
                                ApiData.instance = ApiData()
                            }
                            // The response is stored as the login data JSON before the screen
                            // closes.
                            ApiData.instance!!.saveLoginData(requireContext(), Gson().toJson(it.value))
                            // Set before closing, so observers of the shared flag react after this
                            // screen is gone.
                            flagsViewModel.value.isEmpty.value = true
                            (requireActivity() as HomeActivity).closeFragment(this@EditProfileFragment)
                        }

                        is Resource.ResourceError -> {
                            // With a null errorBody the message chain yields null, and toString
                            // shows the text "null".
                            Toast2.error(
                                requireContext(),
                                it.errorBody?.message.toString()
                            ).show()
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override fun onReady() {
    }

    override fun onTextChanged(text: String?) {
    }

    override fun onTitleBarEvent(button: AMSTitleBar.RightButton) {
    }

    /**
     * Back handling is left to the base fragment.
     */
    override fun onTitleBarButtonClick(button: AMSTitleBar.LeftButton) {

        showWithTitleButton(button, this@EditProfileFragment)
    }

    override fun onRetry() {
    }
}
