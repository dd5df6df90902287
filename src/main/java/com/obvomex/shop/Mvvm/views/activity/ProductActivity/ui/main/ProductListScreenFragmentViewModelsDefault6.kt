/*
 * Supplies the same fragment instance on every invoke, holding it for the wrapper's lifetime.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment

class ProductListScreenFragmentViewModelsDefault6(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
