/*
 * Creating the view starts two loads at once: the store settings through SettingViewModel and the
 * dashboard sections through AmsServices. The dashboard answer, or an empty list on failure, goes
 * to showSections, which builds one row per non-empty section. Taps either start an activity with
 * a bundle or go through the static helpers in this companion and in ProductListScreenFragment.
 * Those helpers need the FragmentManager and context that onResume hands them, so they only work
 * after this tab has resumed once. The pending dashboard request lives in disposable and is
 * dropped in onDestroyView.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.obvomex.shop.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesDataAdapterForAll
import com.obvomex.shop.Mvvm.adapter.DashBoardAdapters.DashBoardBlogBannerViewPagerAdapter
import com.obvomex.shop.Mvvm.adapter.DashBoardAdapters.DashBoardNewBLogListAdapter
import com.obvomex.shop.Mvvm.adapter.DashBoardAdapters.DashBoardSectionItemAdapter
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.Rendered
import com.obvomex.shop.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.obvomex.shop.Mvvm.presenter.BlogClickInterface
import com.obvomex.shop.Mvvm.presenter.ClickHomeBlog
import com.obvomex.shop.Mvvm.presenter.ClickHomeBlogCategory
import com.obvomex.shop.Mvvm.presenter.ClickHomeSaleProductCategory
import com.obvomex.shop.Mvvm.presenter.ClickIndividualProductCategory
import com.obvomex.shop.Mvvm.presenter.PageClickInterface
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.viewmodel.SettingViewModel
import com.obvomex.shop.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity
import com.obvomex.shop.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.obvomex.shop.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.obvomex.shop.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.obvomex.shop.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The home tab: the store's dashboard sections in their order (blog banners, product sections,
 * product categories, recent blogs, blog categories, pages), loaded from the dashboard API, with
 * the store settings fetched alongside (SettingViewModel caches them). Product sections and
 * categories open the product list; posts open in homeContainer through _clickNormalBlog; blog
 * categories open their posts. A search entry shows when the store enables product or post search.
 */
