/*
 * Adapts an RxJava Consumer to CustomerProductDetailsActivity.handleProducts. Nine Ref.ObjectRef
 * holders are captured at construction and passed on in order ref0 to ref8, followed by each
 * emitted value.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductDetails

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class CustomerProductDetailsProductsConsumer(

    private val ref0: Ref.ObjectRef<*>,
    private val activity: CustomerProductDetailsActivity,
    private val ref1: Ref.ObjectRef<*>,
    private val ref2: Ref.ObjectRef<*>,
    private val ref3: Ref.ObjectRef<*>,
    private val ref4: Ref.ObjectRef<*>,
    private val ref5: Ref.ObjectRef<*>,
    private val ref6: Ref.ObjectRef<*>,
    private val ref7: Ref.ObjectRef<*>,
    private val ref8: Ref.ObjectRef<*>
) :
    Consumer<Any?> {
    /**
     * The cast to List<*>? does not check element types: a null value passes through as null, and
     * a non-list value throws ClassCastException.
     */
    override fun accept(value: Any?) {
        activity.handleProducts(
            ref0,
            ref1,
            ref2,
            ref3,
            ref4,
            ref5,
            ref6,
            ref7,
            ref8,
            value as List<*>?
        )
    }

}
