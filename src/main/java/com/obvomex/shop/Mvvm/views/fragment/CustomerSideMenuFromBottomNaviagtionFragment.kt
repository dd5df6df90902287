/*
 * The default menu is built from up to four independent sources, and each one fills a fixed slot
 * of parts. Three slots come from SideMenuViewModel LiveData, and the blog slot is filled at once.
 * Each call to show rebuilds the whole menu from all four slots in slot order, so responses
 * arriving in any order still give the same layout. Each row is created through item, which
 * records its tap action in clicks, and onItemClicked only looks that action up. The custom menu
 * type skips all of this: it fills the menu's recycler with its own adapter and returns before the
 * view model is created.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvomex.baselibrary.model.AMSColorItem
import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.model.AMSSideMenuItem
import com.obvomex.baselibrary.sidemenu.AMSSideMenuListener
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView
import com.obvomex.baselibrary.utils.AMSViewUtils
import com.obvomex.shop.Mvvm.adapter.Sidemenu.CustomerDefaultMenuListAdapter
import com.obvomex.shop.Mvvm.presenter.DefaultMenuClick
import com.obvomex.shop.Mvvm.presenter.MenuClickICategoryInterface
import com.obvomex.shop.Mvvm.presenter.MenuClickIncludeInterface
import com.obvomex.shop.Mvvm.presenter.MenuClickInterface
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.viewmodel.SideMenuViewModel
import com.obvomex.shop.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.obvomex.shop.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.obvomex.shop.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.obvomex.shop.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.obvomex.shop.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.obvomex.shop.Mvvm.views.activity.Settings.CustomerSettingsActivity
import com.obvomex.shop.R

/**
 * The side menu on AMSSideMenuView: the app's name and version, then the store's custom menu
 * (menu_type "custom": its custom_pro_menus rows) or its default menu (the store's navigation
 * menu, the product categories with their sub-categories, the pages and the blog, each part as the
 * stored menu settings turn it on), and the e-mail, call and share rows the stored settings give.
 * Each row opens its screen; the header's icons open the account and close the menu.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), AMSSideMenuListener, DefaultMenuClick,
    MenuClickInterface, MenuClickIncludeInterface, MenuClickICategoryInterface {

    private lateinit var sideMenu: AMSSideMenuView
    /**
     * The preference singleton is fetched on every access, not cached.
     */
    private val prefs get() = NewSharedPreference.getInstance()

    /** The default menu's parts in their order (navigation menu, categories, pages, blogs). */
    private val parts = arrayOf<List<AMSSideMenuItem>>(emptyList(), emptyList(), emptyList(), emptyList())

    /** What each default-menu row does when tapped. */
    private val clicks = HashMap<AMSSideMenuItem, () -> Unit>()

    companion object {
        fun newIntance(): Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_customer_side_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // sideMenu must be set before any observer fires, since show draws into it.
        sideMenu = view.findViewById(R.id.sideMenuView)
        sideMenu.setAMSSideMenuListener(this)
        val store = prefs.selectedNewStore
        val style = store?.theme?.base_style
        // solid wraps one hex value into a single-stop NORMAL colour model with full alpha.
        style?.header_primary_color?.let { sideMenu.setSideMenuBackgroundColor(solid(it)) }
        style?.header_secondary_color?.let {
            // The secondary colour is used for both the title and the list text; colorList[0] is
            // the single stop that solid builds.
            sideMenu.setTitleTextColor(solid(it).colorList[0])
            sideMenu.setListTextColor(solid(it).colorList[0])
        }
        sideMenu.setTitleName(prefs.getString("AppLogoText"))
        sideMenu.setVersion("Version " + requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName)
        sideMenu.enableProfile(true)
        // Each contact row appears only when its preference is set: a non-empty e-mail or phone,
        // or share equal to "1".
        if (prefs.getString("AppBusinessEmail").isNotEmpty()) sideMenu.enableEmail("Email", "", false)
        if (prefs.getString("AppBusinessCall").isNotEmpty()) sideMenu.enableCall("Call", "", false)
        if (prefs.getString("DisplayShareOption") == "1") sideMenu.enableShare("Share", "", false)

        if (prefs.getString("MenuType") == "custom") {
            sideMenu.menuItemsRecycler.layoutManager = LinearLayoutManager(requireContext())
            // This fragment is passed as the DefaultMenuClick listener, so taps on the custom rows
            // arrive in defaultItemMenuClick.
            sideMenu.menuItemsRecycler.adapter = CustomerDefaultMenuListAdapter(
                requireContext(), ArrayList(store?.theme?.app_settings?.menu?.custom_pro_menus.orEmpty()), this
            )
            // Returning here means no view-model request runs, and the parts slots stay empty.
            return
        }
        // The view model is scoped to this fragment, so it lives as long as the fragment does.
        val viewModel = ViewModelProvider(this)[SideMenuViewModel::class.java]
        // Slot 0 holds the navigation menu. Each row's action passes its response fields,
        // converted with toString, to menuClick.
        viewModel.customeSideMenuResponseModel.observe(viewLifecycleOwner) { list ->
            show(0, list.map { item(it.title.toString()) { menuClick(it.objects.toString(), it.type.toString(), it.url.toString(),
                it.object_id.toString(), it.post_content.toString(), it.title.toString(), it.date.toString()) } })
        }
        // level builds the category tree recursively: the rows whose parent equals the given id,
        // each with its children as sub-items. For example, A (id 5, parent 0) and B (id 7, parent
        // 5) give level(0) = [A], with A's sub-items = level(5) = [B] and B's sub-items = level(7)
        // = [].
        viewModel.customerSideMenuCategoryRespnse.observe(viewLifecycleOwner) { list ->
            fun level(parent: Int): List<AMSSideMenuItem> = list.filter { it.parent == parent }.map { category ->
                val name = Html.fromHtml(category.name.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
                // A sub-category's tap also opens the product list, using the name after
                // Html.fromHtml has decoded entities such as "&amp;".
                item(name) { menuClickCategoryInclude(name, category.id.toString()) }
                    .apply { sideMenuSubItemList = level(category.id ?: 0) }
            }
            // Slot 1 holds only the top-level categories; deeper levels hang off them as
            // sub-items.
            show(1, level(0))
        }
        // Slot 2 holds the included pages, titled by their rendered title.
        viewModel.customerSideMenuIncludeRespnse.observe(viewLifecycleOwner) { list ->
            show(2, list.map { item(it.title?.rendered.toString()) { menuClickInclude(it.link.toString(), it.title?.rendered.toString(),
                it.content?.rendered.toString(), it.date.toString(), it.id.toString()) } })
        }
        // The navigation menu is always requested; categories, pages and blogs depend on their own
        // flags.
        viewModel.menuLoadData("menu_type=" + prefs.getString("MenuType"))
        if (prefs.getString("CustomMenuCategories") == "1") viewModel.sideMenuCatgeGoryData("menu")
        if (prefs.getString("CustomMenuCategoriesPagesEnable") == "1") {
            val include = prefs.getString("CustomMenuCategoriesPages")
            // For example, a stored value of "42" sends "include[]=42", and an empty value sends a
            // bare "include[]".
            viewModel.sideMenuIncludeData(if (include.isEmpty()) "include[]" else "include[]=$include")
        }
        if (prefs.getString("CustomMenuBlog") == "1") {
            // The blog row needs no request, so slot 3 is filled right away. It opens every post,
            // with no category and no REST base.
            show(3, listOf(item(getString(R.string.side_menu_blogs)) { openBlogs(getString(R.string.side_menu_blogs), "", "") }))
        }
    }

    private fun solid(hex: String) =
        AMSColorModel(0f, AMSViewUtils.ColorType.NORMAL, listOf(AMSColorItem().apply { this.hex = hex; alpha = 1f }))

    private fun item(name: String, click: () -> Unit) = AMSSideMenuItem().also {
        it.itemName = name
        // The row object itself is the key that onItemClicked later uses to find this action.
        clicks[it] = click
    }

    private fun show(part: Int, items: List<AMSSideMenuItem>) {
        // Only this slot is replaced; the other three keep whatever was shown before.
        parts[part] = items
        sideMenu.createMenuItems(parts.flatMap { it })
    }

    override fun onItemClicked(position: AMSSideMenuItem) {
        // A row with no recorded action does nothing.
        clicks[position]?.invoke()
    }

    override fun onCloseButtonClicked() {
        requireActivity().onBackPressed()
    }

    override fun onProfileButtonClicked() {
        startActivity(Intent(requireContext(), CustomerMyAccountActivity::class.java))
    }

    override fun onSettingButtonClicked() {
        startActivity(Intent(requireContext(), CustomerSettingsActivity::class.java))
    }

    override fun onAppMenuClicked() {
        // The app-menu button closes the menu the same way the close button does.
        onCloseButtonClicked()
    }

    override fun onEmailClicked() {
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + prefs.getString("AppBusinessEmail"))))
    }

    override fun onCallClicked() {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + prefs.getString("AppBusinessCall"))))
    }

    override fun onShareClicked() {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, prefs.getString("DisplayShareUrl"))
        startActivity(Intent.createChooser(share, "Share"))
    }

    /** A navigation-menu item: a product category, a page, a post, a blog category, or else its link. */
    override fun menuClick(objects: String, type: String, url: String, object_id: String, post_content: String, title: String, date: String) {
        // Any object type not matched here opens the item's url in the in-app web view, with no
        // extra web-view settings.
        when (objects) {
            "product_cat" -> menuClickCategoryInclude(title, object_id)
            "page" -> menuClickInclude(url, title, post_content, date, object_id)
            "post" -> openPost(object_id, title, post_content, date, "")
            "category" -> openBlogs(title, object_id, "")
            else -> openWeb(url, Bundle())
        }
    }

    /** A category: the product list of that category. */
    override fun menuClickCategoryInclude(name: String, termId: String) {
        val bundle = Bundle()
        bundle.putString(Constants.TITLE, name)
        // termId must be numeric, because toInt throws NumberFormatException otherwise.
        bundle.putInt(Constants.CATEGORY_ID, termId.toInt())
        // "0" marks the product list as opened in its own activity, as the search screen does
        // outside homeContainer.
        prefs.putString("isBottom", "0")
        startActivity(Intent(requireContext(), ProductListScreen::class.java).putExtra("extra", bundle))
    }

    /** A page: the page screen, as the home tab's pages open it. */
    override fun menuClickInclude(link: String, slug: String, body: String, date: String, page_id: String) {
        val bundle = Bundle()
        bundle.putString("link", link)
        bundle.putString("slug", slug)
        bundle.putString("body", body)
        bundle.putString("date", date)
        bundle.putString("page_id", page_id)
        startActivity(Intent(requireContext(), CustomerPageDetailsActivity::class.java).putExtra("extra", bundle))
    }

    /**
     * A custom-menu row: its category, page, post (of its post type), the posts of its post type
     * (a row with a REST base and no link), or its web link, shown with the row's own web-view
     * settings.
     */
    override fun defaultItemMenuClick(
        itemType: String, slug: String, post_type: String, invidual_selected_item_id: String, item_title: String,
        rest_base: String, item_name: String, web_view_url: String, show_app_header: String, show_web_view_header: String,
        show_web_view_footer: String, hide_html_element_by_class: String, hide_html_element_by_id: String
    ) {
        // Custom rows go by itemType and carry an id but no link, body or date; those fields are
        // sent as "".
        when (itemType) {
            "category" -> menuClickCategoryInclude(item_title, invidual_selected_item_id)
            "page" -> menuClickInclude("", item_title, "", "", invidual_selected_item_id)
            "post" -> openPost(invidual_selected_item_id, item_title, "", "", if (post_type == "post") "" else rest_base)
            else -> if (web_view_url.isEmpty() && rest_base.isNotEmpty()) openBlogs(item_name, "", rest_base) else openWeb(web_view_url, Bundle().apply {
                // These keys match the ones CustomerPageDetailsCustomFragment reads from its extra
                // bundle to hide the title bar and the site's header, footer or elements.
                putString("show_app_header", show_app_header)
                putString("show_web_view_header", show_web_view_header)
                putString("show_web_view_footer", show_web_view_footer)
                putString("hide_html_element_by_class", hide_html_element_by_class)
                putString("hide_html_element_by_id", hide_html_element_by_id)
            })
        }
    }

    /** The blog list: all posts, a blog category's, or a post type's (by its REST base). */
    private fun openBlogs(title: String, categoryId: String, restBase: String) {
        val bundle = Bundle()
        bundle.putString(Constants.TITLE, title)
        // An empty categoryId goes with the all-posts list and the post-type list.
        bundle.putString("categoryId", categoryId)
        bundle.putString(Constants.rest_base, restBase)
        startActivity(Intent(requireContext(), CustomerBlogListActivity::class.java).putExtra("extra", bundle))
    }

    /** A post; one of a custom post type comes by its REST base. */
    private fun openPost(id: String, title: String, body: String, date: String, restBase: String) {
        val bundle = Bundle()
        bundle.putString("_blogId", id)
        // Every post is opened with the fixed type "Blog"; the title travels as "slug".
        bundle.putString("type", "Blog")
        bundle.putString("slug", title)
        bundle.putString("body", body)
        bundle.putString("date", date)
        if (restBase.isNotEmpty()) bundle.putString(Constants.rest_base, restBase)
        startActivity(Intent(requireContext(), CustomerBlogDetailsActivity::class.java).putExtra("extra", bundle))
    }

    /** A web link in the in-app web view, with the web-view settings in [bundle]. */
    private fun openWeb(url: String, bundle: Bundle) {
        // The link is added to the caller's bundle, so any web-view settings already in it travel
        // with the link.
        bundle.putString("link", url)
        startActivity(Intent(requireContext(), CustomerCustomPageDetailsActivity::class.java).putExtra("extra", bundle))
    }
}
