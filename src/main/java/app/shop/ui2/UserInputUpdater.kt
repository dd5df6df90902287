/*
 * Stores each string it is invoked with as the checkout field's user input.
 */
package app.shop.ui2

import com.obvomex.shop.Mvvm.model.response.CustomCheckout.CustomCheckoutField

class UserInputUpdater(val field: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) { field.userInput = data }
}
