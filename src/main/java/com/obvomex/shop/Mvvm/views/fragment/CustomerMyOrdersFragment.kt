/*
 * The order list comes from the view model's paging flow, which is collected in the view's
 * lifecycle scope and handed to the injected MyOrderListPageAdapter. That adapter reports row taps
 * through ClickOrderDetails and Pay taps through onPayClick. A load state listener on the same
 * adapter drives the progress bar and the single message line, while a footer shows loading and
 * retry for later pages. All of the adapter's listeners are set before it is attached to the list.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.adapter.MyOrders.MyOrderListPageAdapter
import com.obvomex.shop.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.obvomex.shop.Mvvm.presenter.ClickOrderDetails
import com.obvomex.shop.Mvvm.viewmodel.MyOrderPaggingViewModel
import com.obvomex.shop.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import com.obvomex.shop.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.obvomex.shop.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * My orders in CustomerMyOrdersActivity: the signed-in customer's orders, newest first, a page
 * at a time as the list scrolls. A row opens its details; a pending order's Pay opens its
 * payment page in the app. Without a signed-in customer the store refuses and the screen asks
 * to sign in; no orders at all shows that instead of the list.
 */
@AndroidEntryPoint(Fragment::class)
class CustomerMyOrdersFragment : Hilt_CustomerMyOrdersFragment(), ClickOrderDetails {

    /**
     * Injected by Hilt when the fragment attaches, so it is ready by onViewCreated.
     */
    @Inject
    lateinit var myOrderListPageAdapter: MyOrderListPageAdapter

    /**
     * Scoped to this fragment, so it outlives a configuration change of the host.
     */
    private val viewModel: MyOrderPaggingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_my_orders, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The failed-payment screen asks for the back button ("iv_back" = "yes" in "extra").
        val back = view.findViewById<View>(R.id.iv_back)
        // INVISIBLE rather than GONE keeps the button's space in the header when it is hidden.
        back.visibility = if (requireActivity().intent.getBundleExtra("extra")?.getString("iv_back") == "yes") View.VISIBLE else View.INVISIBLE
        back.setOnClickListener { requireActivity().finish() }
        val progress = view.findViewById<ProgressBar>(R.id.progress_bar)
        val message = view.findViewById<TextView>(R.id.tv_no_orders)
        myOrderListPageAdapter.clickOrderDetails = this
        // order_checkout_payment_url is used when non-empty; an empty or null one falls back to
        // payment_url, which may itself be null.
        myOrderListPageAdapter.onPayClick = { order, _ ->
            val link = order.order_checkout_payment_url?.takeIf { it.isNotEmpty() } ?: order.payment_url
            startActivity(Intent(requireContext(), CustomerCustomPageDetailsActivity::class.java)
                .putExtra("extra", bundleOf("link" to link)))
        }
        // Only the refresh state, meaning the first page or a reload, is read here; later pages
        // show their state in the footer.
        myOrderListPageAdapter.addLoadStateListener { state ->
            val refresh = state.refresh
            progress.visibility = if (refresh is LoadState.Loading) View.VISIBLE else View.GONE
            message.text = when {
                // A 401 from the store means there is no signed-in customer; any other failure
                // gets the general load error.
                refresh is LoadState.Error && (refresh.error as? HttpException)?.code() == 401 -> getString(R.string.orders_sign_in)
                refresh is LoadState.Error -> getString(R.string.orders_load_failed)
                // Reached after a successful first load that returned no rows.
                refresh is LoadState.NotLoading && myOrderListPageAdapter.itemCount == 0 -> getString(R.string.no_orders)
                else -> ""
            }
            // An empty message, during loading or once rows exist, hides the line.
            message.visibility = if (message.text.isEmpty()) View.GONE else View.VISIBLE
        }
        val list = view.findViewById<RecyclerView>(R.id.rv_my_orders)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = myOrderListPageAdapter.withLoadStateFooter(LoaderStateAdapter { myOrderListPageAdapter.retry() })
        // collectLatest drops an unfinished submitData when new PagingData arrives, and the view
        // lifecycle scope stops collecting when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getAllMyOrder.collectLatest { myOrderListPageAdapter.submitData(it) }
        }
    }

    /** Opens the order with this id in CustomerMyOrderDetailsActivity. */
    override fun clickOrderList(id: String) {
        startActivity(Intent(requireContext(), CustomerMyOrderDetailsActivity::class.java)
            .putExtra("extra", bundleOf("order_id" to id)))
    }

    companion object {
        fun newInstance(): Fragment {
            return CustomerMyOrdersFragment()
        }
    }
}
