/*
 * Collects the view model's items flow and submits each emitted value, in order, to the binding's
 * post adapter.
 */
package app.shop.ui2

import app.databinding.PostComposeListBinding
import app.viewmodel.PagingViewModel

suspend fun PostDataSortCoroutine(fragment: PostComposeListFragment) {
    val viewModel = fragment.viewModel as PagingViewModel

    viewModel.itemsFlow.collect {
        (fragment.binding as PostComposeListBinding).postAdapter.submitData(it)
    }
}
