/*
 * Keeps one product's detail state: LiveData channels filled by top-level fetch functions, the
 * user's variation choices, and a cached paging flow whose sources read sku, selectedOptions,
 * defaultData and listener when each source is created. product, defaultData and listener must be
 * set before attributes are validated or the flow is collected, because reading them unset throws.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.listener.ProductVariationListener
import app.paging.ProductDetailsPagingSource
import app.repository.ProductDetailsRepository
import app.state.Resource
import com.obvomex.shop.R
import com.obvomex.shop.network.models.asyncDashboard.Attribute
import com.obvomex.shop.network.models.asyncDashboard.Value
import com.obvomex.shop.network.models.defaultData.DefaultData
import com.obvomex.shop.network.models.reviews.ReviewData
import com.obvomex.shop.network.models.rewards.RewardsData
import com.obvomex.shop.network.models.variations.VariationsData

class ProductDetailsViewModel(
    val repository: ProductDetailsRepository,
) : ViewModel() {
    lateinit var productId: String
    lateinit var product: Value
    val productLiveData = MutableLiveData<Resource<Value?>>()
    val variationsLiveData = MutableLiveData<Resource<VariationsData?>>()
    val relatedProductsLiveData = MutableLiveData<Resource<ArrayList<Value>?>>()
    val reviewsLiveData = MutableLiveData<Resource<ReviewData?>>()
    val rewardsLiveData = MutableLiveData<Resource<RewardsData?>>()
    var selectedOptions = HashMap<String, Any>()
    var sku = ""
    var defaultData: DefaultData? = null
    lateinit var listener: ProductVariationListener

    // Each new paging source reads the current sku, options, defaults and listener
    val productDetailsFlow =
        Pager(PagingConfig(pageSize = 10)) {
            // A null defaultData or an unset listener throws here, when Paging builds a source,
            // not when the flow is declared.
            ProductDetailsPagingSource(repository, sku, selectedOptions, defaultData!!, listener)
        }.flow.cachedIn(viewModelScope)

    val variationMaps = ArrayList<HashMap<String, Any>>()
    val selectedPairs = ArrayList<Pair<String, String>>()

    /**
     * Checks the variation attributes in order and stops at the first whose value is null, empty
     * or the choose-option text, returning false with that attribute's name and an empty list. For
     * example, Color=Red followed by an empty Size yields (false, "Size", []). If every attribute
     * has a value, it returns true, "" and the name/value pairs in order.
     */
    fun validateOptions(context: Context): Triple<Boolean, String, ArrayList<Pair<String, String>>> {
        val sel = ArrayList<Pair<String, String>>()
        for (attr in getVariationAttributes()) {
            // Get the currently selected value for this attribute, if any
            val chosen = attr.defaultSelectedValue
            if (chosen.isNullOrEmpty() ||
                chosen.equals(context.getString(R.string.choose_option_), ignoreCase = true)
            ) {
                return Triple(false, attr.name.toString(), arrayListOf())
            }
            sel.add(Pair(attr.name.toString(), attr.defaultSelectedValue!!))
        }
        return Triple(true, "", sel)
    }

    // Drops non-variation attributes from the product's own attribute list
    fun getVariationAttributes(): ArrayList<Attribute> {
        // Filters product.attributes in place, so the product itself loses its non-variation
        // entries.
        val attributes = product.attributes as ArrayList<Attribute>?
        if (!attributes.isNullOrEmpty()) {
            // i advances only when an entry is kept, because each removal shifts the next entry
            // into slot i.
            var i = 0
            while (i < attributes.size) {
                if (!attributes[i].variation) {
                    attributes.remove(attributes[i])
                } else {
                    i++
                }
            }
        }
        // A null or fully emptied list becomes a new empty list, so callers never receive null.
        return if (attributes.isNullOrEmpty()) arrayListOf<Attribute>() else attributes
    }
}
