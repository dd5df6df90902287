/*
 * A callback that saves each string it receives as the userInput of its one custom checkout field.
 */
package app.shop.ui2

import com.obvomex.shop.Mvvm.model.response.CustomCheckout.CustomCheckoutField

class CustomFieldInputHandler(

    private val customField: CustomCheckoutField

) : (String) -> Unit {

    override fun invoke(data: String) {

        customField.userInput = data
    }
}
