/*
 * Writes each received string into the given checkout field's user input, replacing it.
 */
package app.shop.ui2

class FieldResponseSetter(private val checkoutField: com.obvomex.shop.Mvvm.model.response.CustomCheckout.CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        checkoutField.userInput = data
    }
}
