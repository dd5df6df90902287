/*
 * Draws the re-enter-new-password string in the TextStyleDefaults font family with a fixed font
 * weight. When the changed value masked with 0xb equals 2 and composer.s() returns true, it calls
 * composer.w() instead.
 */
package app.shop.ui2

import app.theme.TextStyleDefaults
import com.obvomex.shop.R

class ResetPasswordLabelLambda(val owner: ResetPasswordFragment) : Function2<q0.j_2, Int, Unit> {
    override fun invoke(composer: q0.j_2, i: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((i and 0xb) == 2 && composer.s()) {
            composer.w()
        } else {
            val string = owner.getString(R.string.re_enter_new_password)
            val fontFamily = TextStyleDefaults.fontFamily
            val fontWeight = j2.b0_2.y
            k0.h5_2.b(
                string, null, 0L, 0L, null, fontWeight, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 196608, 0, 130974
            )
        }
    }
}