class CustomerHomeFragment : Fragment(), BlogClickInterface, PageClickInterface,
    ClickIndividualProductCategory, ClickHomeSaleProductCategory, ClickHomeBlog, ClickHomeBlogCategory {

    /**
     * Holds the dashboard request so onDestroyView can cancel it before its answer reaches a view
     * that no longer exists.
     */
    private val disposable = CompositeDisposable()

    companion object {
        // Static, so it is shared by every instance and outlives the fragment; it holds whichever
        // manager the most recently resumed home tab gave it, and reading it before any onResume
        // has run throws UninitializedPropertyAccessException.
        private lateinit var manager: FragmentManager

        /** Opens a post in a CustomerBlogDetailsFragment stacked on homeContainer. */
        fun _clickNormalBlog(
            link: String?, type: String, id: String, content: String, title: String,
            categories: String, image: String, date: String?
        ) {
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val bundle = Bundle()
            // toString turns a null link into the text "null", as it does for date below, so the
            // details screen always gets a string for both keys.
            bundle.putString("blogs", link.toString())
            bundle.putString("type", type)
            bundle.putString("_blogId", id)
            bundle.putString("body", content)
            bundle.putString("slug", title)
            bundle.putString("categoryId", categories)
            bundle.putString("image", image)
            bundle.putString("date", date.toString())
            val fragment = CustomerBlogDetailsFragment()
            fragment.arguments = bundle
            // add rather than replace keeps the home content underneath the post, and the back
            // stack entry lets Back pop the post and show home again.
            manager.beginTransaction().addToBackStack(null)
                .add(R.id.homeContainer, fragment, "webview").commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_home, container, false)

    /** Hands this screen's manager on again whenever it shows, as a list opened meanwhile took it. */
    override fun onResume() {
        super.onResume()
        manager = parentFragmentManager
        CustomerBlogDetailsFragment.setFragment(parentFragmentManager)
        // openProduct's calls into ProductListScreenFragment use the manager and context set here,
        // so they depend on this tab having resumed.
        ProductListScreenFragment.setFragment(parentFragmentManager)
        ProductListScreenFragment.setContext(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        NewSharedPreference.getInstance().putString("from", "home")

        // Nothing here observes the result; this call only starts the settings fetch.
        ViewModelProvider(this)[SettingViewModel::class.java].fetchSetingData()
        // The URL is read from the shared preferences under Constants.dashBoardApi. The request
        // runs on the IO scheduler and its answer is handled on the main thread. A failure is
        // drawn as an empty dashboard, so the empty message appears instead of a blank screen.
        disposable.add(
            AmsServices().getDashboardData(NewSharedPreference.getInstance().getString(Constants.dashBoardApi))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showSections(view, it) }, { showSections(view, emptyList()) })
        )
        // The search entry depends only on the stored store theme, not on the dashboard answer, so
        // it is set up without waiting for the request.
        showSearch(view.findViewById(R.id.homeSearch))
    }

    /**
     * The search entry, shown when the store enables product or post search; a tap opens product
     * search when that is on, else post search.
     */
    private fun showSearch(search: View) {
        val screen = NewSharedPreference.getInstance().selectedNewStore?.theme?.dashboard_screen
        // Product search wins when both flags are 1, and with products 0 and posts 1 the post
        // search opens. With neither flag at 1, or with no stored store or theme, the method
        // returns and the view keeps its layout visibility.
        val type = when {
            screen?.is_enable_products_search == 1 -> CustomerProductSearchActivity::class.java
            screen?.is_enable_posts_search == 1 -> CustomerBlogSearchActivity::class.java
            else -> return
        }
        search.visibility = View.VISIBLE
        search.setOnClickListener {
            startActivity(Intent(requireContext(), type).putExtra("extra", bundleOf("iv_back" to "yes")))
        }
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the container usable, so a later onViewCreated on this
        // same instance can still add a new request.
        disposable.clear()
        super.onDestroyView()
    }

    private fun showSections(view: View, sections: List<DashboardResponseModel>) {
        val container = view.findViewById<LinearLayout>(R.id.homeSections)
        // Sections whose value list is null or empty are dropped; if none remain, the empty
        // message shows and no row is built.
        val shown = sections.filter { !it.value.isNullOrEmpty() }
        view.findViewById<TextView>(R.id.homeEmpty).visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        // position is text, and a missing or non-numeric one counts as 0. sortedBy is stable, so
        // positions "3", null and "1" come out as null, "1", "3", with ties kept in API order.
        for (section in shown.sortedBy { it.position?.toIntOrNull() ?: 0 }) {
            // A copy is taken because the pages case appends an entry; value is non-null here
            // because of the filter above.
            val values = ArrayList(section.value!!)
            // Inflated against container for its layout params but not attached; addView at the
            // end of the loop attaches it, so rows appear in sorted order.
            val row = layoutInflater.inflate(R.layout.infulate_home_section, container, false)
            row.findViewById<TextView>(R.id.sectionHeading).text =
                Html.fromHtml(section.label.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
            val list = row.findViewById<RecyclerView>(R.id.sectionList)
            val viewAll = row.findViewById<TextView>(R.id.sectionViewAll)
            // Horizontal by default; recent_blogs and pages switch to a vertical list below.
            list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // Any type not named here is taken as a product section and handled by the else
            // branch.
            when (section.type) {
                "blog_banner" -> {
                    // Banners use the ViewPager2 in the row instead of the list.
                    list.visibility = View.GONE
                    val pager = row.findViewById<ViewPager2>(R.id.sectionBanner)
                    pager.visibility = View.VISIBLE
                    pager.adapter = DashBoardBlogBannerViewPagerAdapter(values, requireContext())
                }
                "recent_blogs" -> {
                    list.layoutManager = LinearLayoutManager(requireContext())
                    list.adapter = DashBoardNewBLogListAdapter(values, requireContext(), this)
                    viewAll.visibility = View.VISIBLE
                    // A null label reaches the blog list as the text "null".
                    viewAll.setOnClickListener { clickHomeBlog(section.label.toString(), false, "blog") }
                }
                "blog_categories" -> {
                    list.adapter = DashBoardSectionItemAdapter(values) {
                        startActivity(Intent(requireContext(), CustomerBlogListActivity::class.java)
                            .putExtra("extra", bundleOf("categoryId" to it.id, Constants.TITLE to it.name)))
                    }
                    viewAll.visibility = View.VISIBLE
                    viewAll.setOnClickListener { clickHomeBlogCategory("yes", Constants.DASHBOARD, section.label.toString(), section.type.toString()) }
                }
                "pages" -> {
                    list.layoutManager = LinearLayoutManager(requireContext())
                    // Appends one extra row titled with the _more string, so a pages section with
                    // three pages shows four rows.
                    values.add(DashboardResponseModel.Values(title = Rendered(getString(R.string._more))))
                    list.adapter = DashBoardAllPagesDataAdapterForAll(values, requireContext(), "allpages", this)
                }
                "product_categories" -> list.adapter = DashBoardSectionItemAdapter(values) {
                    // Category tiles have no View all; the tile's id is converted to an Int for
                    // the product list.
                    clickProductCategory(it.name.toString(), it.id!!.toInt())
                }
                else -> {
                    // Product sections: a tile opens that product, and View all passes the section
                    // type as its section name.
                    list.adapter = DashBoardSectionItemAdapter(values) { openProduct(it) }
                    viewAll.visibility = View.VISIBLE
                    viewAll.setOnClickListener {
                        clickHomeSaleProduct(section.type.toString(), section.label.toString(), "product")
                    }
                }
            }
            container.addView(row)
        }
    }

    /** Opens product details, or in the product web-view mode its page, as the product list does. */
    private fun openProduct(product: DashboardResponseModel.Values) {
        // In web view mode only the product's permalink is used, and nothing below runs.
        if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1) {
            return ProductListScreenFragment._clickProductWebView(product.permalink.toString())
        }
        // Every field goes as text, so a null one arrives as "null". Related ids are joined with
        // commas, so [12, 34] gives "12,34", and only the first image's src is passed.
        ProductListScreenFragment._clickNormalProduct(
            product.id.toString(), product.sale_price.toString(), product.price.toString(),
            product.on_sale.toString(), product.tax_status.toString(), product.manage_stock.toString(),
            product.ams_price_to_display.toString(), product.name.toString(),
            product.short_description.toString(), product.related_ids.orEmpty().joinToString(","),
            product.sku.toString(), product.description.toString(), product.regular_price.toString(),
            product.stock_status.toString(), product.average_rating.toString(), product.type.toString(),
            product.ams_product_discount_percentage.toString(), product.images?.firstOrNull()?.src.toString(),
            product.stock_quantity.toString(), product.backorders.toString(), product.rating_count.toString()
        )
    }

    /** A product section's "View all": the product list of that section. */
    override fun clickHomeSaleProduct(sectionName: String, sectionLable: String, type: String) {
        val bundle = Bundle()
        bundle.putString(Constants.SECTION_NAME, sectionName)
        bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable)
        // The bundle goes under the Constants.DASHBOARD key, whereas a category tile puts its
        // bundle under "extra".
        startActivity(Intent(requireContext(), ProductListScreen::class.java).putExtra(Constants.DASHBOARD, bundle))
    }

    /** A category tile: the product list of that category. */
    override fun clickProductCategory(title: String, categoryId: Int) {
        val bundle = Bundle()
        bundle.putString(Constants.TITLE, title)
        bundle.putInt(Constants.CATEGORY_ID, categoryId)
        startActivity(Intent(requireContext(), ProductListScreen::class.java).putExtra("extra", bundle))
    }

    /** Recent blogs' "View all": the post list. */
    override fun clickHomeBlog(sectionNameLbel: String, sticky: Boolean, type: String) {
        val bundle = Bundle()
        // The section label is decoded from HTML before it becomes the list's title.
        bundle.putString(Constants.TITLE, Html.fromHtml(sectionNameLbel, Html.FROM_HTML_MODE_LEGACY).toString())
        bundle.putBoolean("sticky", sticky)
        startActivity(Intent(requireContext(), CustomerBlogListActivity::class.java).putExtra("extra", bundle))
    }

    /** Blog categories' "View all": the blog categories screen. */
    override fun clickHomeBlogCategory(iv_back: String, dashboard: String, sectionNameLabel: String, sectionName: String) {
        val bundle = bundleOf("iv_back" to iv_back, Constants.SECTION_NAME_LABEL to sectionNameLabel, Constants.SECTION_NAME to sectionName)
        // The bundle's key is the dashboard argument, which the blog categories row passes as
        // Constants.DASHBOARD.
        startActivity(Intent(requireContext(), CustomerBlogCategoryActivity::class.java).putExtra(dashboard, bundle))
    }

    override fun adapterClickBlog(value: String, id: String, title: String) {
    }

    override fun adapterClick(value: String, id: String, title: String) {
    }
}
