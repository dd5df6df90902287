/*
 * Content lambda for one page of a product's image pager, called with the page number and a
 * composer. Each call writes the URL at pager.i() into selectedValue, passes the URL at page to
 * hk.k_2.t0 and draws the result with x.o0_2.a. The image is sized by the width over height ratio
 * and given color.s through g0.g_2.a, inside a group opened before the image call and closed after
 * it. It ends by storing, on first use, an h.a_2.B holder through composer.D and setting it to
 * R.drawable.ic_heart.
 */
package com.obvomex.baselibrary.custompost

import androidx.compose.foundation.layout.HorizontalAlignElement
import com.obvomex.shop.R
import hk.w_2
import hk.z_2
import ui.listeners.PostItem
import q0.h1_2
import q0.j_2

class ProductPagerItem(
    private val selectedValue: h1_2<String>,
    private val product: PostItem,
    private val pager: sa.h_2,
    private val width: z_2<String>,
    private val height: z_2<String>,
    private val color: w_2
) : Function4<sa.f_2, Int, j_2, Int, Unit> {

   override fun invoke(
        pagerScope: sa.f_2,
        page: Int,
        composer1: j_2,
        i: Int
    ) {
        val composer = composer1
        // When this mask test on i holds and composer.s() returns true, only composer.w() runs and
        // selectedValue is not updated.
        if ((i and 0x281) == 128 && composer.s()) {
            composer.w()
        } else {
            // The selected value is picked with pager.i(); the image uses the page argument.
            // imageUrls must hold an entry at both indices.
            selectedValue.value = product.imageUrls[pager.i()];
            val url = product.imageUrls[page]
            // isCropImage picks which of the two v1.f_2.a_2 values is passed to x.o0_2.a as align.
            val align = if (product.isCropImage) v1.f_2.a_2.a else v1.f_2.a_2.c;
            val painter = hk.k_2.t0(url, composer)
            val horizontal = c1.a_2.a_3.l
            composer.e(-483455358)
            val modifier = androidx.compose.ui.e_2.a_2.b
            // horizontal is used both here and in HorizontalAlignElement on the image modifier, so
            // the two stay in step.
            val measurePolicy = a0.q_2.a(a0.c_2.c, horizontal, composer)
            composer.e(-1323940314)
            val compositeKeyHash = composer.E()
            val localMap = composer.y()
            val factory = x1.e_2.a_2.b_4
            val materializer = v1.t_2.a(modifier)
            if (composer.v() !is q0.d_2) {
                g1.f_2.x()
            }
            composer.r()
            if (composer.m()) {
                composer.B(factory)
            } else {
                composer.z()
            }
            q0.j3_2.a(composer, measurePolicy, x1.e_2.a_2.f_4)
            q0.j3_2.a(composer, localMap, x1.e_2.a_2.e_4)
            val setCompositeKeyHash = x1.e_2.a_2.i
            if (composer.m() || composer.f() != compositeKeyHash) {
                o9.u_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            fa.c_2.b(0, materializer, q0.o2_2(composer), composer, 2058660585)
            // The ratio is width.s.toFloat() / height.s.toFloat(); for example 300 and 200 give
            // 1.5, and a height of 0 gives Infinity.
            x.o0_2.a(
                painter,
                "",
                androidx.databinding.a_2.n(
                    androidx.compose.foundation.layout.d_2.a(
                        androidx.compose.foundation.layout.f_2.c,
                        width.s.toFloat() / height.s.toFloat()
                    ),
                    g0.g_2.a(color.s)
                ).k(HorizontalAlignElement(horizontal)),
                null,
                align,
                0.0f,
                null,
                composer,
                48,
                104
            )
            composer.F()
            composer.G()
            composer.F()
            composer.F()
            composer.e(-492369756)
            var idHeart = composer.f()
            // The value from composer.f() is replaced by a new h.a_2.B holder only when it equals
            // j_2.a_2.a; later calls reuse the stored holder, and its value is set to ic_heart
            // each time.
            if (idHeart == j_2.a_2.a) {
                idHeart = h.a_2.B(R.drawable.ic_heart)
                composer.D(idHeart)
            }
            composer.F()
            (idHeart as h1_2<Int>).value = R.drawable.ic_heart;
        }
    }
}
