/*
 * This binding looks nothing up: the caller finds each view and passes it to the public
 * constructor, so the binding only holds the references it was given. The arguments are positional
 * and many share a type, so swapping two TextInputEditText or two TextInputLayout arguments still
 * compiles but binds the wrong fields.
 */
package databinding

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** The views of R.layout.fragment_billing_details that the billing form uses, in its constructor's order. */
class CheckoutFormBinding(
    private val rootView: FrameLayout,
    val tvAction: AMSButtonView,
    val titleBar: AMSTitleBar,
    val etAddressOne: TextInputEditText,
    val etAddressTwo: TextInputEditText,
    val etCity: TextInputEditText,
    val etCompany: TextInputEditText,
    val etEmail: TextInputEditText,
    val etFirstName: TextInputEditText,
    val etLastName: TextInputEditText,
    val etPhone: TextInputEditText,
    val etPostal: TextInputEditText,
    val progressBar: ProgressBar,
    val tilAddressOne: TextInputLayout,
    val tilCity: TextInputLayout,
    val tilCountry: TextInputLayout,
    val tilEmail: TextInputLayout,
    val tilFirstName: TextInputLayout,
    val tilLastName: TextInputLayout,
    val tilPhone: TextInputLayout,
    val tilPostal: TextInputLayout,
    val tilState: TextInputLayout,
    val etCountry: AutoCompleteTextView,
    val etState: AutoCompleteTextView
) : ViewBinding {
    /**
     * The root arrives as a FrameLayout but is returned as a plain View, as ViewBinding declares.
     */
    override fun getRoot(): View = rootView
}
