/*
 * Each call creates a new sheet and passes the screen under "bottom_sheet_screen". It shows the
 * sheet on the activity's fragment manager, then gives it a LogoutHandler built from both states
 * and the fragment.
 */
package app.shop.ui2

import android.os.Bundle
import androidx.compose.runtime.MutableState

/** Opens AccountActionSheet on [screen], "logout" or "delete"; either ends in the logout steps. */
class LogoutSheetLauncher(private val guestLoginState: MutableState<String>, private val isLoading: MutableState<Boolean>, private val fragment: ProfileFragment, private val screen: String = "logout") : () -> Unit {

    override fun invoke() {

        val sheet = AccountActionSheet()

        Bundle().apply {

            putString("bottom_sheet_screen", screen)
            sheet.arguments = this
            sheet.show(fragment.requireActivity().supportFragmentManager, sheet.tag)
            // show() only schedules the fragment transaction, so the handler is assigned before
            // the sheet is created.
            sheet.viewModel = LogoutHandler(guestLoginState, isLoading, fragment)
        }
    }
}
