/*
 * Adapts an RxJava Consumer to BottomProductDetailsFragment.handleListResult. The ten
 * Ref.ObjectRef holders are shared by reference with the code that built this consumer, so any
 * change made through them is seen there too. Each emitted item is cast to List<*> and passed
 * along with them.
 */
package com.obvomex.shop.Mvvm.views.fragment

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class BottomProductDetailsFragmentExternalSyntheticLambda33(
    val basePrice: Ref.ObjectRef<*>,
    val productDetails: BottomProductDetailsFragment,
    val availbleType: Ref.ObjectRef<*>,
    val manage_stock: Ref.ObjectRef<*>,
    val availbleStock: Ref.ObjectRef<*>,
    val inStock: Ref.ObjectRef<*>,
    val backorders: Ref.ObjectRef<*>,
    val taxCost: Ref.ObjectRef<*>,
    val textOutOfStock: Ref.ObjectRef<*>,
    val textInstock: Ref.ObjectRef<*>
) : Consumer<Any> {
    /**
     * A non-list item makes the cast throw ClassCastException before handleListResult runs.
     */
    override fun accept(obj: Any) {
        BottomProductDetailsFragment.handleListResult(
            this.basePrice,
            this.productDetails,
            this.availbleType,
            this.manage_stock,
            this.availbleStock,
            this.inStock,
            this.backorders,
            this.taxCost,
            this.textOutOfStock,
            this.textInstock,
            obj as List<*>
        )
    }
}
