/*
 * Shows related blog posts in a RecyclerView and leaves out the post that is currently open.
 * updateAppList refills the list without the entry whose trimmed id matches the given id, stores
 * that id and redraws. Each bind gets the row and the stored id; a matching row is hidden, and any
 * other row gets its title, date, image and featured star. Tapping a row first reports the blog to
 * adapterClick and then opens it through CustomerBlogDetailsFragment._clickNormalBlog. _idBlog
 * starts empty and is set by updateAppList.
 */
package com.obvomex.shop.Mvvm.adapter.BlogList

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.presenter.BlogClickInterface
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.getProgressDrawable
import com.obvomex.shop.Mvvm.utils.loadImage
import com.obvomex.shop.Mvvm.views.fragment.CustomerBlogDetailsFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

/**
 * listBlogs is held by reference and is emptied and refilled in place by updateAppList, so the
 * list object the caller passed in changes too.
 */
class RelatedBLogListAdapter(
    var listBlogs: ArrayList<BlogListResponseModel>,
    var context: Context,
    var patterType: String,
    var adapterClick: BlogClickInterface
) : RecyclerView.Adapter<RelatedBLogListAdapter.AppListViewHolder>() {


    var dashBoardAllPagesDataAdapter: RelatedBLogListAdapter? = null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>
    /**
     * onBindViewHolder forces this with !!, so it must stay non-null; the empty start value
     * matches no trimmed id.
     */
    var _idBlog: String? = ""

    /**
     * Ids are compared as text with everything from the first '.' removed, so an id whose text is
     * "42.0" becomes "42" and matches an _id of "42".
     */
    fun updateAppList(newAppList: List<BlogListResponseModel>, _id: String) {
        listBlogs.clear()
        for (x in newAppList) {
            var cut = x.id.toString()
            if (cut.contains(".")) {
                cut = cut.split(".")[0]
            }

            // This filter compares against the id of the blog now open, so that entry is left out.
            if (_id != cut) {
                listBlogs.add(x)
            }
        }

        // onBindViewHolder also compares each row against this id and binds a match as GONE.
        _idBlog = _id
        // The whole list is replaced, so every row is redrawn rather than tracking single
        // insertions or removals.
        notifyDataSetChanged()
    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    override fun getItemCount(): Int = listBlogs.size

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent
     * an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_customer_related_blog_list, parent, false)
        return AppListViewHolder(view)
    }


    /**
     * Show item view
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) =
        holder.bind(listBlogs[position], context, adapterClick, _idBlog!!)

    //Holds the views of a single related blog item
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _blogNames = view.findViewById<TextView>(R.id._blogNames)
        var _blogImages = view.findViewById<ImageView>(R.id._blogImages)
        var _blogDates = view.findViewById<TextView>(R.id._blogDates)
        var _rvRelatedBlog = view.findViewById<RelativeLayout>(R.id._rvRelatedBlog)
        var _rvSecond = view.findViewById<CardView>(R.id._rvSecond)
        var featuredPosts = view.findViewById<ImageView>(R.id.img_post_star)

        var progressdrawable: CircularProgressDrawable = view.context.getProgressDrawable()

        fun bind(
            portaldashboardModel: BlogListResponseModel?,
            context: Context,
            adapterClick: BlogClickInterface,
            _idBlog: String
        ) {
            // This uses the same trimming as updateAppList so the two id checks agree; a null
            // model throws here.
            var cut = portaldashboardModel!!.id.toString()
            if (cut.contains(".")) {
                cut = cut.split(".")[0]
            }

            // Holders are reused, so the else branch must set VISIBLE again, or a row hidden for
            // the open blog would stay hidden when recycled for another post.
            if (_idBlog.equals(cut)) {
                _rvRelatedBlog.visibility = View.GONE
            } else {
                _rvRelatedBlog.visibility = View.VISIBLE
                // Any exception while setting the star or loading the image is swallowed, so the
                // title, date and click handler below are still bound.
                try {
                    // A null sticky is treated as not featured.
                    if (portaldashboardModel.sticky == true) {
                        // The star is set in both branches so a recycled holder does not keep the
                        // previous post's state.
                        featuredPosts.visibility = View.VISIBLE
                    } else {
                        featuredPosts.visibility = View.GONE

                    }

                    //SHOW THE FEATURED IMAGE WHEN ONE IS SET
                    if (portaldashboardModel.featured_image_src != null && portaldashboardModel.featured_image_src.toString()
                            .isNotEmpty()
                    ) {
                        loadImage(
                            _blogImages,
                            portaldashboardModel.featured_image_src.toString()
                        )
                    }
                    //OTHERWISE FALL BACK TO THE MEDIUM BLOG IMAGE
                    else if (portaldashboardModel.blog_images!=null) {
                        // The medium image is used only when it is neither null nor an empty
                        // string.
                        if (portaldashboardModel.blog_images!!.medium!=null){
                           portaldashboardModel.blog_images!!.medium.let {
                              if (portaldashboardModel.blog_images!!.medium!=""){
                                  loadImage(
                                      _blogImages,
                                      portaldashboardModel.blog_images!!.medium.toString()
                                  )
                              }
                           }
                        }
                    }
                } catch (e: Exception) {
                }

                portaldashboardModel.title!!.rendered.let {
                    // Turns the rendered title's HTML into plain text, for example "&amp;" becomes
                    // "&" and tags are dropped.
                    val result = Html.fromHtml(it.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
                    _blogNames.text = result
                }
                try {
                    // The 'T' between date and time is replaced by a space, and a null date
                    // becomes an empty string. If the store, its date_format or the formatting
                    // fails, the catch falls back to Helper.ChangeDateToString on the same text.
                    _blogDates.text = Helper.exactDateFormat(
                        NewSharedPreference.getInstance().selectedNewStore!!.date_format,
                        (portaldashboardModel.date ?: "").replace("T", " ")
                    )
                } catch (e: Exception) {
                    _blogDates.text = Helper.ChangeDateToString(
                        (portaldashboardModel.date ?: "").replace("T", " ")
                    )
                }
                _rvRelatedBlog.setOnClickListener {
                    // adapterClick is called with "blog", the id and the title before the detail
                    // screen is opened.
                    adapterClick.adapterClickBlog(
                        "blog", portaldashboardModel.id.toString(),
                        portaldashboardModel.title!!.rendered.toString()
                    )

                    // This checks the stored store's post_settings flag. Every link in the chain
                    // uses !!, so a missing store, theme or setting throws here.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!
                            .app_settings!!.post_settings!!.enable_web_view_interface_bool == 1
                    ) {

                        var featuredImage = ""
                        try {
                            // If the "Image_src" preference is "1", plain toString is used, which
                            // gives the text "null" for a missing image. Otherwise !! throws on
                            // null, and the catch leaves featuredImage as "".
                            featuredImage =
                                if (NewSharedPreference.getInstance()
                                        .getString("Image_src") == "1"
                                ) {
                                    portaldashboardModel.featured_image_src.toString()
                                } else {
                                    portaldashboardModel.featured_image_src!!.toString()
                                }

                        } catch (e: Exception) {
                        }
                        try {
                            // The arguments are the link, the literal "Blog", the id, the content,
                            // the title, the categories as text, the featured image and the date.
                            // A null content or title throws, and the error is only printed, so
                            // the tap then has no further effect.
                            CustomerBlogDetailsFragment._clickNormalBlog((portaldashboardModel.link.toString()), "Blog",
                                (portaldashboardModel.id.toString()),
                                (portaldashboardModel.content!!.rendered.toString()),
                                (portaldashboardModel.title!!.rendered.toString()),
                                portaldashboardModel.categories.toString(),
                                featuredImage,
                                portaldashboardModel.date.toString()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        var featuredImage = ""
                        try {
                            // This follows the same "Image_src" rule as the branch above: "1"
                            // allows the text "null", any other value leaves "" when the image is
                            // missing.
                            featuredImage =
                                if (NewSharedPreference.getInstance()
                                        .getString("Image_src") == "1"
                                ) {
                                    portaldashboardModel.featured_image_src.toString()
                                } else {
                                    portaldashboardModel.featured_image_src!!.toString()
                                }

                        } catch (e: Exception) {
                        }
                        try {
                            // This passes the same arguments in the same order as the call in the
                            // branch above.
                            CustomerBlogDetailsFragment._clickNormalBlog(
                                (portaldashboardModel.link.toString()), "Blog",
                                (portaldashboardModel.id.toString()),
                                (portaldashboardModel.content!!.rendered.toString()),
                                (portaldashboardModel.title!!.rendered.toString()),
                                portaldashboardModel.categories.toString(),
                                featuredImage,
                                portaldashboardModel.date.toString()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
