/*
 * Writes each string it receives into the checkout field's userInput, replacing any earlier value.
 */
package app.shop.ui2

import com.obvomex.shop.Mvvm.model.response.CustomCheckout.CustomCheckoutField

class CustomFieldInputLambda(val field: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        field.userInput = data
    }
}
