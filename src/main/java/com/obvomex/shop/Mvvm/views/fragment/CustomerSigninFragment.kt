package com.obvomex.shop.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obvomex.baselibrary.login.AMSLoginComposeView
import com.obvomex.baselibrary.model.AMSColorItem
import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.utils.AMSViewUtils
import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import com.obvomex.shop.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.viewmodel.CustomerLoginViewModel
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.WebViwActivity.CustomerSideMenuWebViewActivity
import com.obvomex.shop.R
import app.shop.ui.FacebookLoginCallback
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import logincore.AMSLoginListener
import logincore.AMSLoginModel

/**
 * Sign-in in NewCustomerLoginActivity: AMSLoginComposeView in the store's login colours. The
 * e-mail is checked with the store's verify-user endpoint; a known user then signs in with a
 * password, a new one creates an account and is signed in with it; Google and Facebook sign in
 * with the account their service hands over. The view shows no server errors, so they appear in
 * a toast.
 */
class CustomerSigninFragment : Fragment(), AMSLoginListener {

    private lateinit var loginView: AMSLoginComposeView
    private lateinit var loginViewModel: CustomerLoginViewModel
    private val disposable = CompositeDisposable()
    private val callbackManager = CallbackManager.Factory.create()
    private val prefs get() = NewSharedPreference.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        loginView = AMSLoginComposeView(requireContext(), null)
        loginView.amsLoginValue = loginModel()
        loginView.setListener(this)
        loginView.setComposeContent()
        return loginView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginViewModel = ViewModelProvider(this)[CustomerLoginViewModel::class.java]
        loginViewModel.customerLoginResponse.observe(viewLifecycleOwner) { onLoginAnswer(it) }
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    /**
     * Asks the store whether [email] has an account and moves the view to the password step:
     * login for a known user, sign-up for a new one while the store takes registrations.
     */
    override fun onEmailSubmit(email: String) {
        disposable.add(AmsServices().getCustomerUserVerify(
            prefs.getString(Constants.getVerifyUserApi),
            CustomerUserVerifyRequest(email))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CustomerUserVerifyReponse>() {
                override fun onSuccess(value: CustomerUserVerifyReponse) {
                    val known = value.user_exists == true
                    if (!known && prefs.getString("RegistrationAllowed") != "1") {
                        showMessage(getString(R.string.sign_in_registration_closed))
                        return
                    }
                    loginView.isSignUp = !known
                    loginView.passwordEnabled = true
                }

                override fun onError(e: Throwable) {
                    val answer = errorAnswer(e, CustomerUserVerifyReponse::class.java)
                    showMessage(answer?.message ?: answer?.error ?: e.message)
                }
            }))
    }

    /** Signs in with e-mail and password; the answer comes through customerLoginResponse. */
    override fun onLogin(email: String, password: String) {
        loginViewModel._customerRegister(email, password, "", "", "")
    }

    /** Creates the account, with the e-mail as its username, and then signs in with it. */
    override fun onSignUp(email: String, password: String) {
        disposable.add(AmsServices().getCustomerRegister(
            prefs.getString(Constants.getRegisterApi),
            CustomerRegisterRequestModel(email, password, email))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CustomerRegisterResponse>() {
                override fun onSuccess(value: CustomerRegisterResponse) {
                    onLogin(email, password)
                }

                override fun onError(e: Throwable) {
                    val answer = errorAnswer(e, CustomerRegisterResponse::class.java)
                    showMessage(answer?.message ?: answer?.error ?: e.message)
                }
            }))
    }

    override fun onForgotPasswordClick() {
        parentFragmentManager.beginTransaction()
            .replace(R.id.container, CustomerForgotPasswordFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Google (1): the device's Google account's code is exchanged on the social API for an access
     * token. Facebook (2): the login's account comes through FacebookLoginCallback. Either signs
     * in to the store with the account's e-mail, id and token, like a password login.
     */
    override fun onSocialLoginClick(type: Int) {
        if (type == 2) {
            LoginManager.getInstance().registerCallback(callbackManager, FacebookLoginCallback { login ->
                loginViewModel._customerRegister(login.email!!, "", login.id!!, "facebook", login.token!!)
            })
            LoginManager.getInstance().logInWithReadPermissions(this, callbackManager, listOf("email", "public_profile"))
            return
        }
        val account = GoogleSignIn.getLastSignedInAccount(requireContext())
            ?: return showMessage(getString(R.string.sign_in_social_unavailable))
        disposable.add(AmsServices().changeGoogleLogin(CustomerGoogleLogInRequest(account.serverAuthCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CustomerGoogleLoginResponse>() {
                override fun onSuccess(value: CustomerGoogleLoginResponse) {
                    loginViewModel._customerRegister(account.email, "", account.id, "google", value.access_token ?: "")
                }

                override fun onError(e: Throwable) {
                    showMessage(errorAnswer(e, CustomerLoginResponse::class.java)?.message ?: e.message)
                }
            }))
    }

    /** NewCustomerLoginActivity's back rules decide where closing leads. */
    override fun onCloseClick() {
        requireActivity().onBackPressed()
    }

    override fun onTermsClick() {
        startActivity(
            Intent(requireContext(), CustomerSideMenuWebViewActivity::class.java)
                .putExtra("url", prefs.getString("CustomerTermsAndCondition"))
        )
    }

    /**
     * A login answer without an access token is a refusal and its reason is shown. On success
     * the answer is kept as login_data (its token signs the customer's calls), the customer's
     * profile is fetched into user_profile_data, and the customer is marked as signed in and not
     * a guest. Sign-in opened from the cart or the account returns there; from anywhere else it
     * opens the main screen.
     */
    private fun onLoginAnswer(answer: CustomerLoginResponse) {
        if (answer.access_token.isNullOrEmpty()) {
            showMessage(answer.message ?: answer.error)
            return
        }
        prefs.putString("login_data", Gson().toJson(answer))
        disposable.add(AmsServices().getUserDetails(prefs.getString(Constants.getUserProfileDetailsApi))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CustomerUserDetailsModel>() {
                override fun onSuccess(value: CustomerUserDetailsModel) {
                    prefs.putString("user_profile_data", Gson().toJson(value))
                    signedIn()
                }

                override fun onError(e: Throwable) = signedIn()
            }))
    }

    private fun signedIn() {
        prefs.putString(Constants.isLoginCustomer, "1")
        prefs.putBoolean(Constants.IS_GUEST, false)
        val location = prefs.getString(Constants.location)
        if (location == "cart" || location == "account") {
            prefs.putString(Constants.location, "")
        } else {
            startActivity(Intent(requireContext(), NewMainActivity::class.java))
        }
        requireActivity().finish()
    }

    /**
     * An HTTP failure carries the server's reason in its body; anything else, such as no
     * connection, has none.
     */
    private fun <T> errorAnswer(e: Throwable, type: Class<T>): T? = (e as? HttpException)?.let {
        try {
            Gson().fromJson(it.response()?.errorBody()?.string(), type)
        } catch (parseError: Exception) {
            null
        }
    }

    private fun showMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The login screen look the onboarding stored: colours that are #RRGGBB, the background
     * image, the social buttons the store allows, and the terms link when the store has one.
     */
    private fun loginModel(): AMSLoginModel {
        fun text(key: String): String? = prefs.getString(key).takeUnless { it.isBlank() || it == "null" }
        fun color(key: String): AMSColorItem? = text(key)
            ?.takeIf { it.matches(Regex("#[0-9A-Fa-f]{6}")) }
            ?.let { AMSColorItem().apply { hex = it } }
        return AMSLoginModel().apply {
            buttonBackgroundColor = color("ButtonColor")
                ?.let { AMSColorModel(0f, AMSViewUtils.ColorType.NORMAL, listOf(it)) }
            buttonTextColor = color("ButtonTextColor")
            primaryColor = color("PrimaryColor")
            secondaryColor = color("SecondaryColor")
            backgroundImage = text("LoginBackGroundImage")
            isGoogleEnabled = prefs.getString("GoogleAllowed") == "1"
            isFacebookEnabled = prefs.getString("FaceBookAllowed") == "1"
            isSocialLoginEnabled = isGoogleEnabled || isFacebookEnabled
            showSocialButtons = isSocialLoginEnabled
            showTerms = text("CustomerTermsAndCondition") != null
        }
    }

    companion object {
        fun newInstance() = CustomerSigninFragment()
    }
}
