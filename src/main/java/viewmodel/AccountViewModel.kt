package viewmodel

import android.widget.Toast
import com.obvomex.shop.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.wacApp
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The account actions of AccountActionSheet: logging out of the store and deleting the account,
 * each signed with the customer's token. When the store accepts, [onConfirm] runs; a refusal
 * shows the store's reason and changes nothing.
 */
open class AccountViewModel {

    /** Runs once the store has accepted the action. */
    open fun onConfirm() {}

    /** Runs when the sheet is closed without an action. */
    open fun onDismiss() {}

    /** Logs the customer out on the store; [query] is added to the logout URL. */
    fun callLogoutApi(query: String) =
        send(AmsServices().getUserLogout(NewSharedPreference.getInstance().getString(Constants.logoutApi) + query))

    /** Deletes the customer's account on the store. */
    fun deleteAccount() = send(AmsServices().getAccountDelete(""))

    private fun send(call: Single<CustomerUserDetailsModel>) {
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onConfirm() }, { e ->
                val answer = (e as? HttpException)?.response()?.errorBody()?.string()?.let {
                    try {
                        Gson().fromJson(it, CustomerUserDetailsModel::class.java)
                    } catch (parseError: Exception) {
                        null
                    }
                }
                Toast.makeText(wacApp.instance, answer?.message ?: answer?.error ?: e.message, Toast.LENGTH_LONG).show()
            })
    }
}
