/*
 * Collects free-shipping coupons. Each time the observed list arrives, every element flagged
 * free_shipping has its amount and code copied into the shared coupons list, which this code only
 * appends to.
 */
package app.shop.ui2

import androidx.lifecycle.Observer
import com.obvomex.shop.network.models.cart.CouponModelElement
import com.obvomex.shop.network.models.shipping.Coupons

class CouponFilterObserver(

    private val coupons: MutableList<Coupons>

) : Observer<Any?> {

    override fun onChanged(response: Any?) {

        response as ArrayList<CouponModelElement>

        for (i in 0 until response.size) {

            // A null free_shipping, amount or code throws.
            if (response[i].free_shipping!!) {

                val coupon = Coupons()

                coupon.amount = response[i].amount!!
                coupon.code = response[i].code!!

                coupons.add(coupon)

            }
        }
    }
}
