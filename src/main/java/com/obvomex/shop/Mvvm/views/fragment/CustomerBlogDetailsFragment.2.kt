package com.obvomex.shop.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.view.View
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import com.obvomex.baselibrary.custompages.AMSCustomPageAdapter
import com.obvomex.baselibrary.custompages.AMSCustomPageListener
import com.obvomex.baselibrary.custompages.AMSCustomPageView
import com.obvomex.baselibrary.custompages.AMSCustomPagesValue
import com.obvomex.baselibrary.custompost.AMSPostListValue
import com.obvomex.baselibrary.posts.AMSFilterModel
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PostSettings
import com.obvomex.shop.Mvvm.presenter.BlogClickInterface
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.Utils
import com.obvomex.shop.Mvvm.views.activity.BlogList.BlogListViewModel
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.obvomex.shop.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CustomerBlogDetailsFragment : Fragment() , BlogClickInterface, AMSCustomPageListener {

    private lateinit var viewModel: BlogListViewModel
    private var progressBar: ProgressBar? = null
    lateinit var pageView: AMSCustomPageView
    private var adapterClick: BlogClickInterface? = null

    /**
     * Vibrates and leaves the fragment's activity, opening the app list for a portal session
     * or the portal login otherwise.
     */
    private fun onPortalButtonClick(view: View) {
        // requireActivity throws if the fragment is detached.
        val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(80L)
        // The portal session flag decides the target: the app list when set, the login screen
        // otherwise.
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
            val intent = Intent(requireContext(), Portal_MyApps_Activity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Finishing the host after starting the target keeps it off the back stack. The cast
            // throws if the context is null or not an Activity.
            startActivity(intent)
            (context as Activity).finish()
        } else {
            val intent = Intent(requireContext(), Portal_Login_Activity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            (context as Activity).finish()
        }
    }

    /**
     * Shows the loaded blog details and, if enabled in the post settings, loads related blogs.
     */
    private fun onBlogDetailsLoaded(view: View, settings: PostSettings?, list: List<BlogListResponseModel>) {
        NewSharedPreference.getInstance().putString("BlogData", "")
        // A progress bar that was never assigned is skipped.
        progressBar?.visibility = View.GONE
        setData(view, list)
        if (settings?.show_related_posts == 1) {
            // Throws if the list is empty. Related blogs are built from the first post only, and
            // only when show_related_posts is exactly 1. A null settings object skips this step.
            getRelatedBlogs(list.get(0))
        }
    }


    /**
     * Handles the click event on the blog.
     *
     * @param positionItem The clicked post item.
     */



    override fun onItemPostClick(positionItem: AMSPostListValue) {

        super<AMSCustomPageListener>.onItemPostClick(positionItem)

        if (adapterClick != null) {
            // Both itemId and itemTitle are asserted non-null before notifying the listener. With
            // no listener set, no callback is made.
            adapterClick!!.adapterClickBlog("blog",positionItem.itemId!!,positionItem.itemTitle!!)
       }

        var postImage = ""
        var imagesrc = ""

        try {
            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                // On either preference value the image is the item URL as text, so a null URL
                // becomes the string "null".
                imagesrc = positionItem.itemImageUrl.toString()
            } else {
                imagesrc = positionItem.itemImageUrl.toString()
            }
        } catch (ee: Exception) {
        }

        // Unlike setData, this path requires a selected store with a full theme, app_settings and
        // post_settings chain. A missing link throws here.
        val store = NewSharedPreference.getInstance().selectedNewStore!!

        // Only the native layout path wraps _clickNormalBlog in a try. On the web view path its
        // exceptions reach the caller.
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


                // Argument order: title, "Blog", id, the title repeated three times, image, date.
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
         var view =view;
        // pageView must already be assigned; as a lateinit property it throws if read first. The
        // old scroll view is hidden so only pageView shows.
        view = view.findViewById(R.id.sv_old_view) as NestedScrollView
        pageView.visibility = View.VISIBLE
        view.visibility = View.GONE
        val adapter = AMSCustomPageAdapter();

        // If there is no store or no post settings, no rows are added, but the page is still built
        // below with an empty adapter.
        val store = NewSharedPreference.getInstance().selectedNewStore

        /**
         * Read the post settings of the selected store.
         */
        val postSettings = store?.theme?.app_settings?.post_settings

        /**
         * Check if the post settings are not null.
         */
        if (postSettings != null) {
            // Native layout rows are fixed by position: 0 heading, 1 featured image, 2 content,
            // and 3 tags when any exist. The web view layout uses a single row at 0.
            if(postSettings.enable_web_view_interface_bool != 1){

                var customPagesValue  = AMSCustomPagesValue();

                /**
                 * Set the item type to POST_HEADING.
                 */

                customPagesValue.itemType = AMSCustomPagesValue.CustomPagesType.POST_HEADING
                // From here on postDetails must be non-empty: get(0) throws on an empty list. Only
                // the first post is ever rendered.
                customPagesValue.textValue =postDetails!!.get(0)!!.title?.rendered

                if(postSettings!!.show_publish_date == 1){
                    customPagesValue.setCreatedDate(Utils.getDate(postDetails!!.get(0)!!.date));
                }

                /**
                 * Check if the author should be shown.
                 */


                if(postSettings!!.show_author == 1){
                    if(postDetails!!.get(0)!!._embedded != null) {
                        if (postDetails!!.get(0)!!._embedded!!.author != null && postDetails!!.get(
                                0
                            )!!._embedded!!.author!!.isNotEmpty()
                        ) {
                            customPagesValue.author = postDetails!!.get(0)!!._embedded!!.author!!.get(0)!!.name
                            // If an author is present but has no avatar_urls, this throws.
                            customPagesValue.imageLink = postDetails!!.get(0)!!._embedded!!.author!!.get(0)!!.avatar_urls!!.image96.toString()
                        }
                    }
                }

                /**
                 * Handle the categories.
                 */


                if(postSettings!!.show_categories == 1){

                    if(postDetails!!.get(0)!!._embedded != null) {

                        if (postDetails!!.get(0)!!._embedded!!.wp_term != null) {
                            // Categories come from the first term group only, with no taxonomy
                            // check. Tags below scan every group and filter on "post_tag".
                            var postList = postDetails!!.get(0)!!._embedded!!.wp_term!!.get(0)
                            if (postList != null) {

                                var categoryList: ArrayList<AMSFilterModel> = ArrayList();

                                /**
                                 * Get the categories from the post details.
                                 */
                                for (category in postList!!) {

                                    var model = AMSFilterModel()
                                    model.itemName = category.name
                                    // A null id becomes the text "null".
                                    model.itemId = category?.id.toString()
                                    categoryList.add(model);
                                }

                                /**
                                 * Set the category list on the heading value.
                                 */

                                customPagesValue.setCategoryList(categoryList);



                            }


                        }
                    }
                }

                adapter.addCustomView(0, customPagesValue);


                /**
                 * Create a new custom pages value.
                 */
                customPagesValue  = AMSCustomPagesValue();

                /**
                 * Set the item type to IMAGE.
                 */
                customPagesValue.itemType = AMSCustomPagesValue.CustomPagesType.IMAGE
                // A null featured image becomes an empty link rather than "null".
                customPagesValue!!.imageLink   = (postDetails!!.get(0)!!.featured_image_src ?: "").toString()
                customPagesValue!!.aspectRatio = "2:1"
                adapter.addCustomView(1,  customPagesValue);

                /**
                 * Create a new custom pages value with the item type WEBVIEW.
                 */
                customPagesValue  = AMSCustomPagesValue();
                customPagesValue!!.itemType    = AMSCustomPagesValue.CustomPagesType.WEBVIEW


                customPagesValue!!.textValue = postDetails!!.get(0)!!.content?.rendered ?: ""

                /**
                 * Add the post content.
                 */
                adapter.addCustomView(2, customPagesValue);

                if(postSettings!!.show_tags == 1){
                    if(postDetails!!.get(0)!!._embedded != null) {
                        if (postDetails!!.get(0)!!._embedded!!.wp_term != null) {
                            var allTags : ArrayList<AMSFilterModel> = ArrayList<AMSFilterModel>()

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

                            // The tag row is added only when at least one "post_tag" term was
                            // found.
                            if(allTags.size > 0){
                                /**
                                 * Create a new custompagesvalue object with the tag list item type and the allTags list.
                                 */
                                var customPagesValue  = AMSCustomPagesValue();
                                customPagesValue!!.itemType    = AMSCustomPagesValue.CustomPagesType.TAG_LIST;
                                customPagesValue!!.setTagsList(allTags);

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
                customPagesValue!!.itemType    = AMSCustomPagesValue.CustomPagesType.WEBVIEW;
                // In web view mode the rendered title is carried in the slug field.
                customPagesValue!!.slug = postDetails!!.get(0)!!.title?.rendered.toString()
                customPagesValue!!.date  = Utils.getDate(postDetails!!.get(0)!!.date)
                customPagesValue!!.image = (postDetails!!.get(0)!!.featured_image_src ?: "").toString()
                customPagesValue!!.textValue = postDetails!!.get(0)!!.content?.rendered ?: ""
                adapter.addCustomView(0, customPagesValue);

            }
        }

        pageView.setTitleVisibility(View.GONE);


        // The adapter must be set before createPageView builds the page from it.
        pageView.setViewAdapter(adapter);

        pageView.createPageView();


    }

    /**
     * Retrieves related blogs based on the given blog post.
     *
     * @param post The blog post for which related blogs are to be fetched.
     */
    private fun getRelatedBlogs(post: BlogListResponseModel) {





        // The blogs endpoint is set before the query map and blog id are applied.
        viewModel.setApiUrl(NewSharedPreference.getInstance().getString(Constants.getBlogsApi))
        val queryParams = HashMap<String, Any>()
        var whereParams = ""

        /**
         * Read the related posts setting of the selected store.
         */
        val store = NewSharedPreference.getInstance().selectedNewStore
        val settings = store?.theme?.app_settings?.post_settings?.related_to

        // For a null or unrecognised related_to value, the query map stays empty.
        if(settings != null){

            /**
             * Check the selected related blogs setting.
             */
            when (settings) {

                /**
                 * If the selected setting is "authors", add the author ID to the query parameters.
                 */
                "authors" -> {
                    // A post with no author is queried as author 0.
                    queryParams["author"] = post!!.author  ?: 0
                }



                /**
                 * If the selected setting is "featured", add the sticky status to the query parameters.
                 */
                "featured" -> {
                    queryParams.put("sticky", true);
                }


                /**
                 * If the selected setting is "tags", get the tags associated with the post.
                 */
                "tags" -> {

                    if (post!!._embedded != null && !post!!._embedded!!.wp_term.isNullOrEmpty()) {
                        for (wps in post!!._embedded!!.wp_term!!) {


                                for (wp in wps!!) {

                                    if (wp.taxonomy.equals("post_tag")) {

                                        // Ids are comma-joined. For example, tag terms 5 and 12
                                        // give "5,12".
                                        if(whereParams.isNotEmpty()) whereParams  = whereParams+","; 
                                        whereParams = whereParams +""+ wp.id;
                                    }



                                }



                        }

                        // The tags filter is sent only when at least one tag id was collected.
                        if(whereParams.isNotEmpty()){
                            queryParams.put("tags",whereParams);
                        }
                    }
                }
                /**
                 * If the selected setting is "categories", get the categories associated with the post.
                 */
                "categories" -> {

                    if (post!!._embedded != null && !post!!._embedded!!.wp_term.isNullOrEmpty()) {
                        for (wps in post!!._embedded!!.wp_term!!) {


                            for (wp in wps!!) {

                                if (wp.taxonomy.equals("category")) {

                                    if(whereParams.isNotEmpty()) whereParams  = whereParams+","; 
                                    whereParams = whereParams +""+  wp.id;
                                }



                            }



                        }

                        // The categories filter is sent only when at least one category id was
                        // collected.
                        if(whereParams.isNotEmpty()){
                            queryParams.put("categories",whereParams);
                        }
                    }
                }




            }


        }

        viewModel.setQueryMap(queryParams)

        pageView.createPostList(false);

        // Throws if the post has no id.
        viewModel.setBlogId(post.id!!)

         // Collection is tied to the fragment's lifecycle and stops when it is destroyed. Each
         // call starts another collector.
         lifecycleScope.launch {
            viewModel.listData.collect(object:
                FlowCollector<PagingData<AMSPostListValue>> {
                // Every new PagingData emission is handed to the page view's post list.
                override suspend fun emit(value: PagingData<AMSPostListValue>) {

                    /**
                     * Add the retrieved related blogs to the page view.
                     */
                    pageView.addPostListValues(value);


                }})
            }



    }



}
