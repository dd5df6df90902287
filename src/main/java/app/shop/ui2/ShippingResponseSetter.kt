/*
 * Stores each received shipping-method response on the fragment, replacing whatever response it
 * held before.
 */
package app.shop.ui2

import com.obvomex.shop.network.models.shipping.ShippingMethodResponse

class ShippingResponseSetter(private val fragment: ShippingFragment) : (ShippingMethodResponse) -> Unit {
    override fun invoke(response: ShippingMethodResponse) {
        fragment.shippingMethodResponse = response
    }
}
