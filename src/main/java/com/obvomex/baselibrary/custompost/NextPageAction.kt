/*
 * Like IncrementPageAction but without a pager state: adds one to the index, reports it to
 * updateImageIndex and copies it into currentImageIndex.
 */
package com.obvomex.baselibrary.custompost

import ui.listeners.PostItem
import q0.h1_2

class NextPageAction(
    private val pageIndex: h1_2<Int?>,
    private val product: PostItem,
    private val composeView: AMSProductListComposeView
) : Function0<Unit> {
    override fun invoke() {
        pageIndex.value = pageIndex.value!! + 1
        AMSProductListComposeView.updateImageIndex(
            composeView,
            product,
            pageIndex.value!!
        )
        product.currentImageIndex = pageIndex.value!!;
    }
}
