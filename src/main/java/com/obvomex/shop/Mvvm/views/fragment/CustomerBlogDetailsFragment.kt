package com.obvomex.shop.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.custompages.AMSCustomPageListener
import com.obvomex.baselibrary.custompages.AMSCustomPageView
import com.obvomex.shop.Mvvm.Data.Network.ApiInterface
import com.obvomex.shop.Mvvm.Data.Repository.DetailsRepository
import com.obvomex.shop.Mvvm.adapter.BlogList.RelatedBLogListAdapter
import com.obvomex.shop.Mvvm.di.ViewModalFactory
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.presenter.BlogClickInterface
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.wacApp
import com.obvomex.shop.Mvvm.views.activity.BlogDetails.CustomPostViewModel
import com.obvomex.shop.Mvvm.views.activity.BlogList.BlogListViewModel
import com.obvomex.shop.R
import com.obvomex.shop.RoomDatabase.CartTableEntity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.ArrayList

class CustomerBlogDetailsFragment : Fragment(), BlogClickInterface, AMSCustomPageListener {
    var _id: String? = null
    var _imageBack: ImageView? = null
    var _imageSearch: ImageView? = null
    var _imageHamburger: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var _relativeToolbar: RelativeLayout? = null
    var progressBar: ProgressBar? = null
    private var viewModel: BlogListViewModel? = null
    private var viewModelCustomPost: CustomPostViewModel? = null
    var _floatingMyApps: FloatingActionButton? = null
    var _toolbarwebview: WebView? = null
    var categoryId: String? = null
    internal var bundle: Bundle? = null
    internal var c: Bundle? = null
    var _openState: Int? = 1
    lateinit var pageView: AMSCustomPageView
    var customerBlogListAdapter: RelatedBLogListAdapter? = null
    var _blogRecentlyViewss: RecyclerView? = null
    var webView: WebView? = null
    var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Both branches reset "isBottom" to "0" and pop the back stack before looking
                    // up fragments. The outer catch stops the handler early if a tagged fragment
                    // is missing, with the pop already queued.
                    if (NewSharedPreference.getInstance().getString("isBottom")=="1")
                    {
                        NewSharedPreference.getInstance().putString("isBottom","0")
                        val fragmentManager = parentFragmentManager
                        fragmentManager.popBackStack()
                        val bookMarksFragment =
                            fragmentManager.beginTransaction()
                        var fragmentBook = fragmentManager.findFragmentByTag("OpenBlog")
                        var fragmentCart = fragmentManager.findFragmentByTag("cartp")
                        try {
                            bookMarksFragment.remove(fragmentBook!!)
                        }catch (e:Exception)
                        {
                        }
                        // Throws when no fragment is tagged "cartp"; the outer catch then ends the
                        // handler.
                        bookMarksFragment.remove(fragmentCart!!)
                    }
                    else {
                        NewSharedPreference.getInstance().putString("isBottom","0")
                        val fragmentManager = parentFragmentManager
                        fragmentManager.popBackStack()
                        val bookMarksFragment =
                            fragmentManager.beginTransaction()
                        var fragmentBook = fragmentManager.findFragmentByTag("OpenBlog")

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
        return inflater.inflate(R.layout.fragment_customer_blog_details, container, false)
    }

