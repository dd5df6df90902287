/*
 * Builds a settings screen from one SettingsState: an XML layout supplies a title bar, a
 * ComposeView and a version label, and a Compose column of cards fills the ComposeView. The init
 * block inflates that layout into this LinearLayout and looks up the three child views, so
 * bindSettings must only be called after construction. bindSettings sets up the title bar, hands
 * the same state to renderContent through setContent, and writes the version text. Card taps, the
 * push switch and title-bar left-button taps all go to state.listener, and they do nothing while
 * it is null.
 */
package com.obvomex.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R
import settings.SettingsState
import titlebar.TitleBarListener
import typography.appFontFamily

/**
 * The (Context, AttributeSet?) constructor lets this view be declared in XML layouts, and the
 * attributes are passed on to LinearLayout.
 */
class AMSSettingViewCompose(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Hosts the Compose card list. Like the two fields below, it is assigned once in init from the
     * inflated layout and is read only by bindSettings.
     */
    lateinit var composeView: ComposeView
    /**
     * Receives the left button, heading and listener on each bindSettings call.
     */
    lateinit var amsTitleBar: AMSTitleBar
    /**
     * Shows SettingsState.version and is overwritten on each bind.
     */
    lateinit var tvVersion: TextView

    init {
        // Makes the view take the system window insets (status and navigation bars) as padding, so
        // the title bar is not drawn underneath them.
        fitsSystemWindows = true

        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // attachToRoot is true, so the layout's views become children of this LinearLayout. This
        // is why the findViewById calls below, made on this view, can find them, and it must run
        // before those calls.
        inflater.inflate(
            R.layout.ams_setting_view_compose,
            this,
            true
        )

        // These ids must exist in ams_setting_view_compose; the lateinit fields depend on these
        // lookups for their values.
        composeView = findViewById(R.id.compose_view)
        amsTitleBar = findViewById(R.id.ams_title_bar)
        tvVersion = findViewById(R.id.tv_version_name)
    }

    /* ---------- Compose UI ---------- */

    @Composable
    private fun renderContent(state: SettingsState) {
        // Draws one card per enabled feature flag, stacked in a fixed order: push, site, currency,
        // language, terms, chat. Disabled cards leave no gap, because each card adds its own 9dp
        // top padding.
        Column(
            modifier = Modifier
                .background(colorResource(R.color.white_seven))
        ) {

            // Push card: a single-line title with a switch at the end and no row click.
            if (state.hasPush) {
                // Modifier order matters here. The outer padding makes a 16dp side margin, the
                // border is drawn inside it, and clip comes before background so the white fill
                // follows the 5dp rounded corners and does not spill past the border. Every card
                // repeats this chain, so a style change has to be made in all six.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 0.dp)
                        .border(
                            BorderStroke(1.dp, colorResource(R.color.white_eight)),
                            RoundedCornerShape(5.dp)
                        )
                        .clip(RoundedCornerShape(5.dp))
                        .fillMaxWidth()
                        .background(colorResource(R.color.white)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The leading icon is inset 14dp from the card's left edge. Each card uses the
                    // same padding, so the icons line up in one column.
                    Image(
                        painter = painterResource(R.drawable.ic_push_notifications_settings),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 14.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    )

                    // weight(1f) gives the title all the width the icon and switch leave over,
                    // which pushes the switch to the right edge. The 20.7dp vertical padding sets
                    // the height of single-line cards, while the two-line cards use 12.3dp
                    // instead.
                    Text(
                        text = state.pushTitle,
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 20.7.dp)
                            .weight(1f),
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily
                    )

                    // The switch is controlled. It shows state.pushEnabled, and a toggle only
                    // reports the requested value to the listener, because nothing in this view
                    // changes pushEnabled. scale(0.8f) shrinks only the drawing, so the switch
                    // still takes up its full unscaled layout size in the row.
                    Switch(
                        checked = state.pushEnabled,
                        onCheckedChange = { state.listener?.onPushNotificationsChanged(it) },
                        modifier = Modifier
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                            .scale(0.8f),
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color.White,
                            checkedTrackColor = colorResource(R.color.black_four),
                            checkedBorderColor = colorResource(R.color.black_four),
                            uncheckedThumbColor = Color.White,
                            uncheckedTrackColor = colorResource(R.color.greyish),
                            uncheckedBorderColor = colorResource(R.color.greyish)
                        )
                    )
                }
            }

            // Site card: the whole row is clickable. clickable comes after clip, so the press
            // ripple stays inside the rounded shape.
            if (state.hasSite) {
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 0.dp)
                        .border(
                            BorderStroke(1.dp, colorResource(R.color.white_eight)),
                            RoundedCornerShape(5.dp)
                        )
                        .clip(RoundedCornerShape(5.dp))
                        .fillMaxWidth()
                        .background(colorResource(R.color.white))
                        .clickable { state.listener?.onSiteSettingsClick() },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_site_settings),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 14.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    )

                    // Holds the title and an optional description stacked vertically. Its
                    // weight(1f) pushes the chevron to the far right.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 12.3.dp)
                            .weight(1f)
                    ) {
                        Text(
                            text = state.siteTitle,
                            color = Color.Black,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = appFontFamily
                        )

                        // The description is skipped when it is empty, so a site card with no
                        // description shows only the title. The currency and language cards do not
                        // check for this and always add the second Text with its 3dp top gap.
                        if (state.siteDescription.isNotEmpty()) {
                            Text(
                                text = state.siteDescription,
                                modifier = Modifier
                                    .padding(start = 0.dp, top = 3.dp, end = 0.dp, bottom = 0.dp),
                                color = colorResource(R.color.greyish),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = appFontFamily
                            )
                        }
                    }

                    // A trailing chevron with 14dp on both sides. It appears on the clickable
                    // cards (site, language, terms, chat) and is absent from the push and currency
                    // cards.
                    Image(
                        painter = painterResource(R.drawable.ic_more_settings),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(horizontal = 14.dp, vertical = 0.dp)
                    )
                }
            }

            // Currency card: it shows a title and a description but has no click handler and no
            // chevron, so it only displays information.
            if (state.hasCurrency) {
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 0.dp)
                        .border(
                            BorderStroke(1.dp, colorResource(R.color.white_eight)),
                            RoundedCornerShape(5.dp)
                        )
                        .clip(RoundedCornerShape(5.dp))
                        .fillMaxWidth()
                        .background(colorResource(R.color.white)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_currency_settings),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 14.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    )

                    // Same title-and-description column as the site card, but both lines are
                    // always drawn here.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 12.3.dp)
                            .weight(1f)
                    ) {
                        Text(
                            text = state.currencyTitle,
                            color = Color.Black,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = appFontFamily
                        )

                        Text(
                            text = state.currencyDescription,
                            modifier = Modifier
                                .padding(start = 0.dp, top = 3.dp, end = 0.dp, bottom = 0.dp),
                            color = colorResource(R.color.greyish),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = appFontFamily
                        )
                    }
                }
            }

            // Language card: it has the same layout as the site card and calls
            // onLanguageSettingsClick when the row is tapped.
            if (state.hasLanguage) {
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 0.dp)
                        .border(
                            BorderStroke(1.dp, colorResource(R.color.white_eight)),
                            RoundedCornerShape(5.dp)
                        )
                        .clip(RoundedCornerShape(5.dp))
                        .fillMaxWidth()
                        .background(colorResource(R.color.white))
                        .clickable { state.listener?.onLanguageSettingsClick() },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_language_settings),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 14.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    )

                    Column(
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 12.3.dp)
                            .weight(1f)
                    ) {
                        Text(
                            text = state.languageTitle,
                            color = Color.Black,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = appFontFamily
                        )

                        // Drawn even when languageDescription is empty, so an empty description
                        // still adds the 3dp gap below the title.
                        Text(
                            text = state.languageDescription,
                            modifier = Modifier
                                .padding(start = 0.dp, top = 3.dp, end = 0.dp, bottom = 0.dp),
                            color = colorResource(R.color.greyish),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = appFontFamily
                        )
                    }

                    Image(
                        painter = painterResource(R.drawable.ic_more_settings),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(horizontal = 14.dp, vertical = 0.dp)
                    )
                }
            }

            // Terms card: a single-line title using the same 20.7dp padding as the push card, plus
            // a chevron, and it calls onTermsClick on tap.
            if (state.hasTnc) {
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 0.dp)
                        .border(
                            BorderStroke(1.dp, colorResource(R.color.white_eight)),
                            RoundedCornerShape(5.dp)
                        )
                        .clip(RoundedCornerShape(5.dp))
                        .fillMaxWidth()
                        .background(colorResource(R.color.white))
                        .clickable { state.listener?.onTermsClick() },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_tnc_settings),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 14.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    )

                    Text(
                        text = state.tncTitle,
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 20.7.dp)
                            .weight(1f),
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily
                    )

                    Image(
                        painter = painterResource(R.drawable.ic_more_settings),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(horizontal = 14.dp, vertical = 0.dp)
                    )
                }
            }

            // Chat card: it is laid out like the terms card and calls onChatClick on tap.
            if (state.hasChat) {
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 0.dp)
                        .border(
                            BorderStroke(1.dp, colorResource(R.color.white_eight)),
                            RoundedCornerShape(5.dp)
                        )
                        .clip(RoundedCornerShape(5.dp))
                        .fillMaxWidth()
                        .background(colorResource(R.color.white))
                        .clickable { state.listener?.onChatClick() },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_chat_settings),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 14.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    )

                    // Unlike the other cards, this title is a fixed literal rather than a value
                    // from SettingsState.
                    Text(
                        text = "Chat",
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 20.7.dp)
                            .weight(1f),
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily
                    )

                    Image(
                        painter = painterResource(R.drawable.ic_more_settings),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(horizontal = 14.dp, vertical = 0.dp)
                    )
                }
            }

            // Nothing to show: display the empty-state illustration
            if (!state.hasPush && !state.hasSite && !state.hasCurrency &&
                !state.hasLanguage && !state.hasTnc && !state.hasChat
            ) {
                // This branch runs only when all six flags are false, so no card is drawn.
                // fillMaxSize lets the column fill the space the outer column is given, and the
                // image is centered in it.
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The empty-state image has a fixed size, independent of the screen
                    // dimensions.
                    Image(
                        painter = painterResource(R.drawable.ic_empty_settings),
                        contentDescription = "",
                        modifier = Modifier
                            .size(167.7.dp, 101.1.dp)
                    )
                }
            }
        }
    }

    /* ---------- Public API ---------- */

    fun bindSettings(amsSettingsValue: SettingsState) {

        // Applies the whole state to the screen in one pass. A null leftButton falls back to NONE,
        // so a left button chosen by an earlier bind is replaced rather than kept.
        amsTitleBar.setLeftButton(
            amsSettingsValue.leftButton ?: AMSTitleBar.LeftButton.NONE
        )

        amsTitleBar.setTitleBarHeading(
            amsSettingsValue.title
        )

        // A new wrapper is built around this call's state, so left-button taps are forwarded to
        // the listener of the state passed here.
        amsTitleBar.setTitleBarListener(
            SettingsTitleBarListener(amsSettingsValue)
        )

        // setContent replaces any earlier Compose content. To show changed settings, a caller
        // calls bindSettings again with the new state, which rebuilds the card list from it.
        composeView.setContent {
            renderContent(amsSettingsValue)
        }

        // The version string is shown as given, with no formatting added here.
        tvVersion.text = amsSettingsValue.version
    }

    /* ---------- Title Bar ---------- */

    private class SettingsTitleBarListener(
        private val state: SettingsState
    ) : TitleBarListener {

        /**
         * Passes the button on unchanged, including null, to state.listener, and does nothing when
         * that listener is null. This is the only title-bar event forwarded from this view.
         */
        override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton?) {
            state.listener?.onLeftButton(leftButton)
        }

        /**
         * TitleBarListener requires the four callbacks below, but this screen handles none of
         * them. Text changes, right-button, title and close taps from the title bar are therefore
         * dropped, and forwarding one would mean calling state.listener here.
         */
        override fun onTextChanged(text: String?) {
            // not used
        }

        override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton?) {
            // not used
        }

        override fun onTitleClick() {
            // not used
        }

        override fun onCloseClick() {
            // not used
        }
    }
}
