package app.shop.ui2

import com.obvomex.shop.network.models.checkoutFields.CustomCheckoutField

/**
 * Each call overwrites userInput with the latest text. Earlier values are not kept.
 */
class UserInputUpdater(val f: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) { f.userInput = data }
}
