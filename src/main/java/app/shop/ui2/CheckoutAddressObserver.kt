/*
 * Shows the shipping addresses when the address request finishes, by observing responses and
 * filling the fragment's recycler view. On a success with at least one address, it builds an
 * AddressAdapter with a ShippingResponseSetter on the same fragment, keeps that adapter on the
 * fragment, and attaches it to the list. On an empty success it leaves the screen.
 */
package app.shop.ui2

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvomex.shop.R
import app.data.Resource
import app.shop.databinding.ShippingBinding
import app.util.Toast2
import shop.listeners.AddressAdapter

class CheckoutAddressObserver(private val fragment: ShippingFragment) : Observer<Any?> {

    override fun onChanged(response: Any?) {

        if (response is Resource.ResourceSuccess<*>) {

            (fragment.requireBinding() as ShippingBinding).progressBar.visibility = View.GONE
            // The cast is unchecked because of type erasure. A null value is allowed here and
            // takes the empty branch.
            val addresses = response.value as List<Address>?

            if (addresses.isNullOrEmpty()) {

                // Nothing to choose from: tell the user and go back
                Toast2.error(fragment.requireContext(), fragment.resources.getString(R.string.change_your_address)).show()
                // With no address to choose, a back press is dispatched, which runs any registered
                // callback or leaves the screen.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()

            } else {

                fragment.adapter = AddressAdapter(

                    fragment.requireContext(),
                    addresses,
                    ShippingResponseSetter(fragment)

                )
                (fragment.requireBinding() as ShippingBinding).recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
                (fragment.requireBinding() as ShippingBinding).recyclerView.isNestedScrollingEnabled = true
                (fragment.requireBinding() as ShippingBinding).recyclerView.adapter = fragment.adapter
            }

        } else {

            // Any other value lands here, null included. The progress bar is left as it was.
            Toast2.error(fragment.requireContext(), "Please try again later!").show()
        }
    }
}
