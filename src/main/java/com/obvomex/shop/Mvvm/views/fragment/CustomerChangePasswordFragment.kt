/*
 * A change-password form whose button runs submit, which checks the three fields and either marks
 * the first bad one or passes a request to send. send posts to the store endpoint and shows the
 * reply as a toast. On success it also finishes the hosting activity. On failure it shows whatever
 * message it can read from the error body. All requests share one CompositeDisposable, which is
 * cleared when the view is destroyed.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.obvomex.shop.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.obvomex.shop.Mvvm.model.response.CustomerChangePasswordResponse.CustomerChangePasswordResponse
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Change password in CustomerChangePasswordActivity: old, new and confirm. The checks stop at
 * the first failure, in this order: an empty field, a confirm that differs from the new
 * password, a new password shorter than [MIN_LENGTH]. A valid form is sent to the store, which
 * checks the old password; its answer is shown, and on success the screen closes.
 */
class CustomerChangePasswordFragment : Fragment() {

    /**
     * clear() in onDestroyView cancels pending calls but leaves the container usable, so the same
     * fragment instance can add new calls if its view is created again.
     */
    private val disposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_change_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_change_password).setOnClickListener { submit(view) }
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    private fun submit(view: View) {
        val old = view.findViewById<TextInputLayout>(R.id.til_old_password)
        val new = view.findViewById<TextInputLayout>(R.id.til_new_password)
        val confirm = view.findViewById<TextInputLayout>(R.id.til_confirm_password)
        val oldText = view.findViewById<EditText>(R.id.et_old_password).text.toString()
        val newText = view.findViewById<EditText>(R.id.et_new_password).text.toString()
        val confirmText = view.findViewById<EditText>(R.id.et_confirm_password).text.toString()
        // Errors from an earlier tap are removed first, so at most one field shows an error after
        // each attempt.
        listOf(old, new, confirm).forEach { it.error = null }
        when {
            oldText.isEmpty() -> old.error = getString(R.string.enteroldPass)
            newText.isEmpty() -> new.error = getString(R.string.enter_your_password)
            confirmText.isEmpty() -> confirm.error = getString(R.string.re_enter_password)
            newText != confirmText -> confirm.error = getString(R.string.did_not_match)
            // With MIN_LENGTH 8, "abc12345" (8 chars) passes and "abc1234" (7 chars) is rejected.
            newText.length < MIN_LENGTH -> new.error = getString(R.string.invalid_password_length, MIN_LENGTH)
            else -> send(view, CustomerChangePasswordRequest(oldText, newText, confirmText))
        }
    }

    private fun send(view: View, request: CustomerChangePasswordRequest) {
        val progress = view.findViewById<ProgressBar>(R.id.progress_bar)
        // Hidden again in both the success and the error callback.
        progress.visibility = View.VISIBLE
        disposable.add(AmsServices().changePassword(
            NewSharedPreference.getInstance().getString(Constants.getUserChangePasswordApi), request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer ->
                progress.visibility = View.GONE
                showMessage(answer.message)
                // Finishes the whole hosting activity, not just this fragment. The toast is
                // already queued, so it is still shown.
                requireActivity().finish()
            }, { e ->
                progress.visibility = View.GONE
                // Only an HTTP error has a body to read. It is parsed as the same response type.
                // Unreadable JSON yields null and does not throw.
                val answer = (e as? HttpException)?.response()?.errorBody()?.string()?.let {
                    try {
                        Gson().fromJson(it, CustomerChangePasswordResponse::class.java)
                    } catch (parseError: Exception) {
                        null
                    }
                }
                // The body's message is preferred, then its error field, then the exception text.
                // If all are null or empty, no toast appears.
                showMessage(answer?.message ?: answer?.error ?: e.message)
            }))
    }

    private fun showMessage(message: String?) {
        // Keeps blank replies from popping an empty toast.
        if (!message.isNullOrEmpty()) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        /** The shortest new password the form accepts. */
        const val MIN_LENGTH = 8

        /**
         * The fragment takes no arguments, so a plain constructor call is enough.
         */
        fun newInstance() = CustomerChangePasswordFragment()
    }
}
