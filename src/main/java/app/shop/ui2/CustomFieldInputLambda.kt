package app.shop.ui2

import com.obvomex.shop.network.models.checkoutFields.CustomCheckoutField

/**
 * Each text change overwrites the field's input, and an empty string clears it.
 */
class CustomFieldInputLambda(val field: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        field.userInput = data
    }
}
