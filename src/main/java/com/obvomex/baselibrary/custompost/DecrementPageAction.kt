/*
 * Moves a product's image index back by one, never below 0, reports the new index to
 * updateImageIndex and stores it on the product; 3 becomes 2, 0 stays 0.
 */
package com.obvomex.baselibrary.custompost

import ui.listeners.PostItem
import q0.h1_2

class DecrementPageAction(
    private val pageIndex: h1_2<Int?>,
    private val product: PostItem,
    private val composeView: AMSProductListComposeView
) : Function0<Unit> {
    override fun invoke() {
        if (pageIndex.value!! > 0) {
            pageIndex.value = pageIndex.value!! - 1
        }
        AMSProductListComposeView.updateImageIndex(
            composeView,
            product,
            pageIndex.value!!
        )
        product.currentImageIndex = pageIndex.value!!;
    }
}
