/*
 * Shows one post, or one page when the arguments carry "page_id", inside an AMSCustomPageView,
 * with its related posts below it. onViewCreated reads the fragment arguments or the activity's
 * "extra" bundle and sends exactly one request. The page and custom-post paths copy their results
 * into blogListViewModel.blogResponseModel, whose observer passes the first post to setData to
 * build the rows and then to getRelatedBlogs to page in related posts. Taps open new instances in
 * homeContainer through the companion, which uses the FragmentManager that setFragment stored, so
 * setFragment must have run first. CustomWebViewClient decides which tapped links open in an
 * in-app page fragment and which go to other apps.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvomex.baselibrary.custompages.AMSCustomPageAdapter
import com.obvomex.baselibrary.custompages.AMSCustomPageListener
import com.obvomex.baselibrary.custompages.AMSCustomPageView
import com.obvomex.baselibrary.custompages.AMSCustomPagesValue
import com.obvomex.baselibrary.custompages.AMSPageListValue
import com.obvomex.baselibrary.custompost.AMSPostListValue
import com.obvomex.baselibrary.posts.AMSFilterModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.Mvvm.Data.Network.ApiInterface
import com.obvomex.shop.Mvvm.Data.Repository.DetailsRepository
import com.obvomex.shop.Mvvm.adapter.BlogList.RelatedBLogListAdapter
import com.obvomex.shop.Mvvm.di.ViewModalFactory
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PostSettings
import com.obvomex.shop.Mvvm.presenter.BlogClickInterface
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.EventBusString
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.Utils
import com.obvomex.shop.Mvvm.utils.wacApp
import com.obvomex.shop.Mvvm.views.activity.BlogDetails.CustomPostViewModel
import com.obvomex.shop.Mvvm.views.activity.BlogList.BlogListViewModel
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.obvomex.shop.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.obvomex.shop.Mvvm.views.activity.SideMenu.CustomerSideMenuFromBottomNaviagtionActivity
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URISyntaxException
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.obvomex.shop.RoomDatabase.AppDataBase
import com.obvomex.shop.RoomDatabase.CartTableEntity

/**
 * Post details (and, with a "page_id" extra, page details): loads the post, renders it with
 * AMSCustomPageView and shows its related posts. Its companion opens posts and web pages in the
 * main screen's homeContainer.
 */
class CustomerBlogDetailsFragment : Fragment(), BlogClickInterface, AMSCustomPageListener {
    /**
     * Post id taken from the "_blogId" argument. observeRelatedBlogListData cuts off any decimal
     * part in place, so after that call it holds, for example, "17" rather than "17.0".
     */
    var _id: String? = null
    var _imageBack: ImageView? = null
    var _imageSearch: ImageView? = null
    var _imageHamburger: ImageView? = null
    /**
     * Title text of the toolbar. setUiColor colours it, and when the screen is opened from the
     * bottom menu it also gets the header font and the stored item name.
     */
    var _tootlbarHeading: TextView? = null
    var _relativeToolbar: RelativeLayout? = null
    /**
     * Made visible in onViewCreated, and hidden again by the blogResponseModel observer or by the
     * various observe* methods once data or an error arrives.
     */
    var progressBar: ProgressBar? = null
    /**
     * Serves the related-post paging (apiUrl, queryMap, blogId, listData) and the older list
     * requests. onViewCreated makes it the same instance as blogListViewModel.
     */
    private lateinit var viewModel: BlogListViewModel
    /**
     * Loads custom-post-type entries. onViewCreated and observeCustomPostDetails both call
     * fetCustomPostData on it.
     */
    private lateinit var viewModelCustomPost: CustomPostViewModel
    var _floatingMyApps: FloatingActionButton? = null
    var _toolbarwebview: WebView? = null
    var categoryId: String? = null
    /**
     * Holds the arguments that blogItemPosition builds for the instance it opens. It is replaced
     * on every tap.
     */
    internal var bundle: Bundle? = null
    internal var c: Bundle? = null
    /**
     * Gates in-app opening of http links in CustomWebViewClient. A value of 1 lets links open in a
     * page fragment. When that fails the value becomes 2, so later links load in the WebView
     * itself. onResume sets it back to 1.
     */
    var _openState: Int? = 1
    /**
     * Custom page view that shows the post rows and the related-post list. It is assigned in
     * onViewCreated before any method that uses it runs.
     */
    lateinit var pageView: AMSCustomPageView
    /**
     * Adapter for the related-posts RecyclerView. It starts empty, and observeRelatedBlogListData
     * fills it through updateAppList.
     */
    var customerBlogListAdapter: RelatedBLogListAdapter? = null
    var _blogRecentlyViewss: RecyclerView? = null
    /**
     * Plain WebView of the older layout. initViews configures it, and observeBlogListData and the
     * custom-post overload write HTML into it.
     */
    var webView: WebView? = null
    var baseStyle: BaseStyle? = null
    /**
     * Registers the back handling for this fragment. The callback is tied to the fragment's
     * lifecycle, so it is active only while the fragment is started and is removed when the
     * fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is created enabled, so while it is active it takes every back press and the
        // activity's default back action does not run.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // "isBottom" is "1" after the companion methods or bottomMenuSidemenu have
                    // added a screen. Either branch resets it to "0" before popping.
                    if (NewSharedPreference.getInstance().getString("isBottom")=="1")
                    {
                        NewSharedPreference.getInstance().putString("isBottom","0")
                        val fragmentManager = parentFragmentManager
                        // popBackStack is asynchronous. The top entry is popped after this handler
                        // returns, so the lookups below still see the current fragments.
                        fragmentManager.popBackStack()
                        val bookMarksFragment =
                            fragmentManager.beginTransaction()
                        // "OpenBlog" is the tag and back-stack name that blogItemPosition gives to
                        // the instances it opens.
                        var fragmentBook = fragmentManager.findFragmentByTag("OpenBlog")
                        var fragmentCart = fragmentManager.findFragmentByTag("cartp")
                        // The !! throws when no fragment carries the "OpenBlog" tag. This inner
                        // catch lets the cart lookup still be reached.
                        try {
                            bookMarksFragment.remove(fragmentBook!!)
                        }catch (e:Exception)
                        {
                        }
                        // The !! throws when no "cartp" fragment exists. The outer catch absorbs
                        // that, so the back press still ends quietly.
                        bookMarksFragment.remove(fragmentCart!!)
                    }
                    else {
                        NewSharedPreference.getInstance().putString("isBottom","0")
                        val fragmentManager = parentFragmentManager
                        fragmentManager.popBackStack()
                        val bookMarksFragment =
                            fragmentManager.beginTransaction()
                        var fragmentBook = fragmentManager.findFragmentByTag("OpenBlog")

                          // Without an "OpenBlog" fragment the !! throws here, and the outer catch
                          // swallows it.
                          bookMarksFragment.remove(fragmentBook!!)
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_customer_blog_details, container, false)
    }

    var relateBack: RelativeLayout? = null
    var relativeSearch: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    private lateinit var webViewBack: ImageView
    private lateinit var webViewForward: ImageView
    /**
     * Cart button area. This class finds it but sets no listener on it.
     */
    var relateCart: RelativeLayout? = null
    /**
     * Badge showing the number of cart rows. getDataFromCartTable sets its text and visibility,
     * and setUiColor tints it.
     */
    var cartMarker: TextView? = null
    /**
     * Holder for full-screen video views that the WebChromeClient in initViews shows and hides.
     */
    var customViewContainers: FrameLayout? = null
    private lateinit var mContext: Context
    /**
     * Layout pattern passed to RelatedBLogListAdapter and forwarded to the instances opened from
     * the list as "patternType".
     */
    var patterType: String = "1"
    /**
     * Points at this fragment once onViewCreated runs. Calls made through it therefore land in the
     * adapterClickBlog override below.
     */
    var adapterClick: BlogClickInterface? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("isDemo", "3")
        try {
            // Stores this fragment's manager in the companion, where _clickNormalBlog and
            // _clickPostEnableWebview read it. Each new instance overwrites the stored manager.
            // requireFragmentManager throws when the fragment is not attached, and the catch
            // ignores that.
            Companion.setFragment(requireFragmentManager())
        } catch (e: Exception) {
        }
        adapterClick=this

        // The adapter starts with an empty list. Related posts reach it later through
        // updateAppList.
        customerBlogListAdapter = RelatedBLogListAdapter(
            ArrayList<BlogListResponseModel>(),
            requireContext(),
            patterType,
            adapterClick!!
        )

        _blogRecentlyViewss =
            view.findViewById<View>(R.id._blogRecentlyViewss) as RecyclerView?
        try {
            _floatingMyApps =
                view.findViewById<View>(R.id._floatingMyApps) as FloatingActionButton?
            _floatingMyApps!!.setAlpha(0.7f)
            // Both branches and the catch hide the button, so it never shows on this screen.
            try {
                if (wacApp.IS_DEMO == true) {
                    _floatingMyApps!!.visibility = View.GONE
                } else {
                    _floatingMyApps!!.visibility = View.GONE
                }
            } catch (e: java.lang.Exception) {
                _floatingMyApps!!.visibility = View.GONE
            }
            // The listener acts only in demo mode, where it leaves for the portal screens through
            // onPortalButtonClick.
            _floatingMyApps!!.setOnClickListener {
                if (wacApp.IS_DEMO == true) {
                    onPortalButtonClick(it)
                }
            }
        } catch (e: Exception) {
        }
          progressBar =view.findViewById<ProgressBar>(R.id.progressBar)
        pageView = view.findViewById(R.id.ams_custom_page_view)
        // This fragment receives the page view's item, gallery and title-bar callbacks
        // (onItemClick, onItemPostClick, onGalleyItemClick, onLeftButtonClick).
        pageView.setPageListener(this)
        // Links tapped inside the rendered post go through CustomWebViewClient, which picks an
        // in-app fragment, another app, or the WebView itself.
        pageView.webViewClient = CustomWebViewClient()
        // Stays visible until the blogResponseModel observer hides it, whichever request path
        // answers.
        progressBar?.visibility = View.VISIBLE
        viewModel =
            ViewModelProvider(this, ViewModalFactory(DetailsRepository((ApiInterface.getApiService()))))
                .get(BlogListViewModel::class.java)
        // Uses the default factory, unlike the two BlogListViewModel lookups, which need the
        // repository factory.
        viewModelCustomPost = ViewModelProvider(this).get(CustomPostViewModel::class.java)

