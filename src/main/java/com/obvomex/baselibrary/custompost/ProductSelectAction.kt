/*
 * On invoke, hands the held product to the compose view listener's onProductClick; a null product
 * throws at the !!, and a null listener makes the call do nothing.
 */
package com.obvomex.baselibrary.custompost

import ui.listeners.PostItem

class ProductSelectAction(
    private val composeView: AMSProductListComposeView,
    private val product: PostItem?
) : Function0<Unit> {
    override fun invoke() {
        val item = product!!
        composeView.listener?.onProductClick(item)
    }
}
