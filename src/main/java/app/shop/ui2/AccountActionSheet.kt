/*
 * Shows a bottom sheet that asks the user to confirm either logging out or deleting the account,
 * with its content drawn in Compose inside the fragment's view. The caller picks the variant
 * through the "bottom_sheet_screen" argument and sets viewModel after show(); onCreateView then
 * routes to one of two private composables. Both composables build the same layout: a close row, a
 * title, a message, and a Cancel/confirm button pair. Every close, cancel and confirm tap ends in
 * dismiss(), and only the confirm button reaches the view model, calling deleteAccount() or
 * callLogoutApi() before dismissing.
 */
package app.shop.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvomex.shop.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import theme.appFontFamily
import viewmodel.AccountViewModel

/**
 * The variant is read from arguments, which the fragment keeps across recreation, while the
 * lateinit viewModel field is not restored.
 */
class AccountActionSheet : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the sheet has lost the handler its caller set: it closes.
        if (!::viewModel.isInitialized) dismiss()
    }

    /**
     * Builds the sheet's view as a ComposeView, so no XML layout is inflated and the whole content
     * of the dialog comes from the composition set below.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the lifecycle owner of the fragment's view tree is
        // destroyed rather than when the view is detached, so the content lives as long as this
        // fragment's view.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // A missing argument becomes an empty string through orEmpty(), and any value other than
        // the two listed matches no branch, so the sheet then shows no content.
        setContent {
            // Which sheet to show is chosen by the "bottom_sheet_screen" argument
            when(arguments?.getString("bottom_sheet_screen").orEmpty()) {
                "logout" -> renderLogoutContent(this@AccountActionSheet)
                "delete" -> renderDeleteContent(this@AccountActionSheet)
            }
        }
    }
    /**
     * Both confirm buttons read this when tapped. The caller sets it right after show(); a sheet
     * the system recreates has none and closes in onCreate.
     */
    lateinit var viewModel: AccountViewModel

}

/**
 * Builds the delete-account confirmation; it takes the fragment itself to resolve strings with
 * getString, to dismiss the sheet and to reach viewModel when the user confirms.
 */
@Composable
private fun renderDeleteContent(
    fragment: AccountActionSheet
) {
    // White fill with only the top two corners rounded at 10dp, so the sheet's bottom edge stays
    // square.
    Column(
        Modifier
            .background(
                colorResource(id = R.color.white),
                shape = RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole full-width row is the tap target, not just the icon; Arrangement.End pushes
        // the close icon to the trailing edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    fragment.dismiss()
                },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
                Image(
                    painterResource(id = R.drawable.ic_cancel_popup_new),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                )

        }
        Text(
            text = fragment.getString(R.string.delete_account_title),
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
            color = colorResource(id = R.color.black_three),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily,
        )
        // Smaller grey body text under the title; the 6dp top padding separates it from the title.
        Text(
            text = fragment.getString(R.string._deletemessage),
            modifier = Modifier
                .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 0.dp),
            color = colorResource(id = R.color.warm_grey_two),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = appFontFamily,
        )
        // The 44dp bottom padding leaves space under the buttons; both children take weight 1f, so
        // they split the row's width equally.
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 44.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding comes first, so the border and clip are drawn inside it, and clip precedes
            // clickable, so the press ripple stays within the 5dp corners. With 4.85dp on each
            // inner side, the two buttons sit 9.7dp apart.
            Row(
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 4.85.dp, bottom = 0.dp)
                    .border(BorderStroke(1.dp, colorResource(id = R.color.grey_1)), RoundedCornerShape(5.dp))
                    .clip(RoundedCornerShape(5.dp))
                    .weight(1f)
                    .clickable {
                        // Cancel only closes the sheet; the view model is not called.
                        fragment.dismiss()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // fillMaxWidth together with TextAlign.Center centres the label across its half of
                // the row, and the 11.3dp vertical padding sets the button's height.
                Text(
                    text = fragment.getString(R.string.cancel),
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 11.3.dp)
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.greyish),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center,
                )
            }
            // The background gets the same 5dp shape as the clip, so the red fill is rounded in
            // its own right as well as by the clip.
            Row(
                modifier = Modifier
                    .padding(start = 4.85.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(5.dp))
                    .background(Color(255, 77, 95), RoundedCornerShape(5.dp))
                    .clickable{
                        // viewModel must be set by this point: reading an uninitialized lateinit
                        // property throws UninitializedPropertyAccessException.
                        fragment.viewModel.deleteAccount()
                        // Closing comes second, after the request has been handed to the view
                        // model in the same tap handler.
                        fragment.dismiss()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = fragment.getString(R.string.delete),
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 11.3.dp)
                        .fillMaxWidth(),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center,
                )
            }
        }

    }
}

/**
 * Same layout as renderDeleteContent; only the strings, the confirm button's styling and the
 * view-model call differ.
 */
@Composable
private fun renderLogoutContent(
    fragment: AccountActionSheet
) {
    Column(
        Modifier
            .background(
                colorResource(id = R.color.white),
                shape = RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // As in the delete sheet, a tap anywhere across this row closes the sheet without logging
        // out.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    fragment.dismiss()
                },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
                Image(
                    painterResource(id = R.drawable.ic_cancel_popup_new),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                )

        }
        Text(
            text = fragment.getString(R.string.logout_title),
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
            color = colorResource(id = R.color.black_three),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily,
        )
        Text(
            text = fragment.getString(R.string.want_to_logout),
            modifier = Modifier
                .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 0.dp),
            color = colorResource(id = R.color.warm_grey_two),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = appFontFamily,
        )
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 44.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel mirrors the delete sheet: same border, clip and weight, and its tap only
            // dismisses.
            Row(
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 4.85.dp, bottom = 0.dp)
                    .border(BorderStroke(1.dp, colorResource(id = R.color.grey_1)), RoundedCornerShape(5.dp))
                    .clip(RoundedCornerShape(5.dp))
                    .weight(1f)
                    .clickable {
                        fragment.dismiss()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = fragment.getString(R.string.cancel),
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 11.3.dp)
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.greyish),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center,
                )
            }
            // Here the border is applied before the clip and the background has no shape, so only
            // the clip rounds the black_three fill to 5dp corners.
            Row(
                modifier = Modifier
                    .padding(start = 4.85.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .border(BorderStroke(1.dp, colorResource(id = R.color.grey_1)), RoundedCornerShape(5.dp))
                    .weight(1f)
                    .clip(RoundedCornerShape(5.dp))
                    .background(colorResource(id = R.color.black_three))
                    .clickable{
                        // Starts the logout through the view model; the same lateinit precondition
                        // as the delete button applies.
                        fragment.viewModel.callLogoutApi("")
                        fragment.dismiss()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = fragment.getString(R.string.okay),
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 11.3.dp)
                        .fillMaxWidth(),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center,
                )
            }
        }

    }
}
