/*
 * Writes each received string into the checkout field's user input, replacing it.
 */
package app.shop.ui2

class FieldTextSetter(private val checkoutField: com.obvomex.shop.Mvvm.model.response.CustomCheckout.CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        checkoutField.userInput = data
    }
}
