/*
 * A WebChromeClient with no overrides, so every callback keeps the platform's default behaviour.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.webkit.WebChromeClient

class CustomerBlogDetailsCustomFragmentInitViews1 internal constructor() : WebChromeClient()
