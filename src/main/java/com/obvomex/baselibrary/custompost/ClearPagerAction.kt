/*
 * Zero-argument callback that passes 0 to the pager state's a method.
 */
package com.obvomex.baselibrary.custompost

class ClearPagerAction(
    private val pagerState: o1.a_2
) : Function0<Unit> {
    override fun invoke() {
        pagerState.a(0)
    }
}
