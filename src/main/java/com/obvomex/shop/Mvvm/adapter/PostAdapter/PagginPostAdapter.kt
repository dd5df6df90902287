package com.obvomex.shop.Mvvm.adapter.PostAdapter

import com.obvomex.baselibrary.custompost.AMSPostListAdapter
import com.obvomex.shop.Mvvm.utils.wacApp
import javax.inject.Inject

/**
 * The post list's rows, as the post fragments have it injected: the library's post adapter in
 * list form. The fragment sets its context, click and grid form before it shows it.
 */
class PagginPostAdapter @Inject constructor() : AMSPostListAdapter(wacApp.instance, false, {})
