/*
 * Shows a list of payment methods as rows with radio icons, followed by a confirm button, inside a
 * ComposeView taken from an inflated layout. updateData stores the button config and sets the
 * Compose content. Clicking a row changes the isSelected flags on the shared item objects, records
 * selectedIndex and selectedItem, and calls updateData again so the list is redrawn. The confirm
 * button passes selectedItem to the listener only after setListener has been called and the item's
 * id is non-empty.
 */
package com.obvomex.baselibrary.payments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconToggleButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obvomex.shop.R

import java.util.ArrayList

import paymentmodels.AMSPaymentsListener
import paymentmodels.PaymentButtonConfig
import paymentmodels.PaymentMethodItem

import themes.ColorUtils
import themes.ThemeColors
import themes.ThemeSettings

class AMSPaymentsComposeView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private var listener: AMSPaymentsListener? = null

    /**
     * Position in the list of the row that is selected now. It is null until the first row click,
     * and from then on it always holds an index.
     */
    private var selectedIndex: Int? = null
    private var paymentInfo: PaymentButtonConfig? = null
    private var items: ArrayList<PaymentMethodItem> = ArrayList()
    /**
     * Starts as a default item. The confirm button ignores it until it holds an item whose id is
     * non-empty.
     */
    private var selectedItem: PaymentMethodItem = PaymentMethodItem()

    private val borderColor =
        if (ThemeColors.themeMode == ThemeSettings.ThemeMode.DARK) ThemeColors.darkBorderColor else ThemeColors.lightBorderColor
    private val textColor = ThemeColors.textColor()
    private val backgroundColor =
        if (ThemeColors.themeMode == ThemeSettings.ThemeMode.DARK) ThemeColors.darkBackgroundColor else ThemeColors.lightBackgroundColor
    /**
     * Light and Medium use the regular font file and SemiBold uses the bold file. This file only
     * ever asks for Normal weight.
     */
    private val fontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Normal),
        Font(R.font.axiforma_regular, FontWeight.Light),
        Font(R.font.axiforma_regular, FontWeight.Medium),
        Font(R.font.axiforma_bold, FontWeight.SemiBold)
    )
    private var composeView: ComposeView? = null

    init {
        fitsSystemWindows = true

        val view = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaches the inflated layout to this view. If the layout has no cv_main, composeView
        // stays null and updateData does nothing.
        view.inflate(R.layout.ams_common_layout, this, true)

        composeView = findViewById(R.id.cv_main)
    }

    /**
     * items is replaced before the content lambda runs. When a click passes items back in,
     * paymentMethods is therefore the old list and gets copied into the new one. The item objects
     * are shared, so their isSelected flags carry over into the redraw.
     */
    fun updateData(paymentMethods: ArrayList<PaymentMethodItem>, paymentInfo: PaymentButtonConfig?) {
        items = ArrayList()
        this.paymentInfo = paymentInfo
        composeView?.setContent {
            items.addAll(paymentMethods)
            RenderItems(items)
        }
    }

    @Composable
    fun RenderItems(dataList: ArrayList<PaymentMethodItem>) {
        // Turns the configured button colour into a brush. ThemeColors.resolveButtonColor is
        // called even when paymentInfo is null.
        val primaryBrush = ColorUtils.toBrush(ThemeColors.resolveButtonColor(paymentInfo?.buttonColor))

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
        ) {
            Column(
                Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 20.dp)
            ) {
                // Each checkedState is remembered at its place in the composition and starts from
                // the item's isSelected. The icon shown is chosen from isSelected, not from
                // checkedState.
                dataList.forEachIndexed { index, it ->
                    val checkedState = remember { mutableStateOf(it.isSelected) }
                    // Selects this entry, clears the previous one and redraws the list
                    val onItemClick: () -> Unit = {
                        checkedState.value = !checkedState.value
                        if (selectedIndex == null) {
                            // First click: every flag is cleared, so an item that came in already
                            // marked isSelected is no longer selected. Example: rows 0 to 2, click
                            // row 2, and only row 2 becomes selected, with selectedIndex = 2.
                            dataList.forEach { item -> item.isSelected = false }
                            selectedIndex = index
                            it.isSelected = true
                        } else if (selectedIndex != index) {
                            // Later click on a different row: only the previous row is cleared.
                            // Example: selectedIndex = 2, click row 0, row 2 is cleared and row 0
                            // is set. Clicking the selected row again changes no flags.
                            dataList[selectedIndex!!].isSelected = false
                            selectedIndex = index
                            it.isSelected = true
                        }
                        selectedItem = it
                        updateData(items, paymentInfo)
                    }
                    // Modifier order matters. The first padding leaves a 9 dp gap above each row,
                    // outside the border. The click area covers the bordered box. The last padding
                    // gives 25 dp of space inside it, above and below the content.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 9.dp, end = 0.dp, bottom = 0.dp)
                            .border(
                                width = 1.dp,
                                color = borderColor,
                                shape = RoundedCornerShape(10.dp)
                            )
                            .background(
                                color = backgroundColor,
                                shape = RoundedCornerShape(10.dp)
                            )
                            .clickable(onClick = onItemClick)
                            .padding(start = 0.dp, top = 25.dp, end = 10.dp, bottom = 25.dp)
                            .clip(RoundedCornerShape(10.dp))
                    ) {
                        Row(
                            Modifier,
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start
                        ) {
                            Spacer(modifier = Modifier.width(10.dp))
                            // The toggle's own onCheckedChange only flips checkedState and does
                            // not change the selection. The Image inside it calls onItemClick, so
                            // tapping the icon selects the row.
                            IconToggleButton(
                                checked = checkedState.value,
                                onCheckedChange = { checkedState.value = !checkedState.value },
                                modifier = Modifier
                                    .size(20.dp)
                                    .clipToBounds()
                            ) {
                                Image(
                                    painter = painterResource(
                                        if (it.isSelected) {
                                            // A checked icon is drawn for each item whose
                                            // isSelected is true. The dark or light variant is
                                            // chosen from themeMode at draw time.
                                            if (ThemeColors.themeMode == ThemeSettings.ThemeMode.DARK) R.drawable.ic_radio_checked_dark
                                            else R.drawable.ic_radio_checked
                                        } else ThemeColors.uncheckedRadioIcon()
                                    ),
                                    contentDescription = "Radio_button_icon",
                                    modifier = Modifier.clickable(onClick = onItemClick)
                                )
                            }
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(
                                text = it.title,
                                modifier = Modifier.align(Alignment.CenterVertically),
                                color = textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = fontFamily
                            )
                        }
                    }
                }
            }
            // Confirm button. It sends nothing until a row has been selected and a listener has
            // been set.
            Box(
                Modifier
                    .background(brush = primaryBrush, shape = RoundedCornerShape(6.dp))
                    .clickable {
                        if (listener != null) {
                            if (selectedItem.id.isNotEmpty()) {
                                listener?.onPaymentSelected(selectedItem)
                            }
                        }
                    }
                    .padding(start = 20.dp, end = 20.dp, top = 11.3.dp, bottom = 11.3.dp)
            ) {
                Text(
                    text = if (paymentInfo?.buttonText == null) "" else paymentInfo?.buttonText!!,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    color = ThemeColors.resolveTextColor(paymentInfo?.buttonTextColor),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )
            }
            // Adds 20 dp of space below the button, at the end of the scrollable column.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }

    /**
     * Replaces any earlier listener. Only the latest listener receives selections.
     */
    fun setListener(amsPaymentsListener: AMSPaymentsListener) {
        listener = amsPaymentsListener
    }
}
