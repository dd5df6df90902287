package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.obvomex.shop.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.obvomex.shop.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import com.obvomex.shop.Mvvm.services.ProductListService
import com.obvomex.shop.Mvvm.services.ProducySearchtViewModel
import com.obvomex.shop.Mvvm.services.ProducytViewModel
import com.obvomex.shop.Mvvm.utils.Progress
import com.obvomex.shop.Mvvm.viewmodel.ProductPaggingViewModel
import com.obvomex.shop.Mvvm.viewmodel.SettingViewModel
import com.obvomex.shop.RoomDatabase.CartTableEntity
import com.google.android.material.floatingactionbutton.FloatingActionButton

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * The class extends the Hilt-generated base directly, so the annotation and this superclass name
 * must stay in step.
 */
@AndroidEntryPoint
class ProductListScreenFragment : Hilt_ProductListScreenFragment(), RemoveSearchItemClick, SearchItemClick {

    /**
     * These must be assigned before their first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productViewModel: ProducytViewModel
    lateinit var productSearchViewModel: ProducySearchtViewModel
    var arrCartData: ArrayList<CartTableEntity> = ArrayList<CartTableEntity>()
    var b: Bundle? = null
    /**
     * Companion members are shared by every instance of this fragment and outlive any one of them,
     * so they hold whatever the last writer stored.
     */
    companion object {
        private var context: Context? = null
        private var manager: FragmentManager? = null
    }
    var mprogress: Progress? = null
    var patterType: String = "list"
    var baseStyle: BaseStyle? = null
    var searchItemClick: SearchItemClick? = null
    var removeSearch: RemoveSearchItemClick? = null
    var customerProductListAdapter: CustomerProductListAdapter? = null
    var first: Int = 1
    var PAGE: Int = 1
    var PER_PAGE: Int = 100
    var valueStat: Boolean = false
    var _relativeNoProductFound: RelativeLayout? = null
    var _recyclerProducts: RecyclerView? = null
    var _imageListBy: ImageView? = null
    var _imageGridBy: ImageView? = null
    private var _floatingMyApps:FloatingActionButton? =null
    var _productProgress: ProgressBar? = null
    var repoProductList: ProductListService?=null
    var repoSearchProductList: ProductListService?=null
    var first_:String? = null
    var second_:String? = null
    var lan: String? = null
    var justArrayList: java.util.ArrayList<String>? = null
    var searchSelect: java.util.ArrayList<String>? = null
    var searchList: java.util.ArrayList<String>? = null

    private var viewModel: ProductViewModel? = null
    private var viewModelScroll: ProductViewModel? = null
    private var settingviewModel: SettingViewModel? =null
    var product_list_screen: RelativeLayout? = null
    private var sectionName: String = ""
    private var sectionNameLabel: String = ""
    private var title: String = ""
    private var categoryId: String = ""
    internal var dashboardBundle: Bundle? = null
    internal var filterValue: String? = ""
    internal var sortType: String =""
    var orderBy: String? = ""
    var order_: String? = ""
    var stock_status: String? = ""
    var searchKeyword: String? = ""
    /**
     * These start non-null but are typed nullable, so comparisons and arithmetic on them need
     * unwrapping.
     */
    var isLoading:Boolean?=true
    var currentItems:Int?=0
    var totalItems:Int?=0
    var scrollOutItems:Int?=0
    var currencyPostion:String="left"//Default LEFT SIDE TO ADD CURRENCY
    var priceDecimalDigit:String=""
    var taxDisplayInProductPrice:String=""
    var productReviewsOnOff:String=""
    var _wooCommerceNotiFyStockFormat:String=""
    var _wooCommerceStockFormat:String=""
    var _searchKeyWord:String?=""
    var _outOfStockCondition:String=""

    /**
     * Hilt fills this during onAttach, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter

    /**
     * viewModels() with no key stores the model by class name, so all four delegates return the
     * same ProductPaggingViewModel instance from this fragment's store, and state set through one
     * shows through the others.
     */
    private val mainViewModel: ProductPaggingViewModel by viewModels()
    private val mainViewModel1: ProductPaggingViewModel by viewModels()
    private val mainViewModel2: ProductPaggingViewModel by viewModels()
    private val mainViewModel3: ProductPaggingViewModel by viewModels()
}
