package com.obvomex.shop.Mvvm.views.fragment

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.obvomex.baselibrary.forgotPassword.AMSForgotPasswordView
import com.obvomex.baselibrary.model.AMSColorItem
import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import com.obvomex.shop.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import l7.AMSForgotListener
import l7.AMSForgotPasswordModel
import model.ColorModel
import model.GradientColor

/**
 * Forgot password in NewCustomerLoginActivity: AMSForgotPasswordView in the store's login colours.
 * A valid address is sent to the store's lost-password endpoint; its answer is shown and the user
 * goes back to sign-in, as on cancel.
 */
class CustomerForgotPasswordFragment : Fragment(), AMSForgotListener {

    private lateinit var tilEmail: TextInputLayout
    private val disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_customer_forgot_password, container, false)
        val forgotPasswordView: AMSForgotPasswordView = view.findViewById(R.id.forgotPasswordView)
        tilEmail = forgotPasswordView.findViewById(R.id.til_email)
        forgotPasswordView.setModel(themeModel())
        forgotPasswordView.setListener(this)
        return view
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    override fun validateEmail(isValid: Boolean) {
        tilEmail.error = if (isValid) null else getString(R.string.forgot_password_invalid_email)
    }

    override fun submit(email: String) {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            validateEmail(false)
            return
        }
        disposable.add(AmsServices().getCustomerForgetPassword(
            NewSharedPreference.getInstance().getString(Constants.customerForgetPasswordApi),
            CustomerForgetPaaawordRequestModel(email))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<ForgetResonse>() {
                override fun onSuccess(value: ForgetResonse) {
                    showMessage(value.message ?: value.error)
                    onClose()
                }

                override fun onError(e: Throwable) {
                    // An HTTP failure carries the server's reason in its body; anything else,
                    // such as no connection, only has the exception's own text.
                    val answer = (e as? HttpException)?.let {
                        try {
                            Gson().fromJson(it.response()?.errorBody()?.string(), ForgetResonse::class.java)
                        } catch (parseError: Exception) {
                            null
                        }
                    }
                    showMessage(answer?.message ?: answer?.error ?: e.message)
                }
            }))
    }

    /**
     * Back to sign-in: NewCustomerLoginActivity replaces this fragment with the sign-in one.
     */
    override fun onClose() {
        requireActivity().onBackPressed()
    }

    private fun showMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The login screen colours the onboarding stored: button and its text, and the primary colour
     * for the title, message and email field. A colour that is unset or not #RRGGBB is left to
     * the view's default.
     */
    private fun themeModel(): AMSForgotPasswordModel {
        val prefs = NewSharedPreference.getInstance()
        fun color(key: String): AMSColorItem? = prefs.getString(key)
            .takeIf { it.matches(Regex("#[0-9A-Fa-f]{6}")) }
            ?.let { AMSColorItem().apply { hex = it } }
        return AMSForgotPasswordModel().apply {
            buttonTextColor = color("ButtonTextColor")
            buttonGradient = color("ButtonColor")
                ?.let { ColorModel(colors = listOf(GradientColor(it.hex, 1f))) }
            labelColor = color("PrimaryColor")
            messageColor = color("PrimaryColor")
        }
    }

    companion object {
        fun newInstance() = CustomerForgotPasswordFragment()
    }
}
