package paymentmodels

import com.obvomex.baselibrary.model.AMSColorModel

/** Told which payment method is chosen when the payments view's button is pressed. */
interface AMSPaymentsListener {
    fun onPaymentSelected(item: PaymentMethodItem)
}

/** The payments view's button: its colours (the theme's when null) and its label. */
data class PaymentButtonConfig(
    val buttonColor: AMSColorModel? = null,
    val buttonText: String? = null,
    val buttonTextColor: AMSColorModel? = null
)

/** One payment method row: the gateway's id, its title and whether it is the chosen one. */
data class PaymentMethodItem(
    var id: String = "",
    var title: String = "",
    var isSelected: Boolean = false
)
