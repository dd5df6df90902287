/*
 * Returns the fragment it was built with, on every invoke.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment

class SpecialFragmentProvider11(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
