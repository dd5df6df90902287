/*
 * Gives the shipping form typed access to its inputs: bind searches the given view once for each
 * wrapper layout, text field, button and progress bar, and keeps them. Nothing is inflated here,
 * so the caller must supply an inflated view that holds all these ids.
 */
package databinding

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R

/** The views of R.layout.fragment_address_form that the shipping form (AddressFragment2) uses. */
class AddressFormBinding private constructor(private val rootView: View) : ViewBinding {
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.ams_title_bar)
    val clShippingFormParent: View = rootView.findViewById(R.id.cl_shipping_form_parent)
    val tilFirstName: TextInputLayout = rootView.findViewById(R.id.til_first_name)
    val etFirstName: TextInputEditText = rootView.findViewById(R.id.et_first_name)
    val tilLastName: TextInputLayout = rootView.findViewById(R.id.til_last_name)
    val etLastName: TextInputEditText = rootView.findViewById(R.id.et_last_name)
    /**
     * The binding holds no TextInputLayout for the company or the second address line, only their
     * text fields.
     */
    val etCompany: TextInputEditText = rootView.findViewById(R.id.et_company)
    val tilCountry: TextInputLayout = rootView.findViewById(R.id.til_country)
    /**
     * etCountry and etState are AutoCompleteTextView, found under tv_country and tv_state, while
     * the other et fields are TextInputEditText.
     */
    val etCountry: AutoCompleteTextView = rootView.findViewById(R.id.tv_country)
    val tilState: TextInputLayout = rootView.findViewById(R.id.til_state)
    val etState: AutoCompleteTextView = rootView.findViewById(R.id.tv_state)
    val tilAddress: TextInputLayout = rootView.findViewById(R.id.til_address)
    /**
     * Property names and ids differ here: etAddress1 and etAddress2 read et_address_one and
     * et_address_two.
     */
    val etAddress1: TextInputEditText = rootView.findViewById(R.id.et_address_one)
    val etAddress2: TextInputEditText = rootView.findViewById(R.id.et_address_two)
    val tilCity: TextInputLayout = rootView.findViewById(R.id.til_city)
    val etCity: TextInputEditText = rootView.findViewById(R.id.et_city)
    val tilPostcode: TextInputLayout = rootView.findViewById(R.id.til_postcode)
    /**
     * etPostcode reads the et_postal id.
     */
    val etPostcode: TextInputEditText = rootView.findViewById(R.id.et_postal)
    val amsButton: AMSButtonView = rootView.findViewById(R.id.ams_button)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * As with the address summary's binding, bind only looks views up, and a missing or
         * differently typed view makes it throw.
         */
        fun bind(view: View) = AddressFormBinding(view)
    }
}
