/*
 * Invoked once per index with a composer, it draws one indicator: the entry at selectedIndex gets
 * selectedColor, every other one defaultColor, and each has the same 5f size, 0.5f border in
 * #cfcfcf and shape from p0_2.a. After every index except count - 1 it also emits f9_2.f with a 2f
 * by 0f modifier, so with count 4 that happens after indices 0, 1 and 2.
 */
package com.obvomex.baselibrary.custompost

import android.graphics.Color
import com.google.android.gms.internal.measurement.f9_2
import i1.p0_2
import i1.x_2
import q0.j_2

class DividerItem(
    private val selectedIndex: Int,
    private val count: Int,
    private val selectedColor: Long,
    private val defaultColor: Long
) : Function4<b0.b_2, Int, j_2, Int, Unit> {
    override fun invoke(
        invoke: b0.b_2,
        index: Int,
        composer1: j_2,
        changed: Int
    ) {
        val composer = composer1
        // If bits 0x70 of changed are clear, dirty gains 32 when composer.i(index) returns true
        // and 16 otherwise; for example changed 0 with i returning true gives 32.
        val dirty =
            if ((changed and 0x70) == 0) changed or (if (composer.i(index)) 32 else 16) else changed
        // When this mask test holds and composer.s() returns true, only composer.w() runs and
        // nothing is drawn.
        if ((dirty and 0x2d1) == 144 && composer.s()) {
            composer.w()
        } else {
            val shapeCircle = p0_2.a
            val modifier = androidx.compose.ui.e_2.a_2.b
            // The two branches differ only in the key passed to composer.e and in the colour, so a
            // change to the drawn item has to be made in both.
            if (index == selectedIndex) {
                composer.e(-1694970863)
                a0.i_2.a(
                    a6.e_2.i(
                        androidx.compose.foundation.c_2.c(
                            androidx.databinding.a_2.n(
                                androidx.compose.foundation.layout.f_2.j(modifier, 5f),
                                g0.g_2.a
                            ),
                            selectedColor
                        ),
                        0.5f,
                        x_2.b(Color.parseColor("#cfcfcf")),
                        shapeCircle
                    ), composer, 0
                )
                composer.F()
            } else {
                composer.e(-1694970508)
                a0.i_2.a(
                    a6.e_2.i(
                        androidx.compose.foundation.c_2.c(
                            androidx.databinding.a_2.n(
                                androidx.compose.foundation.layout.f_2.j(modifier, 5f),
                                g0.g_2.a
                            ),
                            defaultColor
                        ),
                        0.5f,
                        x_2.b(Color.parseColor("#cfcfcf")),
                        shapeCircle
                    ), composer, 0
                )
                composer.F()
            }
            // With count 1 the only index is also the last, so nothing follows it.
            if (index != count - 1) {
                f9_2.f(
                    androidx.compose.foundation.layout.e_2.e(
                        modifier,
                        2f,
                        0f
                    ), composer
                )
            }
        }
    }
}
