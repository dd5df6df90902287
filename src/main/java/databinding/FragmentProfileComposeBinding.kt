/*
 * Inflates the account screen's layout and looks up its three views once. The class does not
 * implement ViewBinding and exposes root as a property, so it cannot be passed where a ViewBinding
 * is expected.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.obvomex.shop.R

/** The views of R.layout.fragment_profile_compose that the account screen uses. */
class FragmentProfileComposeBinding private constructor(val root: View) {
    val composeView: ComposeView = root.findViewById(R.id.compose_view)
    val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)
    val tvVersionName: TextView = root.findViewById(R.id.tv_version_name)

    companion object {
        // With attach true, root is the parent, not the inflated layout.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentProfileComposeBinding(inflater.inflate(R.layout.fragment_profile_compose, parent, attach))
    }
}