        // Same owner and same class as viewModel, so ViewModelProvider returns the instance it
        // already created. blogListViewModel and viewModel are one object, and the queryMap and
        // blogId that getRelatedBlogs sets live beside blogResponseModel.
        val blogListViewModel =
            ViewModelProvider(this, ViewModalFactory(DetailsRepository((ApiInterface.getApiService()))))
                .get(BlogListViewModel::class.java)
        // super.getArguments() is needed because the private field `arguments` declared further
        // down hides the Fragment property inside this class. Fragment arguments win. The
        // activity's "extra" bundle is used only when no arguments were set.
        val blogArguments = super.getArguments() ?: requireActivity().intent.getBundleExtra("extra")
        _id = blogArguments?.getString("_blogId")
        val slug = blogArguments?.getString("slug")
        // Exactly one of the three branches sends a request, and each one ends with data in
        // blogResponseModel for the observer below.
        if (blogArguments?.containsKey("page_id") == true) {
            // Page mode: the page comes from the pages endpoint and is shown like a post.
            val pageDetailsViewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
            // Copies the page list into blogResponseModel so the single observer below renders
            // pages and posts the same way.
            pageDetailsViewModel.pagesDataResponseModel.observe(viewLifecycleOwner) { blogListViewModel.blogResponseModel.value = it }
            // For example, page_id "42" produces the query "include[]=42".
            pageDetailsViewModel.fetchPageData("include[]=" + blogArguments.getString("page_id"))
        } else if (!blogArguments?.getString(Constants.rest_base).isNullOrEmpty()) {
            // A post of a custom post type comes from custom-posts/<rest base>/<id>.
            viewModelCustomPost.customPostResponseModel.observe(viewLifecycleOwner) { blogListViewModel.blogResponseModel.value = listOf(it) }
            // For example, rest base "books" and _id "17" fetch "books/17". The !! holds because
            // this branch runs only when the rest base is non-empty.
            viewModelCustomPost.fetCustomPostData(blogArguments!!.getString(Constants.rest_base) + "/" + _id)
        } else {
            // Categories or tags shown: request the embedded terms
            var isEmbed = false
            // One request goes out, as each answer builds the page anew (two would race, and the
            // last to come would decide whether the terms or the author show): the terms alone,
            // the terms and author, or the plain post.
            if(NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings?.show_categories == 1 ||
                NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings?.show_tags == 1){
                // Either flag means the post needs its embedded wp:term data.
                isEmbed = true
            }
            if (isEmbed && NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings?.show_author != 1) {
                // Terms without author: with _id "17" and slug "hello" the query is
                // "blog_id=17&blog_title=hello&include[]=17&embed=wp:term".
                blogListViewModel.fetchBlogData("blog_id=" + _id + "&blog_title=" + slug + "&include[]=" + _id + "&embed=wp:term")
            }
            // Author shown: request the embedded terms and author
            val termsRequested = isEmbed
            isEmbed = false
            if(NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings?.show_author == 1){
                isEmbed = true
            }
            if (isEmbed) {
                // When the author is shown, this one request also embeds the terms, so it replaces
                // the terms-only request whatever the category and tag flags say.
                blogListViewModel.fetchBlogData("blog_id=" + _id + "&blog_title=" + slug + "&include[]=" + _id+ "&embed=wp:term,author")
            }
            else if (!termsRequested)
            {
                // Neither terms nor author is needed, so the post is fetched without embedded
                // data.
                blogListViewModel.fetchBlogData("blog_id=" + _id + "&blog_title=" + slug + "&include[]=" + _id)
            }
        }
        // Read once, when the view is created. The observer's data!! requires the store to have
        // post settings when a response arrives.
        val data =
            NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings
        // Every emission rebuilds the whole page, so a later response fully replaces an earlier
        // one.
        blogListViewModel.blogResponseModel.observe(
            viewLifecycleOwner,
            Observer { response ->
                    progressBar?.visibility = View.GONE

                // Only the first element is shown. A null or empty response leaves the post null
                // and sends replacePlaceHolder to the no-content state.
                replacePlaceHolder(
                    response?.getOrNull(0)?.content?.rendered,
                    response?.getOrNull(0),
                        response?.getOrNull(0)?._embedded?.author?.get(0)?.avatar_urls?.s24,
                     data!!,response
                )
                // Colours are applied again after each render. The call below applies them once
                // before any data arrives.
                setUiColor(view)
            })
        setUiColor(view)
    }


    /**
     * Shows the loaded post, the first of list, through onBlogDetailsLoaded. With no post, as for
     * an id the server does not know, the page view shows its no-content state.
     */
    private fun replacePlaceHolder(content: String?, post: BlogListResponseModel?, avatar: String?, settings: PostSettings, list: List<BlogListResponseModel>?) {
        if (post == null) {
            // A fresh adapter with no rows, followed by createPageView, is what produces the empty
            // state.
            pageView.setViewAdapter(AMSCustomPageAdapter())
            pageView.createPageView()
        } else {
            // A non-null post came from this same list, so list is non-null and non-empty and the
            // !! holds. requireView throws if the view is already gone.
            onBlogDetailsLoaded(requireView(), settings, list!!)
        }
    }

     /**
      * Opens the tapped related post in a new instance over frameLayoutMylife. "OpenBlog" is both
      * its tag and its back-stack name, and the back handlers look for that tag.
      */
     override fun blogItemPosition(resultList: List<BlogListResponseModel>, position: Int) {
        val customerBlogDetailsFragment = CustomerBlogDetailsFragment()
        // manager is the companion's lateinit field. It throws when no instance has called
        // setFragment yet, and nothing here catches that.
        manager!!.beginTransaction()
            .add(R.id.frameLayoutMylife, customerBlogDetailsFragment,"OpenBlog").addToBackStack("OpenBlog").commit()

        // The arguments are set after commit. This works because commit only schedules the
        // transaction, so the new fragment reads the bundle later in its onViewCreated, where
        // "_blogId" and "slug" are used.
        bundle = Bundle()
        // The id is stored as text. observeRelatedBlogListData later compares ids with any decimal
        // part removed.
        bundle!!.putString("_blogId", resultList[position].id.toString())
        bundle!!.putString("patternType", patterType)
        bundle!!.putString("_blogSlug", resultList[position].slug)
        bundle!!.putString("title", resultList[position].title?.rendered)
        bundle!!.putString("date", resultList[position].date)
        bundle!!.putString("slug", resultList[position].slug)
        customerBlogDetailsFragment.setArguments(bundle)
    }

    override fun blogSubCatItemPosition(resultList: List<BlogListResponseModel>, position: Int) {
    }





    /**
     * Vibrates and leaves the fragment's activity, opening the app list for a portal session
     * or the portal login otherwise.
     */
    private fun onPortalButtonClick(view: View) {
        // Vibrates for 80 milliseconds through the platform Vibrator service as tap feedback.
        val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(80L)
        // A portal session goes to the user's app list and anything else goes to the login screen.
        // In both cases the host activity finishes.
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
            val intent = Intent(requireContext(), Portal_MyApps_Activity::class.java)
            // NEW_TASK with CLEAR_TOP starts the target as the root of a fresh back stack, so
            // going back does not return to this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            (context as Activity).finish()
        } else {
            val intent = Intent(requireContext(), AuthActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            (context as Activity).finish()
        }
    }

    /**
     * Shows the loaded blog details and, if enabled in the post settings, loads related blogs.
     */
    private fun onBlogDetailsLoaded(view: View, settings: PostSettings?, list: List<BlogListResponseModel>) {
        // Clears the stored "BlogData" text each time a post is shown.
        NewSharedPreference.getInstance().putString("BlogData", "")
        progressBar?.visibility = View.GONE
        // setData runs first, and its rows sit above the related list that getRelatedBlogs
        // requests next.
        setData(view, list)
        if (settings?.show_related_posts == 1) {
            // Related posts are looked up for the first post only, the same one setData shows.
            getRelatedBlogs(list.get(0))
        }
    }


    /**
     * Handles the click event on the blog.
     *
     * @param positionItem The clicked post item.
     */



    override fun onItemPostClick(positionItem: AMSPostListValue) {

        // Runs the listener interface's default handling before this fragment's own.
        super<AMSCustomPageListener>.onItemPostClick(positionItem)

        // adapterClick is this fragment, so this reaches the empty adapterClickBlog override. The
        // !! on itemId and itemTitle throw when either is null.
        if (adapterClick != null) {
            adapterClick!!.adapterClickBlog("blog",positionItem.itemId!!,positionItem.itemTitle!!)
       }

        var postImage = ""
        var imagesrc = ""

        try {
            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                // toString turns a null image URL into the text "null". initViews treats that text
                // as "no image" when it reads the "image" argument.
                imagesrc = positionItem.itemImageUrl.toString()
            } else {
                imagesrc = positionItem.itemImageUrl.toString()
            }
        } catch (ee: Exception) {
        }

        // These !! calls are outside any try, so a store without theme, app settings or post
        // settings ends the click with an exception.
        val store = NewSharedPreference.getInstance().selectedNewStore!!

        // Both branches open the post through _clickNormalBlog with the same arguments. Only the
        // second call runs without a try.
        if (store.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 1) {
            try {
                if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                    postImage = positionItem.itemImageUrl.toString()

                } else {
                    postImage = positionItem.itemImageUrl.toString()

                }
            } catch (ee: Exception) {
            }




            try {


                // Arguments, in order: blogs, type, _blogId, body, slug, categoryId, image, date.
                // The item title fills several of them. The opened instance's onViewCreated reads
                // "_blogId" and "slug" from the bundle.
                Companion._clickNormalBlog(positionItem.itemTitle.toString(), "Blog"
                    ,positionItem.itemId.toString(), positionItem.itemTitle.toString(), positionItem.itemTitle.toString()  ,  positionItem.itemTitle.toString(),  postImage, positionItem.itemDate.toString());
            } catch (e: Exception) {
                e.printStackTrace();
            }



        } else {



            Companion._clickNormalBlog(positionItem.itemTitle.toString(), "Blog"
                ,positionItem.itemId.toString(), positionItem.itemTitle.toString(), positionItem.itemTitle.toString()  ,  positionItem.itemTitle.toString(),  imagesrc, positionItem.itemDate.toString());

        }

    }

    /**
     * Sets the data to be displayed in the fragment.
     *
     * @param view           The view to set the data in.
     * @param postDetails The list of blog posts; the first one is shown.
     */
    fun setData(view: View, postDetails: List<BlogListResponseModel>) {
         // The local copy hides the parameter so it can be reassigned to the old scroll view and
         // hidden. The caller's view is not touched.
         var view =view;
        view = view.findViewById(R.id.sv_old_view) as NestedScrollView
        // The custom page view replaces the old scroll layout, which is hidden next.
        pageView.visibility = View.VISIBLE
        view.visibility = View.GONE
        val adapter = AMSCustomPageAdapter();

        val store = NewSharedPreference.getInstance().selectedNewStore

        /**
         * Read the post settings of the selected store.
         */
        val postSettings = store?.theme?.app_settings?.post_settings

        /**
         * Check if the post settings are not null.
         */
        if (postSettings != null) {
            // Native rows are built unless the store asks for the web-view interface. In that case
            // the post becomes a single web-view row.
            if(postSettings.enable_web_view_interface_bool != 1){

                var customPagesValue  = AMSCustomPagesValue();

                /**
                 * Set the item type to POST_HEADING.
                 */

                customPagesValue.itemType = AMSCustomPagesValue.CustomPagesType.POST_HEADING
                // get(0) throws on an empty list. replacePlaceHolder only calls in with a first
                // post present.
                customPagesValue.textValue =postDetails!!.get(0)!!.title?.rendered

                // The date is attached only when the setting is exactly 1, and null counts as off.
                if(postSettings!!.show_publish_date == 1){
                    customPagesValue.createdDate = Utils.getDate(postDetails!!.get(0)!!.date)
                }

                /**
                 * Check if the author should be shown.
                 */


                if(postSettings!!.show_author == 1){
                    // The author is only present when the request embedded it. onViewCreated asks
                    // for it only under the same show_author flag.
                    if(postDetails!!.get(0)!!._embedded != null) {
                        if (postDetails!!.get(0)!!._embedded!!.author != null && postDetails!!.get(
                                0
                            )!!._embedded!!.author!!.isNotEmpty()
                        ) {
                            customPagesValue.author = postDetails!!.get(0)!!._embedded!!.author!!.get(0)!!.name
                            // avatar_urls!! throws when an embedded author has no avatar map, and
                            // setData has no catch around it.
                            customPagesValue.imageLink = postDetails!!.get(0)!!._embedded!!.author!!.get(0)!!.avatar_urls!!.image96.toString()
                        }
                    }
                }

                /**
                 * Handle the categories.
                 */


                if(postSettings!!.show_categories == 1){

                    // Categories rely on the embedded terms, which onViewCreated requests whenever
                    // categories or tags are shown.
                    if(postDetails!!.get(0)!!._embedded != null) {

                        if (postDetails!!.get(0)!!._embedded!!.wp_term != null) {
                            // Only the first term group is read as categories. Unlike the tag loop
                            // below, its taxonomy is not checked.
                            var postList = postDetails!!.get(0)!!._embedded!!.wp_term!!.get(0)
                            if (postList != null) {

                                var categoryList: ArrayList<AMSFilterModel> = ArrayList();

                                /**
                                 * Get the categories from the post details.
                                 */
                                for (category in postList!!) {

                                    var model = AMSFilterModel()
                                    model.itemName = category.name
                                    // The safe call on category is redundant after category.name.
                                    // The id is stored as text.
                                    model.itemId = category?.id.toString()
                                    categoryList.add(model);
                                }

                                /**
                                 * Set the category list on the heading value.
                                 */

                                customPagesValue.categoryList = categoryList



                            }


                        }
                    }
                }

                // Rows are added at fixed positions: 0 heading, 1 featured image, 2 content, and 3
                // tags when present.
                adapter.addCustomView(0, customPagesValue);


                /**
                 * Create a new custom pages value.
                 */
                customPagesValue  = AMSCustomPagesValue();

                /**
                 * Set the item type to IMAGE.
                 */
                customPagesValue.itemType = AMSCustomPagesValue.CustomPagesType.IMAGE
                // A missing featured image gives an empty link instead of null.
                customPagesValue!!.imageLink   = (postDetails!!.get(0)!!.featured_image_src ?: "").toString()
                // The image row is shown at a 2:1 width-to-height ratio.
                customPagesValue!!.aspectRatio = "2:1"
                adapter.addCustomView(1,  customPagesValue);

                /**
                 * Create a new custom pages value with the item type WEBVIEW.
                 */
                customPagesValue  = AMSCustomPagesValue();
                customPagesValue!!.itemType    = AMSCustomPagesValue.CustomPagesType.WEBVIEW


                // Null content becomes an empty string, so the web-view row always gets text.
                customPagesValue!!.textValue = postDetails!!.get(0)!!.content?.rendered ?: ""

                /**
                 * Add the post content.
                 */
                adapter.addCustomView(2, customPagesValue);

                if(postSettings!!.show_tags == 1){
                    if(postDetails!!.get(0)!!._embedded != null) {
                        if (postDetails!!.get(0)!!._embedded!!.wp_term != null) {
                            var allTags : ArrayList<AMSFilterModel> = ArrayList<AMSFilterModel>()

                            // Every term group is scanned and only terms whose taxonomy is
                            // "post_tag" are kept. For example, groups [[category 5 "News"],
                            // [post_tag 9 "kotlin"]] give one tag with id "9" and name "kotlin".
                            for (wps in postDetails!!.get(0)!!._embedded!!.wp_term!!) {

                                for (wp in wps!!) {

                                    if (wp.taxonomy.equals("post_tag")) {
                                        val amsTag =  AMSFilterModel()
                                        amsTag.itemId =wp.id.toString()
                                        amsTag.itemName = wp.name
                                        allTags.add(amsTag)
                                    }
                                }
                            }

                            // The tag row is added only when at least one tag was found, so a post
                            // without tags ends at position 2.
                            if(allTags.size > 0){
                                /**
                                 * Create a new custompagesvalue object with the tag list item type and the allTags list.
                                 */
                                var customPagesValue  = AMSCustomPagesValue();
                                customPagesValue!!.itemType    = AMSCustomPagesValue.CustomPagesType.TAG_LIST;
                                customPagesValue!!.tagsList = allTags

                                adapter.addCustomView(3, customPagesValue);

                            }



                        }
                    }
                }


            }else{

                /**
                 * Create a new custom pages value object with the item type WEBVIEW and the title, date, and content of the post
                 */
                var customPagesValue  = AMSCustomPagesValue()
                // The web-view interface puts title (stored in slug), date, featured image and
                // content into one row at position 0.
                customPagesValue!!.itemType    = AMSCustomPagesValue.CustomPagesType.WEBVIEW;
                customPagesValue!!.slug = postDetails!!.get(0)!!.title?.rendered.toString()
                customPagesValue!!.date  = Utils.getDate(postDetails!!.get(0)!!.date)
                customPagesValue!!.image = (postDetails!!.get(0)!!.featured_image_src ?: "").toString()
                customPagesValue!!.textValue = postDetails!!.get(0)!!.content?.rendered ?: ""
                adapter.addCustomView(0, customPagesValue);

            }
        }

        // The page view's own title bar is hidden. The toolbar in this fragment's layout is used
        // instead.
        pageView.setTitleVisibility(View.GONE);


        // The adapter is set before createPageView, the same order replacePlaceHolder uses. With
        // no post settings the adapter is empty and the empty state is shown.
        pageView.setViewAdapter(adapter);

        pageView.createPageView();


    }

    /**
     * Retrieves related blogs based on the given blog post.
     *
     * @param post The blog post for which related blogs are to be fetched.
     */
    private fun getRelatedBlogs(post: BlogListResponseModel) {





        // The list endpoint comes from the stored Constants.getBlogsApi value, not from this
        // fragment.
        viewModel.apiUrl = NewSharedPreference.getInstance().getString(Constants.getBlogsApi)
        // Filters for the related-post query, keyed by request parameter name.
        val queryParams = HashMap<String, Any>()
        var whereParams = ""

        /**
         * Read the related posts setting of the selected store.
         */
        val store = NewSharedPreference.getInstance().selectedNewStore
        // related_to picks the filter: "authors", "featured", "tags" or "categories". Any other
        // value, and a null value, leave the query unfiltered.
        val settings = store?.theme?.app_settings?.post_settings?.related_to

        if(settings != null){

            /**
             * Check the selected related blogs setting.
             */
            when (settings) {

                /**
                 * If the selected setting is "authors", add the author ID to the query parameters.
                 */
                "authors" -> {
                    // The post's author id, or 0 when the post has none.
                    queryParams["author"] = post!!.author  ?: 0
                }



                /**
                 * If the selected setting is "featured", add the sticky status to the query parameters.
                 */
                "featured" -> {
                    // Asks only for sticky posts, whatever the shown post is.
                    queryParams.put("sticky", true);
                }


                /**
                 * If the selected setting is "tags", get the tags associated with the post.
                 */
                "tags" -> {

                    // Tags come from the embedded terms. Without them, whereParams stays empty and
                    // no tag filter is set.
                    if (post!!._embedded != null && !post!!._embedded!!.wp_term.isNullOrEmpty()) {
                        for (wps in post!!._embedded!!.wp_term!!) {


                                for (wp in wps!!) {

                                    if (wp.taxonomy.equals("post_tag")) {

                                        // Joins ids with commas: tags 3 and 8 give "3,8".
                                        if(whereParams.isNotEmpty()) whereParams  = whereParams+","; 
                                        whereParams = whereParams +""+ wp.id;
                                    }



                                }



                        }

                        // An empty list adds no "tags" key, so the query falls back to the
                        // unfiltered list.
                        if(whereParams.isNotEmpty()){
                            queryParams.put("tags",whereParams);
                        }
                    }
                }
                /**
                 * If the selected setting is "categories", get the categories associated with the post.
                 */
                "categories" -> {

                    // Same comma-joined build as for tags, keeping only terms whose taxonomy is
                    // "category".
                    if (post!!._embedded != null && !post!!._embedded!!.wp_term.isNullOrEmpty()) {
                        for (wps in post!!._embedded!!.wp_term!!) {


                            for (wp in wps!!) {

                                if (wp.taxonomy.equals("category")) {

                                    if(whereParams.isNotEmpty()) whereParams  = whereParams+","; 
                                    whereParams = whereParams +""+  wp.id;
                                }



                            }



                        }

                        if(whereParams.isNotEmpty()){
                            queryParams.put("categories",whereParams);
                        }
                    }
                }




            }


        }

        // The filters must be stored before listData is collected below, because the paging source
        // is read through the view model.
        viewModel.queryMap = queryParams

        // Prepares the related-post list inside the page view before any paging data arrives.
        pageView.createPostList(false);

        // Passed to the view model together with the filters. post.id!! throws when the post has
        // no id.
        viewModel.blogId = post.id!!

         // The collection runs in the fragment's lifecycleScope, so it lasts until the fragment
         // itself is destroyed, not just its view. Each call to getRelatedBlogs starts another
         // collector.
         lifecycleScope.launch {
            viewModel.listData.collect(object:
                FlowCollector<PagingData<AMSPostListValue>> {
                override suspend fun emit(value: PagingData<AMSPostListValue>) {

                    /**
                     * Add the retrieved related blogs to the page view.
                     */
                    pageView.addPostListValues(value);


                }})
            }



    }







    /**
     * Binds the toolbar views, sets the search and back listeners, and colours the toolbar from
     * the store's base style. It runs once before data arrives and again after each render.
     */
    fun setUiColor(view: View){
        mContext = requireActivity()

        webViewBack = view.findViewById(R.id._imageBackButton)
        webViewForward = view.findViewById(R.id._imageforward)
        webView = view.findViewById(R.id.webView)
        cartMarker = view.findViewById(R.id.cartMarker)
        relateHamburger = view.findViewById(R.id.relateHamburger)
        _imageSearch = view.findViewById(R.id.imageSearch)
        relateCart = view.findViewById(R.id.relateCart)
        relativeSearch = view.findViewById(R.id.relativeSearch)
        _imageHamburger = view.findViewById(R.id.imageHamburger)
        customViewContainers = view.findViewById(R.id.customViewContainers)
        // baseStyle!! and the chain before it are outside any try, so a store without a theme
        // throws from here.
        baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
        _relativeToolbar = view.findViewById(R.id.relativeToolbar)
        _toolbarwebview = view.findViewById(R.id.toolbarwebview)
        // Search is requested through an EventBus "showsearch" event for another component to
        // handle.
        relativeSearch!!.setOnClickListener { view: View? ->
            EventBus.getDefault().post(EventBusString("showsearch"))
        }
        relateBack = view.findViewById(R.id.relateBack)
        _imageBack = view.findViewById(R.id.imageBack)

        _tootlbarHeading = view.findViewById(R.id.tootlbarHeading)

        // When opened from a sub menu, the back tap asks for the menu screen through EventBus.
        // Otherwise it clears "FromSubMenu" and pops the activity's fragment back stack.
        relateBack!!.setOnClickListener { view: View? ->
            if (NewSharedPreference.getInstance().getString("FromSubMenu") == "1") {
                EventBus.getDefault()
                    .post(EventBusString("showMenuScreen"))
            } else {
                NewSharedPreference.getInstance().setString("FromSubMenu", "")
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        // VIEW COLOR
        try {
            // An empty portal_data means a plain colour. Otherwise portal_data is used as the CSS
            // background of a small HTML body in the toolbar WebView.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } else {
                val background = baseStyle!!.header_primary_color_object!!.portal_data!!
                val htmlData = "<body style=\"background:$background;" + "</body>"
                _toolbarwebview!!.visibility = View.VISIBLE
                val mimeType = "text/html"
                val encoding = "UTF-8"
                val html =
                    "<html><body>" + htmlData + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                // An empty base URL and UTF-8 text are passed. The HTML carries only the styled
                // body, with no content of its own.
                _toolbarwebview!!.loadDataWithBaseURL("", html, mimeType, encoding, null)
            }

        } catch (e: Exception) {
            try {
                // Reached when any part of the style chain is null. It falls back to the plain
                // header colour, and a second failure is ignored.
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } catch (e1: java.lang.Exception) {
            }
        }

        //header_secondary_color
        try {
            // An empty first colour hex falls back to header_secondary_color for the title and
            // icon tints. Otherwise an alpha prefix is built and joined to the hex value.
            if (baseStyle!!.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.isNullOrEmpty()) {
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } else {
                val alpha = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!!.get(0).alpha
                // The alpha becomes a percent: 0.5 gives 50.0, which is formatted as "50". That
                // text goes to Utils.ChangeAlphavalue, and its result is put in front of the hex.
                val double_alpha = alpha.toString().toDouble() / 1 * 100
                val duble_alpha_conver = String.format(Locale.ENGLISH, "%.0f", double_alpha)
                // The "#" is removed so the alpha prefix and the hex join into one colour string
                // for Helper.colorcodeverify.
                var hexValue = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#", "")
                val tempopacity =
                    baseStyle!!.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                hexValue = Utils.ChangeAlphavalue(duble_alpha_conver) + hexValue
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(hexValue)))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(hexValue)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(hexValue)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(hexValue)))
            }
        } catch (e: Exception) {
            try {
                // Fallback when the colour object is incomplete or a parse fails: the plain
                // secondary colour is tried, and failures are ignored.
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } catch (e1: java.lang.Exception) {
            }

        }

        //header_primary_color
        relativeSearch!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

        try {
            // Runs only when the screen was opened from the bottom menu ("FromBottom" "1") with a
            // stored item id.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1" && NewSharedPreference.getInstance()
                    .getString(Constants.itemId) != ""
            ) {
                try {
                    val customFont = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
                    // The font file is looked up as fonts/<header_font_name>.ttf in the assets; a
                    // name "Title" gives "fonts/Title.ttf". A missing file throws, and the heading
                    // keeps its default font.
                    val customFontType = Typeface.createFromAsset(requireContext().assets, "fonts/$customFont")
                    _tootlbarHeading!!.typeface = customFontType
                    _tootlbarHeading!!.text = NewSharedPreference.getInstance().getString(
                        Constants.item_name
                    )
                } catch (e: Exception) {
                }
                // The badge background is wrapped so the tint can be applied through
                // DrawableCompat. This colour is parsed without Helper.colorcodeverify, unlike the
                // text colour below.
                var wrappableDrawable = DrawableCompat.wrap(cartMarker!!.background)
                DrawableCompat.setTint(
                    wrappableDrawable,
                    Color.parseColor(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()
                    )
                )
                cartMarker!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())
                    )
                )
                _imageBack!!.visibility = View.VISIBLE
                // No menu type means no hamburger, so the back arrow is shown instead.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == ""
                    || NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!
                        .menu_type == null
                ) {
                    relateHamburger!!.visibility = View.GONE
                    _imageBack!!.visibility = View.VISIBLE
                } else {
                    try {
                        // Opened from the menu gives the back arrow. Otherwise, and when the flag
                        // read fails, the hamburger replaces it.
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                            relateHamburger!!.visibility = View.GONE
                            _imageBack!!.visibility = View.VISIBLE
                        } else {
                            relateHamburger!!.visibility = View.VISIBLE
                            _imageBack!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        relateHamburger!!.visibility = View.VISIBLE
                        _imageBack!!.visibility = View.GONE
                    }

                }
                // Every branch hides the search box, whatever the search settings are.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1 || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1) {
                    relativeSearch!!.visibility = View.GONE
                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 0 && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0) {
                    relativeSearch!!.visibility = View.GONE
                } else {
                    relativeSearch!!.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
    }






    // Opens product search when enabled, otherwise post search when that is enabled.
    private fun onSearchClick(view: View) {
        try {
            if (NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1
            ) {
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            } else if (NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1
            ) {
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val intent = Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Resets "isBottom", pops the top back-stack entry and prepares removal of the fragments
     * tagged "OpenBlog", "cartp" and "isrepeat". Each !! throws when its fragment is absent.
     */
    private fun onBackClick(view: View) {
        try {
            NewSharedPreference.getInstance().putString("isBottom", "0")

            val fm: FragmentManager = parentFragmentManager
            fm.popBackStack()

            val ft: FragmentTransaction = fm.beginTransaction()
            val bd: Fragment? = fm.findFragmentByTag("OpenBlog")
            val cp: Fragment? = fm.findFragmentByTag("cartp")
            val cu: Fragment? = fm.findFragmentByTag("isrepeat")
            try {
                ft.remove(bd!!)
            } catch (e: Exception) {

            }
            try {
                ft.remove(cp!!)
            } catch (e: Exception) {
            }
            // Without an "isrepeat" fragment this !! throws, and the outer catch ends the method
            // quietly.
            ft.remove(cu!!)
        } catch (e: Exception) {
        }
    }



    /**
     * Hides Fragment.arguments inside this class. Only initViews sets it, and observeBlogListData
     * reads "date" from it.
     */
    private var arguments: Bundle? = null

    // Binds the views, configures the web view and the ads, and loads the blog or custom post
    // taken from the activity extras or the fragment arguments.
    fun initViews(view: View) {
        // The activity serves as the context for the ad views created below.
        mContext = requireActivity()

        webViewBack = view.findViewById(R.id._imageBackButton)
        webViewForward = view.findViewById(R.id._imageforward)
        webView = view.findViewById(R.id.webView)
        cartMarker = view.findViewById(R.id.cartMarker);
        relateHamburger = view.findViewById(R.id.relateHamburger);
        relateHamburger!!.setOnClickListener {}
        relateCart = view.findViewById(R.id.relateCart)
        relativeSearch = view.findViewById(R.id.relativeSearch)

        _imageSearch = view.findViewById(R.id.imageSearch);
        _imageHamburger = view.findViewById(R.id.imageHamburger);

        customViewContainers = view.findViewById(R.id.customViewContainers)

        webViewBack.setOnClickListener {
        }

        webViewForward.setOnClickListener { }
        // Full-screen content from the page, such as video, is shown by adding its view to
        // customViewContainers.
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                webView!!.visibility = View.VISIBLE
                customViewContainers!!.visibility = View.VISIBLE
                customViewContainers!!.addView(view)
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                webView!!.visibility = View.VISIBLE
                // Leaving full screen hides the container and keeps the WebView visible.
                customViewContainers!!.visibility = View.GONE
            }
        }
        _relativeToolbar = view.findViewById(R.id.relativeToolbar);
        _toolbarwebview = view.findViewById(R.id.toolbarwebview);
        relativeSearch!!.setOnClickListener {

        }
        relateBack = view.findViewById(R.id.relateBack)
        _imageBack = view.findViewById(R.id.imageBack)
        _tootlbarHeading = view.findViewById(R.id.tootlbarHeading)
        relateBack!!.setOnClickListener {
        }
        // Link taps in this WebView follow the same rules as in the page view, through
        // CustomWebViewClient.
        webView!!.webViewClient = CustomWebViewClient()


        // Scripts, DOM storage, database storage and file and content access are on. File URLs may
        // not reach other origins. Media waits for a user gesture.
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.allowFileAccess = true
        webView!!.settings.databaseEnabled = true
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        // The geolocation database is kept under the app's files directory.
        webView!!.settings.setGeolocationDatabasePath(requireContext().filesDir.path)
        webView!!.settings.domStorageEnabled = true
        webView!!.settings.allowContentAccess = true
        webView!!.settings.savePassword = true
        webView!!.settings.allowUniversalAccessFromFileURLs = false
        webView!!.settings.loadsImagesAutomatically = true
        webView!!.settings.setGeolocationEnabled(true)
        webView!!.settings.pluginState = WebSettings.PluginState.OFF
        webView!!.settings.mediaPlaybackRequiresUserGesture = true

        // The cast requires the WebView's parent to be a RelativeLayout, otherwise it throws a
        // ClassCastException. The margins are cleared.
        var parms = webView!!.getLayoutParams() as RelativeLayout.LayoutParams
        parms.setMargins(0, 0, 0, 0);
        webView!!.setLayoutParams(parms)

        // The system http.agent value is overwritten on the next line. The agent actually used is
        // the default one of a freshly built WebView.
        var htmlAgent = System.getProperty("http.agent")
        htmlAgent = WebView(requireContext()).getSettings().getUserAgentString()

        webView!!.settings.userAgentString = htmlAgent

        // The activity's "extra" bundle comes first. The fragment's own arguments are used only
        // when the activity has none.
        val bundle: Bundle? = requireActivity().intent.getBundleExtra("extra");
        arguments = bundle;
        try {
            _id = bundle!!.getString("_blogId");
            Log.e("_id", _id.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Square brackets are removed, so "[12]" becomes "12" and "[5, 7]" becomes "5, 7".
            categoryId = arguments!!.getString("categoryId")?.replace("[", "")?.replace("]", "")
            Log.e("categoryId", categoryId!!)
        } catch (e: Exception) {

        }
        try {
            if (arguments == null) {
                // Reached only when the activity had no "extra" bundle. The id and category are
                // then read from the fragment arguments.
                arguments = super.getArguments();
                _id = arguments!!.getString("_blogId");
                categoryId =
                    arguments!!.getString("categoryId")?.replace("[", "")?.replace("]", "")
            }
        } catch (e: Exception) {

        }
        try {
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1" && NewSharedPreference.getInstance()
                    .getString(Constants.itemId) != ""
            ) {
                // Tag items are queried by taxonomy. With post_type "posts", rest_base "tags",
                // item id "9" and title "News" the request is "posts?tags=9&taxonomy_title=News".
                // Other items fetch "<rest_base>/<itemId>".
                if (NewSharedPreference.getInstance().getString(Constants.slug) == "post_tag") {
                    observeCustomPostDetails(
                        NewSharedPreference.getInstance()
                            .getString(Constants.post_type) + "?" + NewSharedPreference.getInstance()
                            .getString(Constants.rest_base) + "=" + NewSharedPreference.getInstance()
                            .getString(Constants.itemId) + "&taxonomy_title=" + NewSharedPreference.getInstance()
                            .getString(
                                Constants.item_title
                            )
                    );
                } else {
                    observeCustomPostDetails(
                        NewSharedPreference.getInstance()
                            .getString(Constants.rest_base) + "/" + NewSharedPreference.getInstance()
                            .getString(
                                Constants.itemId
                            )
                    );
                }
            } else if (arguments!!.containsKey("blogs")) {
                try {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization != null) {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_toggle == 1) {
                            // Only the first ad entry counts. equals with ignoreCase false needs
                            // exactly "top" or "bottom". Any other position adds no ad.
                            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!!.get(
                                    0
                                ).ad_position.equals("top", false)
                            ) {
                                // Size and unit id are set before loadAd, because an AdView cannot
                                // load without them.
                                val mAdView = AdView(mContext)
                                mAdView.adSize = AdSize.BANNER
                                mAdView.adUnitId =
                                    NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!!.get(
                                            0
                                        ).ad_unit_id!!
                                // The banner goes into the layout's top ad holder. The bottom
                                // branch uses adViewBottom.
                                view.findViewById<RelativeLayout>(R.id.adViewTop).addView(mAdView)
                                val adRequest = AdRequest.Builder().build()

                                mAdView.loadAd(adRequest)
                            } else if (NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!!.get(
                                        0
                                    ).ad_position.equals("bottom", false)
                            ) {
                                val mAdView = AdView(mContext)
                                mAdView.adSize = AdSize.BANNER
                                mAdView.adUnitId =
                                    NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!!.get(
                                            0
                                        ).ad_unit_id!!
                                view.findViewById<RelativeLayout>(R.id.adViewBottom)
                                    .addView(mAdView)

                                val adRequest = AdRequest.Builder().build()

                                mAdView.loadAd(adRequest)
                            }
                        }

                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: java.lang.Exception) {
            // Fallback: show the blog from the passed arguments, or load the custom post
            try {

                if (arguments!!.containsKey("blogs")) {
                    try {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization != null) {
                            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_toggle == 1) {
                                if (NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!!.get(
                                            0
                                        ).ad_position.equals("top", false)
                                ) {
                                    val mAdView = AdView(mContext)
                                    mAdView.adSize = AdSize.BANNER
                                    mAdView.adUnitId =
                                        NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!!.get(
                                                0
                                            ).ad_unit_id!!
                                    view.findViewById<RelativeLayout>(R.id.adViewTop)
                                        .addView(mAdView)
                                    val adRequest = AdRequest.Builder().build()

                                    mAdView.loadAd(adRequest)
                                } else if (NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!!.get(
                                            0
                                        ).ad_position.equals("bottom", false)
                                ) {
                                    val mAdView = AdView(mContext)
                                    mAdView.adSize = AdSize.BANNER
                                    mAdView.adUnitId =
                                        NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!!.get(
                                                0
                                            ).ad_unit_id!!
                                    view.findViewById<RelativeLayout>(R.id.adViewBottom)
                                        .addView(mAdView)

                                    val adRequest = AdRequest.Builder().build()

                                    mAdView.loadAd(adRequest)
                                }
                            }

                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    if (arguments!!.containsKey("page_id")) {
                        // For a page the content is fetched again with "include[]=<page_id>", and
                        // observeBlogListData renders it.
                        observeBlogListData("include[]=" + arguments!!.getString("page_id"))
                    } else {
                        progressBar!!.visibility = View.GONE
                        webView!!.visibility = View.GONE
                        var date = ""
                        // getString("date")!! throws when the key is missing, and the outer catch
                        // then skips the rendering.
                        if (arguments!!.getString("date")!!.isNotBlank()) {
                            try {
                                // The "T" between date and time becomes a space before formatting
                                // with the store's date_format. If that fails,
                                // Helper.ChangeDateToString is tried.
                                date = Helper.exactDateFormat(
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!.date_format,
                                    arguments!!.getString("date")!!.replace("T", " ")
                                )
                            } catch (e: java.lang.Exception) {
                                date =
                                    Helper.ChangeDateToString(arguments!!.getString("date")!!.replace("T", " "))
                            }
                        }
                        var bodydata = arguments!!.getString("body")!!;
                        // Bracketed pieces are removed from the body, so "a [gallery] b" becomes
                        // "a  b".
                        val returnString: ArrayList<String> = returnsubstring(bodydata)
                        for (item in returnString) {
                            bodydata = bodydata.replace(item, "");
                        }
                        var preTag = "";
                        // The text "null" comes from a null image converted with toString in the
                        // click handlers. It counts as no image, just like an empty string.
                        if (arguments!!.getString("image") != "null" && arguments!!.getString("image") != "") {
                            preTag =
                                "<p><img class=\"alignnone size-medium wp-image-2636\" src=\"" + arguments!!.getString(
                                    "image"
                                ) + "\" alt=\"alt text\" width=\"100%\" height=\"225\" /></p>\n" +
                                        "<p>&nbsp;</p>\n";
                        }
                        Log.e("bodydata ", bodydata)
                        val metrics = DisplayMetrics()
                        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
                        // For example, a width of 1080 pixels gives 1080 / 3 - 10 = 350. That
                        // value is used as the CSS pixel width of videos below.
                        val logicalDensity = metrics.widthPixels / 3 - 10
                        // The pixel value for 5 dp is used as the body font size in the style
                        // below.
                        val padding = Helper.getPixelsForDp(resources, 5)
                        var content: String =
                            "<html><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                                    ".wp-video-shortcode video{width:" + logicalDensity + "px !important;}" +
                                    "a{text-decoration:none !important;color: #0000FF;}" +
                                    " video{width:" + logicalDensity + "px !important;}" +
                                    "td{max-width: 100% !important; height:auto;}" +
                                    "table{max-width: 100% !important; height:auto;}" +
                                    "tbody{max-width: 100% !important; height:auto; }" +
                                    "img{max-width:100% !important;height:auto}" +
                                    "image{width:100% !important;height:auto}" +
                                    "object{max-width:100%;height:auto}iframe{width:100% !important;}" +
                                    "object{max-width: 100% !important;height:auto;}" +
                                    "body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + padding + "dp !important;margin:20px;}" +
                                    "ul{padding-left:15px!important}"+
                                    "div{max-width: 100%;height: auto;}" +
                                    "</style></head>" +
                                    "<body><h3 class=\"entry-title\">" + arguments!!.getString("slug") + "</h3>" +
                                    "<span class=\"published\">" + date + "</span>" +
                                    preTag + "<div class=\"bodydata\">" + bodydata + "</div></body></html>";
                        // A null base URL means relative links and images in the post have no site
                        // to resolve against.
                        webView!!.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
                    }
                } else if (arguments!!.containsKey("custom_post")) {
                    // Custom posts are fetched as "<object>/<page_id>", for example "books/17".
                    observeCustomPostDetails(
                        arguments!!.getString("object") + "/" + arguments!!.getString(
                            "page_id"
                        )
                    );

                }
                try {
                    if (categoryId == null) {
                        // With no category, the page id is used. getString returns null for a
                        // missing key, and toString turns that into the text "null".
                        observeRelatedBlogListData(arguments!!.getString("page_id").toString())
                    } else {
                        observeRelatedBlogListData(categoryId!!)
                    }
                } catch (ez: java.lang.Exception) {
                }
            } catch (ez: java.lang.Exception) {
            }
        }

        // The WebView is hidden at the end of initViews. CustomWebViewClient.onPageFinished and
        // the observers make it visible again once content loads.
        webView?.visibility = View.GONE
    }







    /**
     * Same back-stack clean-up as onBackClick, but each fragment is checked for null before
     * removal instead of relying on exceptions.
     */
    private fun homeOnClickListener() {
        try {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            parentFragmentManager.popBackStack()
            val fragmentTransaction = parentFragmentManager.beginTransaction()
            val blogFragment = parentFragmentManager.findFragmentByTag("OpenBlog")
            val cartFragment = parentFragmentManager.findFragmentByTag("cartp")
            val favouriteFragment = parentFragmentManager.findFragmentByTag("isrepeat")
            try {
                if (blogFragment != null) {
                    fragmentTransaction.remove(blogFragment)
                }
            } catch (ignored: Exception) {
            }
            try {
                if (cartFragment != null) {
                    fragmentTransaction.remove(cartFragment)

                }
            } catch (ignored: Exception) {
            }
            try {
                if (favouriteFragment != null) {
                    fragmentTransaction.remove(favouriteFragment)
                }
            } catch (ignored: Exception) {
            }
        } catch (ignored: Exception) {
        }
    }

    // Checks the bottom tab that holds the main menu, then opens the side menu.
    @SuppressLint("NonConstantResourceId")
    private fun bottomMenuSidemenu() {
        try {

            var isBottom: String = ""
            // The !! chain throws when the store has no bottom menu. The catch then skips the tab
            // highlighting, but the side menu below still opens.
            val bottom_menu_list = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
            for (m in bottom_menu_list.indices) {
                // The loop keeps overwriting isBottom, so the last "main_menu" item wins. Items
                // [home, main_menu, cart] give "1".
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![m].item_type.contentEquals("main_menu")) {
                    Log.e("isBottom", "$m")
                    isBottom = "$m"
                } else {
                    Log.e("isBottom", "2")
                }
            }

            // Positions 0 to 4 map to the home, search, category, cart and account tabs. Any other
            // position checks no tab.
            when (isBottom) {
                "0" -> {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                }

                "1" -> {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                }

                "2" -> {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                        true
                }

                "3" -> {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                }

                "4" -> {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                        true
                }
            }
        } catch (e: Exception) {
        }
        try {
            // Marks that a screen was added from the bottom menu, so the back handler pops it and
            // resets the flag.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val moreFragments: Fragment =
                CustomerSideMenuFromBottomNaviagtionFragment()
            val moreFragment = requireFragmentManager()
            val moreFragmentTransaction = moreFragment.beginTransaction()
            val count = moreFragment.backStackEntryCount
            moreFragmentTransaction.addToBackStack(null)
            // The side menu is added over homeContainer with tag "FirstFragment" and put on the
            // back stack, so back removes it.
            moreFragmentTransaction.add(
                R.id.homeContainer,
                moreFragments,
                "FirstFragment"
            )
            moreFragmentTransaction.commit()
        } catch (e: Exception) {
            // When the fragment transaction cannot be made, the side menu opens as its own
            // activity instead.
            startActivity(
                Intent(
                    requireActivity(), CustomerSideMenuFromBottomNaviagtionActivity::class.java
                )
            )
        }

    }

    private fun backListener() {
        // Goes back only when the WebView has history, so a first page stays put.
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        }
    }

    private fun forwardListener() {
        // Goes forward only when the WebView has a forward entry.
        if (webView!!.canGoForward()) {
            webView!!.goForward()
        }
    }

    /**
     * Same choice as onSearchClick: product search first, then post search, each with "iv_back"
     * set to "yes".
     */
    private fun searchListener() {

        try {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1) {
                val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1) {
                val intent = Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            }
        } catch (e: Exception) {
        }
    }

    private fun observeRelatedBlogListData(value: String) {
        // The request starts before the observers are attached. LiveData still gives a newly
        // attached observer the latest value.
        viewModel.fetchRelatedBlogList(value)

        // The activity is the lifecycle owner, so these observers stay registered while the
        // activity lives, and each call adds another set.
        viewModel.blogListResponseModel.observe(requireActivity()) {
            if ((it != null)) {
                progressBar?.visibility = View.GONE
                try {
                    var relatedPosts = it
                    val otherPosts: ArrayList<BlogListResponseModel> = ArrayList()

                    try {
                        // Leave out the blog that is shown, comparing ids without their decimal part
                        for (post: BlogListResponseModel in relatedPosts) {
                            // Ids are compared without their decimal part. A post id printed as
                            // "17.0" becomes "17" and matches _id "17", so the shown post is left
                            // out.
                            var postId = post.id.toString()
                            if (postId.contains(".")) {
                                val idParts = postId.split(".")
                                postId = idParts[0]
                            }
                            if (!_id.isNullOrEmpty()) {
                                if (_id!!.contains(".")) {
                                    val idParts = _id!!.split(".")
                                    // _id itself is rewritten, so later comparisons and
                                    // updateAppList see the trimmed id.
                                    _id = idParts[0]
                                }
                            }
                            // A null _id never equals postId, so every post is kept.
                            if (_id != postId) {
                                otherPosts.add(post)
                            }
                        }
                        // _id!! throws when no id was given. The catch then leaves the list
                        // unchanged.
                        customerBlogListAdapter!!.updateAppList(
                            otherPosts,
                            _id!!
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        viewModel.defaultLoadError.observe(requireActivity()) {
            if (it != null) {

            }
        }
        viewModel.loading.observe(requireActivity()) {
            if (it != null) {

            }
        }
        // This second observer on the same data attaches the list to the RecyclerView. The
        // vertical, non-reversed layout manager replaces the one set just before.
        viewModel.blogListResponseModel.observe(requireActivity()) {
            try {
                if (_blogRecentlyViewss != null) {
                    _blogRecentlyViewss!!.layoutManager = LinearLayoutManager(_blogRecentlyViewss!!.context)
                    _blogRecentlyViewss!!.layoutManager = LinearLayoutManager(_blogRecentlyViewss!!.context, RecyclerView.VERTICAL, false)
                    _blogRecentlyViewss!!.isNestedScrollingEnabled = true
                    _blogRecentlyViewss!!.adapter = customerBlogListAdapter
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }
        }
    }

    private fun observeCustomPostDetails(value: String) {
        // Starts the load first. The observers below show the spinner while loading and hide it on
        // error.
        viewModelCustomPost.fetCustomPostData(value)

        viewModelCustomPost.errorLoading.observe(requireActivity(), Observer {
            if (it != null) {
                progressBar!!.visibility = View.GONE
            }
        })
        viewModelCustomPost.loading.observe(requireActivity(), Observer {
            if (it != null) {
                progressBar!!.visibility = View.VISIBLE
            }
        })

        // A loaded custom post only writes its date into tvCategoryName when the layout has that
        // view.
        viewModelCustomPost.customPostResponseModel.observe(requireActivity(),
            Observer<BlogListResponseModel> { model ->
                try {
                    view?.findViewById<TextView>(R.id.tvCategoryName)?.text = model.date
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })

    }






    /**
     * Escapes HTML special characters, so "a<b" becomes "a&lt;b". A null value becomes the text
     * "null".
     */
    private fun htmlText(value: Any?): String = TextUtils.htmlEncode(value.toString())

    /**
     * Writes one custom post into the WebView as a styled HTML page: title, date, featured image
     * and content.
     */
    private fun observeCustomPostDetails(model: BlogListResponseModel) {

        progressBar!!.visibility = View.GONE
        webView!!.visibility = View.VISIBLE
        try {
            val rendered = model.content!!.rendered
            // The title's markup is stripped and the text escaped again. "Tom &amp; Jerry" becomes
            // "Tom & Jerry" and is written back as "Tom &amp; Jerry".
            val title = htmlText(Html.fromHtml(model.title!!.rendered, Html.FROM_HTML_MODE_LEGACY).toString())
            var date: String
            // The "T" between date and time is replaced by a space before formatting. If the
            // store's format fails, Helper.ChangeDateToString is tried.
            date = try {
                Helper.exactDateFormat(
                    NewSharedPreference.getInstance().selectedNewStore!!.date_format,
                    model.date!!.replace("T", " ")
                )
            } catch (e: Exception) {
                Helper.ChangeDateToString(model.date!!.replace("T", " "))
            }
            val img_url = model.featured_image_src
            var img =
                "<p><img class=\"alignnone size-medium wp-image-2636\" src=\"" + htmlText(img_url) + "\" alt=\"alt text\" width=\"100%\" height=\"225\" /></p>\n" +
                        "<p>&nbsp;</p>\n"
            if (img_url == null && img_url == "") {
                img = ""
            } else if (img_url != "") {
                img =
                    "<p><img class=\"alignnone size-medium wp-image-2636\" src=\"" + htmlText(img_url) + "\" alt=\"alt text\" width=\"100%\" height=\"225\" /></p>\n" +
                            "<p>&nbsp;</p>\n"
            }
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            // The same width sum as in initViews: a width of 1080 pixels gives 350 px for videos.
            val width: Int = (displayMetrics.widthPixels / 3) - 10
            val dpValue = Helper.getPixelsForDp(resources, 5)
            val html =
                "<html><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:" + width + "px !important;}a{text-decoration:none !important;color: #0000FF;} video{width:" + width + "px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + dpValue + "dp !important; margin:20px;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head><body><h3 class=\"entry-title\">" + title + "</h3><span class=\"published\">" + date + "</span>" + img + "<div class=\"bodydata\">" + rendered!!.replace("href", "h")
                    .replace("\\[[^\\]]+\\]".toRegex(), "") + "</body></html>"
            webView!!.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)



        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Fetches a page or post list with the given query and renders the first item into the
     * WebView.
     */
    private fun observeBlogListData(value: String) {
        viewModel.fetchBlogList(value)
        viewModel.defaultLoadError.observe(requireActivity()) {
            if (it != null) {
                it.let {

                    progressBar!!.visibility = View.GONE
                }
            }
        }
        viewModel.loading.observe(requireActivity()) {
            if (it != null) {
                it.let {
                    progressBar!!.visibility = View.VISIBLE
                }
            }
        }
        viewModel.blogListResponseModel.observe(requireActivity()) {
            progressBar!!.visibility = View.GONE
            webView!!.visibility = View.VISIBLE

            // it[0] throws on an empty list, and there is no catch here.
            val rendered = it[0].content!!.rendered
            val title = htmlText(Html.fromHtml(it[0].title!!.rendered, Html.FROM_HTML_MODE_LEGACY).toString())
            var date: String
            // The date comes from the fragment's "date" argument, not from the response.
            date = try {
                Helper.exactDateFormat(
                    NewSharedPreference.getInstance().selectedNewStore!!.date_format,
                    arguments!!.getString("date")!!.replace("T", " ")
                )
            } catch (e: Exception) {
                Helper.ChangeDateToString(arguments!!.getString("date")!!.replace("T", " "))
            }
            // The image is the medium size of blog_images, and blog_images!! throws when the item
            // has none.
            val img_url = it[0].blog_images!!.medium

            val img_ty =
                "<p><img class=\"alignnone size-medium wp-image-2636\" src=\"" + htmlText(img_url) + "\" alt=\"alt text\" width=\"100%\" height=\"225\" /></p>\n" +
                        "<p>&nbsp;</p>\n"
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width: Int = (displayMetrics.widthPixels / 3) - 10
            val dpValue = Helper.getPixelsForDp(resources, 5)
            val html =
                "<html><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:" + width + "px !important;}a{text-decoration:none !important;color: #0000FF;} video{width:" + width + "px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + dpValue + "px !important; margin:20px;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head><body><h3 class=\"entry-title\">" + title + "</h3><span class=\"published\">" + date + "</span>" + img_ty + "<div class=\"bodydata\">" + rendered!!.replace(
                    "href",
                    "h"
                )
                    .replace("\\[[^\\]]+\\]".toRegex(), "") + "</body></html>"
            webView!!.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)


        }
    }

    /**
     * Finds every "[" and "]", then pairs the i-th opening with the i-th closing up to the smaller
     * count. The three branches only differ in which count that is. "x[a]y[b" gives ["[a]"].
     */
    fun returnsubstring(bodydata: String): ArrayList<String> {
        var openingbracket = ArrayList<Int>()
        var closingbracket = ArrayList<Int>()
        var subtsringlist = ArrayList<String>()
        for (l in 0..bodydata.length - 1) {
            if (bodydata[l].toString() == "[") {

                openingbracket.add(l)
            } else if (bodydata[l].toString() == "]") {
                closingbracket.add(l)
            }
        }
        if (openingbracket.size > closingbracket.size) {
            var len: Int = closingbracket.size;
            for (i in 0..len - 1) {
                subtsringlist.add(bodydata.substring(openingbracket[i], closingbracket[i] + 1));
            }
        } else if (openingbracket.size < closingbracket.size) {
            var len: Int = openingbracket.size;
            for (j in 0..len - 1) {
                subtsringlist.add(bodydata.substring(openingbracket[j], closingbracket[j] + 1));
            }

        } else {
            var len: Int = openingbracket.size;
            for (k in 0..len - 1) {
                subtsringlist.add(bodydata.substring(openingbracket[k], closingbracket[k] + 1));
            }
        }
        return subtsringlist
    }

    override fun onResume() {
        super.onResume()
        // Back on screen, tapped http links may open in-app again, even after an earlier failure
        // set the state to 2.
        _openState = 1
    }

    override fun onGalleyItemClick(imageList: List<String>, position: Int, imageView: ImageView) {
        Log.e("------Clicked-------", "yes")
    }

    override fun onItemClick(positionItem: AMSPageListValue) {
        Log.e("------Clicked-------", "yes")
        // adapterClick is this fragment, so the call reaches the empty adapterClickBlog override.
        // itemId!! and itemTitle!! throw when null.
        adapterClick?.let { adapterClick ->
            adapterClick.adapterClickBlog("blog", positionItem.itemId!!.toString(), positionItem.itemTitle!!.toString())
        }

        // The web-view setting only decides whether the _clickNormalBlog call below is wrapped in
        // a try. Both branches pass the same arguments.
        val enableWebViewInterface = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool
        if (enableWebViewInterface != null && enableWebViewInterface == 1) {
            var blogImage = ""

            try {
                blogImage = if (NewSharedPreference.getInstance()
                        .getString("Image_src") == "1"
                ) {
                    positionItem.itemTitle.toString()
                } else {
                    positionItem.itemTitle.toString()
                }
            } catch (e: Exception) {

            }

            _clickNormalBlog(
                positionItem.itemTitle.toString(),
                "Blog",
                positionItem.itemId.toString(),
                positionItem.itemTitle.toString(),
                positionItem.itemTitle.toString(),
                positionItem.itemTitle.toString(),
                blogImage,
                positionItem.itemTitle.toString()
            )

        } else {
            var blogImage = ""
            try {
                blogImage = if (NewSharedPreference.getInstance()
                        .getString("Image_src") == "1"
                ) {
                    positionItem.itemTitle.toString()
                } else {
                    positionItem.itemTitle.toString()
                }
            } catch (e: Exception) {
            }
            try {

                _clickNormalBlog(
                    positionItem.itemTitle.toString(),
                    "Blog",
                    positionItem.itemId.toString(),
                    positionItem.itemTitle.toString(),
                    positionItem.itemTitle.toString(),
                    positionItem.itemTitle.toString(),

                    blogImage,
                    positionItem.itemTitle.toString()
                )

            } catch (e: Exception) {
                e.printStackTrace()

            }
        }

    }



    /**
     * Receives the adapterClick calls made in onItemClick and onItemPostClick. It does nothing.
     */
    override fun adapterClickBlog(value: String, id: String, title: String) {

    }

    /**
     * Cart rows that getDataFromCartTable copied from the database. The badge shows their count.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    private fun getDataFromCartTable() {
        // The handler is bound to the thread that calls this method. doOnNext runs on the io
        // thread because it sits upstream of observeOn, so UI work is posted through the handler.
        val handler = Handler()
        var dbRoom: AppDataBase? = null

        dbRoom = AppDataBase.getAppDatabase(requireActivity())
        // RxJava 2 does not accept null from fromCallable. With no database or dao the stream
        // errors instead of emitting.
        Observable.fromCallable {
            dbRoom?.roomDao()?.getProducts()
        }.doOnNext {

            handler.post {

                arrCartData.clear()
                // it!! throws when the query returned null. An empty list skips the loop and
                // leaves the badge as it was.
                if (!it!!.isEmpty()) {
                    var i = 0
                    while (i < it.size) {
                        val cartRow = it[i]
                        // Each row is copied field by field into a new CartTableEntity, in
                        // constructor order.
                        val cartItem = CartTableEntity(
                            cartRow.id,
                            cartRow.productID,
                            cartRow.productVariation,
                            cartRow.productNanme,
                            cartRow.productImage,
                            cartRow.productPrice,
                            cartRow.productSaleprice,
                            cartRow.stockQuantity,
                            cartRow.productManageStock,
                            cartRow.productSoldIndividually,
                            cartRow.productStatus,
                            cartRow.productOnsale,
                            cartRow.productQuantity,
                            cartRow.productCategory,
                            cartRow.productParent_id,
                            cartRow.productRewards,
                            cartRow.amsPriceToDisplay,
                            cartRow.variationId,
                            cartRow.status,
                            cartRow.virtual,
                            cartRow._productType,
                            cartRow._amsDiscountPercentage,
                            cartRow.regular_price,
                            cartRow._productRating,
                            cartRow._productDefault
                        )
                        var quantity = cartRow.productQuantity.toInt()
                        arrCartData!!.add(cartItem)
                        Log.e("string", arrCartData.toString())

                        // If no item added in cart than cart box will be hidden.
                        if (arrCartData.isEmpty()) {
                            cartMarker!!.visibility = View.GONE
                        } else {
                            cartMarker!!.visibility = View.VISIBLE
                            cartMarker!!.text = arrCartData.size.toString()
                        }
                        ++i
                    }
                }

            }



        }.subscribeOn(Schedulers.io())!!.observeOn(AndroidSchedulers.mainThread()).subscribe()


    }

    companion object {
        /**
         * Shared by every instance. It holds the last manager passed to setFragment and throws
         * UninitializedPropertyAccessException when read before any call.
         */
        private lateinit var manager: FragmentManager
        /**
         * Returns a fragment without arguments. onViewCreated then falls back to the activity's
         * "extra" bundle.
         */
        fun newInstance(): Fragment {
            return CustomerBlogDetailsFragment()
        }


        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        /**
         * Opens the link in a page fragment over homeContainer, tagged "webview" and added to the
         * back stack. Any type other than "1" also sets "isClick" to "1".
         */
        fun _clickPostEnableWebview(link: String, type: String) {
            try {
                if (type == "1") {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("link", link.toString())
                    val fragobj = CustomerPageDetailsCustomFragment()
                    // The stored manager may belong to another instance, since each onViewCreated
                    // overwrites it.
                    val manager: FragmentManager = CustomerBlogDetailsFragment.manager
                    fragobj!!.setArguments(bundle)
                    val transaction = manager.beginTransaction()
                    manager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragobj, "webview")
                    transaction.commit()
                } else {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("isClick", "1")
                    val bundle = Bundle()
                    bundle.putString("link", link.toString())
                    val fragobj = CustomerPageDetailsCustomFragment()
                    val manager: FragmentManager = CustomerBlogDetailsFragment.manager
                    fragobj!!.setArguments(bundle)
                    val transaction = manager.beginTransaction()
                    manager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragobj, "webview")
                    transaction.commit()
                }
            } catch (ex: java.lang.Exception) {

            }


        }

        /**
         * Opens a post in a new instance. The "blogs" key marks the bundle for initViews, and
         * onViewCreated reads "_blogId" and "slug".
         */
        fun _clickNormalBlog(
            blogs: String,
            type: String,
            _blogId: String,
            body: String,
            slug: String,
            categoryId: String,
            image: String,
            date: String
        ) {
            try {

                // Flags the added screen, so the back handler resets the flag and removes it.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("blogs", blogs.toString())
                bundle.putString("type", type.toString())
                bundle.putString("_blogId", _blogId.toString())
                bundle.putString("body", body.toString())
                bundle.putString("slug", slug.toString())
                bundle.putString("categoryId", categoryId.toString())
                bundle.putString("image", image.toString())
                bundle.putString("date", date.toString())
                val fragobj = CustomerBlogDetailsFragment()
                fragobj!!.setArguments(bundle)

                val manager: FragmentManager = CustomerBlogDetailsFragment.manager
                val transaction = manager.beginTransaction()
                manager.backStackEntryCount
                transaction.addToBackStack(null)
                // Added, not replaced, over homeContainer with tag "webview". The screen
                // underneath stays in place and back returns to it.
                transaction.add(R.id.homeContainer, fragobj, "webview")
                transaction.commit()
            } catch (e: java.lang.Exception) {

            }
        }
    }

    /**
     * Title-bar left button taps are only logged.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        Log.e("------Clicked-------", "yes")

    }

    inner class CustomWebViewClient : WebViewClient() {
        /**
         * URL of the last page that started loading, recorded in onPageStarted.
         */
        var mainUrl: String = ""

        @RequiresApi(Build.VERSION_CODES.O)
        override fun onRenderProcessGone(
            view: WebView?,
            detail: RenderProcessGoneDetail?
        ): Boolean {
            // Whether the renderer crashed or the system killed it to reclaim memory, returning
            // true reports the loss as handled, so the app process is not killed, and going back
            // leaves the dead WebView.
            activity?.onBackPressed()
            return true
        }

        override fun onPageStarted(
            webview: WebView,
            url: String,
            favicon: Bitmap?
        ) {
            mainUrl = url
            Log.e("URL_STARTED3", "" + url)
        }

        override fun onPageFinished(
            view_: WebView,
            url: String
        ) {
            // Shows the WebView once a page finishes, undoing the hide at the end of initViews.
            view_.setVisibility(View.VISIBLE)
            super.onPageFinished(view_, url)
        }

        /**
         * The string overload returns true for every URL, so the WebView cancels every navigation
         * passed to it.
         */
        override fun shouldOverrideUrlLoading(
            webView: WebView,
            url: String
        ): Boolean {
            Log.e("URL_OVERRIDE", "String" + url)
            return true
        }

        @SuppressLint("NewApi")
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest
        ): Boolean {
            Log.e("URL_OVERRIDE", "Request" + request.url)
            val uri = request.url
            // YouTube and WhatsApp links skip this block and go to the ACTION_VIEW intent at the
            // end. Everything else is stopped and routed below.
            if (!uri.toString().contains("youtube.com") && !uri.toString().contains("whatsapp.com")) {

                webview.stopLoading()

                // Only while _openState is 1 do http and https links open in an in-app page
                // fragment over homeContainer, tagged "FirstFragment".
                _openState?.let {
                    if (it == 1) {

                        if ((("" + request.url.toString()).startsWith("http"))) {

                            try {
                                NewSharedPreference.getInstance().putString("isBottom", "1")
                                val args = Bundle()
                                args.putString("link", "" + request.url.toString());
                                val fragobj= CustomerPageDetailsCustomFragment()!!;
                                fragobj.arguments = args
                                // The fragment's manager is null once it is detached. The !! then
                                // throws, the catch sets _openState to 2, and false lets the
                                // WebView load the link itself.
                                var fragmentManager = this@CustomerBlogDetailsFragment.fragmentManager
                                val transaction = fragmentManager!!.beginTransaction()
                                fragmentManager.backStackEntryCount
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, fragobj, "FirstFragment")
                                transaction.commit()
                                return true
                            } catch (e: Exception) {
                                _openState=2
                                return false
                            }
                        }
                    }
                }

                if ((("" + request.url.toString()).startsWith("intent:"))) {
                    try {
                        val browserIntent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                        // An intent URI with a browser_fallback_url extra loads that URL here.
                        // Without it, or on a parse error, the checks below run and none match.
                        var fallbackUrl = browserIntent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            webview.loadUrl(fallbackUrl)
                            return true;
                        }
                    } catch (e: URISyntaxException) {
                        // Not an intent uri
                    }
                }

                 if ((("" + request.url.toString()).startsWith("tel:"))) {
                     try {
                         val intent_Call = Intent(Intent.ACTION_DIAL)
                         // The number is rebuilt with a single "tel:" prefix, so "tel:123" stays
                         // "tel:123" and opens in the dialer.
                         intent_Call.data=Uri.parse(("tel:" + (request.url.toString()).replace("tel:","")))
                         startActivity(intent_Call)
                         return true
                     } catch (ex: ActivityNotFoundException) {
                         // With no dialer the exception is logged and the checks go on, ending
                         // with false.
                         ex.printStackTrace()
                     }
                 }

                if ((("" + request.url.toString()).startsWith("mailto:"))) {
                    try {
                        val emailIntent = Intent(Intent.ACTION_VIEW)
                        // Mail links open with ACTION_VIEW, and the prefix is rebuilt the same way
                        // as for phone numbers.
                        emailIntent.data=Uri.parse(("mailto:" + (request.url.toString()).replace("mailto:", "")))
                        startActivity(emailIntent)
                        return true
                    } catch (ex: ActivityNotFoundException) {
                        ex.printStackTrace()
                    }
                }

                if ((("" + request.url.toString()).startsWith("sms:"))) {
                    try {
                        val sms = Intent(Intent.ACTION_VIEW)
                        sms.data=Uri.parse(("sms:" + (request.url.toString()).replace("sms:","")))
                        startActivity(sms)
                        return true
                    } catch (ex: ActivityNotFoundException) {
                        ex.printStackTrace()
                    }
                    // An sms link whose app cannot be started returns false, so the WebView tries
                    // to load it.
                    return false
                }
                // Any other scheme, and an http link while _openState is 2, returns false, and the
                // WebView loads it itself.
                return false
            }
            try {
                // YouTube and WhatsApp links are handed to any app that can view them. Failures
                // are ignored.
                this@CustomerBlogDetailsFragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(uri.toString())
                    )
                )
            } catch (ex: Exception) {
            }
            // False lets the WebView load the same link as well, even after another app was
            // started.
            return false

        }
    }
}
