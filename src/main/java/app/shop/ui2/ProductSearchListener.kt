/*
 * Live-filters a fixed list of options as the user types into a SearchView. On each change it
 * reveals the recycler view and replaces the adapter's data with the matching items.
 */
package app.shop.ui2

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.shop.ui.ItemAdapter
import com.obvomex.shop.network.models.checkoutFields.MultipleOptionData

class ProductSearchListener(
    private val recyclerView: RecyclerView,
    private val list: ArrayList<MultipleOptionData>,
    private val adapter: ItemAdapter<MultipleOptionData>,

    ) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false lets the SearchView handle submit in its default way.
        return false
    }

    override fun onQueryTextChange(query: String?): Boolean {

        recyclerView.visibility = View.VISIBLE

        adapter.setDataSet(
            ArrayList(list.filter { it.name.contains(query ?: "", false) })
        )

        return false
    }
}
