/*
 * Moves a product's image index forward by one, 2 becoming 3, passes 0 to pagerState.a, then
 * reports the new index to updateImageIndex and stores it on the product.
 */
package com.obvomex.baselibrary.custompost

import ui.listeners.PostItem
import q0.h1_2

class IncrementPageAction(
    private val pageIndex: h1_2<Int?>,
    private val pagerState: o1.a_2,
    private val product: PostItem,
    private val composeView: AMSProductListComposeView
) : Function0<Unit> {
    override fun invoke() {
        pageIndex.value = pageIndex.value!! + 1
        pagerState.a(0)
        AMSProductListComposeView.updateImageIndex(
            composeView,
            product,
            pageIndex.value!!
        )
        product.currentImageIndex = pageIndex.value!!;
    }
}