    var relateBack: RelativeLayout? = null
    var relativeSearch: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    private var webViewBack: ImageView? = null
    private var webViewForward: ImageView? = null
    var relateCart: RelativeLayout? = null
    var cartMarker: TextView? = null
    var customViewContainers: FrameLayout? = null
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    private var mContext: Context? = null
    var patterType: String = "1"
    var adapterClick: BlogClickInterface? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("isDemo", "3")
        try {
            // Stores the manager in the shared companion so blogItemPosition can open another
            // detail screen. If the fragment is detached, the exception is dropped and the
            // previous manager stays.
            Companion.setFragment(requireFragmentManager())
        } catch (e: Exception) {
        }
        adapterClick=this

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
            // The button is hidden on every path, including the exception path.
            try {
                if (wacApp.IS_DEMO == true) {
                    _floatingMyApps!!.visibility = View.GONE
                } else {
                    _floatingMyApps!!.visibility = View.GONE
                }
            } catch (e: java.lang.Exception) {
                _floatingMyApps!!.visibility = View.GONE
            }
            _floatingMyApps!!.setOnClickListener {
                if (wacApp.IS_DEMO == true) {
                    (activity as MainActivity?)!!.openCustomizationSlider()
                }
            }
        } catch (e: Exception) {
        }
          progressBar =view.findViewById<ProgressBar>(R.id.progressBar)
        pageView = view.findViewById(R.id.ams_custom_page_view)
        pageView.setPageListener(this)
        progressBar?.visibility = View.VISIBLE
        viewModel =
            ViewModelProvider(this, ViewModalFactory(DetailsRepository((ApiInterface.getApiService()))))
                .get(BlogListViewModel::class.java)
        viewModelCustomPost = ViewModelProvider(this).get(CustomPostViewModel::class.java)

        // Same owner and same class as viewModel, so ViewModelProvider returns that same instance
        // rather than a second one.
        val blogListViewModel =
            ViewModelProvider(this, ViewModalFactory(DetailsRepository((ApiInterface.getApiService()))))
                .get(BlogListViewModel::class.java)
        // "_blogId" and "slug" are the keys that blogItemPosition writes for the next detail
        // screen.
        val blogArguments = arguments
        _id = blogArguments?.getString("_blogId")
        val slug = blogArguments?.getString("slug")
        // Categories or tags shown: request the embedded terms
        var isEmbed = false
        // The second fetch below always runs as well. With categories or tags on and author off,
        // an embedded-terms request is followed by a plain one. With both on, two embedded
        // requests go out.
        if(NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings?.show_categories == 1 ||
            NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings?.show_tags == 1){
            isEmbed = true
        }
        if (isEmbed) {
            // For example, _id "42" and slug "hello" give
            // "blog_id=42&blog_title=hello&include[]=42&embed=wp:term".
            blogListViewModel.fetchBlogData("blog_id=" + _id + "&blog_title=" + slug + "&include[]=" + _id + "&embed=wp:term")
        }
        // Author shown: request the embedded terms and author
        isEmbed = false
        if(NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings?.show_author == 1){
            isEmbed = true
        }
        if (isEmbed) {
            blogListViewModel.fetchBlogData("blog_id=" + _id + "&blog_title=" + slug + "&include[]=" + _id+ "&embed=wp:term,author")
        }
        else
        {
            blogListViewModel.fetchBlogData("blog_id=" + _id + "&blog_title=" + slug + "&include[]=" + _id)
        }
        // Must be non-null by the time a response arrives, or the observer throws at data!!.
        val data =
            NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings
        blogListViewModel.blogResponseModel.observe(
            viewLifecycleOwner,
            Observer { response ->
                    progressBar?.visibility = View.GONE

                // Only the first item is used. An empty list throws IndexOutOfBoundsException,
                // because get(0) on a List does not return null.
                replacePlaceHolder(
                    response?.get(0)?.content?.rendered,
                    response?.get(0),
                        response?.get(0)?._embedded?.author?.get(0)?.avatar_urls?.s24,
                     data!!,response
                )
                // Colours are applied again after the content is replaced, as well as once at
                // setup below.
                setUiColor(view)
            })
        setUiColor(view)
    }


     /**
      * The new fragment is tagged and back-stacked as "OpenBlog", which is the tag the back
      * handler looks up to remove it.
      */
     override fun blogItemPosition(resultList: List<BlogListResponseModel>, position: Int) {
        val customerBlogDetailsFragment = CustomerBlogDetailsFragment()
        manager!!.beginTransaction()
            .add(R.id.frameLayoutMylife, customerBlogDetailsFragment,"OpenBlog").addToBackStack("OpenBlog").commit()

        bundle!!.putString("_blogId", resultList[position].id.toString())
        bundle!!.putString("patternType", patterType)
        bundle!!.putString("_blogSlug", resultList[position].slug)
        bundle!!.putString("title", resultList[position].title?.rendered)
        bundle!!.putString("date", resultList[position].date)
        bundle!!.putString("slug", resultList[position].slug)
        // The commit above only schedules the transaction, so arguments set here in the same pass
        // are in place before the new fragment is created.
        customerBlogDetailsFragment.arguments = bundle
    }

    override fun blogSubCatItemPosition(resultList: List<BlogListResponseModel>, position: Int) {
    }

    companion object {
        /**
         * A single static slot shared by every instance; the last setFragment call wins.
         */
        private var manager: FragmentManager? = null

        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }
    }
}
