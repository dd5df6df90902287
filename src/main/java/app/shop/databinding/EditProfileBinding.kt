/*
 * Holds the edit-profile form's views as fields, each looked up once when the binding is built.
 * The private constructor leaves the companion's inflate as the only way to get one, and getRoot
 * hands back the inflated view.
 */
package app.shop.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.shop.R

/** The views of R.layout.edit_profile that the profile screen uses. */
class EditProfileBinding private constructor(private val rootView: View) : ViewBinding {
    val titleText: TextView = rootView.findViewById(R.id.title_text)
    val firstName: TextInputLayout = rootView.findViewById(R.id.first_name)
    val firstNameInput: EditText = rootView.findViewById(R.id.first_name_input)
    val lastName: TextInputLayout = rootView.findViewById(R.id.last_name)
    val lastNameInput: EditText = rootView.findViewById(R.id.last_name_input)
    val emailInput: EditText = rootView.findViewById(R.id.email_input)
    val saveButton: Button = rootView.findViewById(R.id.save_button)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attach true, LayoutInflater returns parent rather than the layout's own root, so
         * the lookups and getRoot then work on parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            EditProfileBinding(inflater.inflate(R.layout.edit_profile, parent, attach))
    }
}
