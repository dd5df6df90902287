package com.obvomex.shop.Mvvm.views.activity.FilterAndSort

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.obvomex.baselibrary.posts.AMSFilterModel
import com.obvomex.baselibrary.posts.AMSFilterSubListListener
import com.obvomex.baselibrary.posts.AMSFilterSubListView
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The product filter: the store's product attributes and their terms as a checkbox list. Apply
 * stores the chosen terms as the query of pref FILTERSELECTED
 * (attribute=<slug>&attribute_term=<ids>, the terms of the first chosen attribute; both empty when
 * nothing is ticked, which clears the filter) and closes; the product list applies it when it resumes.
 */
class CustomerFilterActivity : AppCompatActivity(), AMSFilterSubListListener {

    private val chosen = LinkedHashMap<String, AMSFilterModel>()
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_filter)
        findViewById<TextView>(R.id._tootlbarHeading).text =
            intent.getBundleExtra("extra")?.getString(Constants.TITLE) ?: ""
        val subList = findViewById<AMSFilterSubListView>(R.id.filterSubList)
        subList.setFilterListener(this)
        request = AmsServices().getAttributes(ATTRIBUTES_PATH)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ attributes ->
                val items = ArrayList<AMSFilterModel>()
                for (attribute in attributes) for (term in attribute.terms.orEmpty()) {
                    val item = AMSFilterModel()
                    item.itemName = "${attribute.name}: ${term.name}"
                    item.itemId = "${attribute.slug}:${term.id}"
                    items.add(item)
                }
                subList.loadData(items, ArrayList())
            }, {
                it.printStackTrace()
                Toast.makeText(this, "Could not load filters", Toast.LENGTH_SHORT).show()
            })
        findViewById<TextView>(R.id.applyFilter).setOnClickListener { apply() }
    }

    override fun onItemListClick(itemList: AMSFilterModel, isChecked: Boolean) {
        if (isChecked) chosen[itemList.itemId] = itemList else chosen.remove(itemList.itemId)
    }

    private fun apply() {
        val ids = chosen.keys.map { it.split(":") }
        val slug = ids.firstOrNull()?.get(0).orEmpty()
        val terms = ids.filter { it[0] == slug }.joinToString(",") { it[1] }
        NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "attribute=$slug&attribute_term=$terms")
        NewSharedPreference.getInstance().putString("isBottom", "1")
        finish()
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        /** The stub store's route of the product attributes with their terms, under AMS_WEBSITE_LINK. */
        const val ATTRIBUTES_PATH = "products/attributes"
    }
}
