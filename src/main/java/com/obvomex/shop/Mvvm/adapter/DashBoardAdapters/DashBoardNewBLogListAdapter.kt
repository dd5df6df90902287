/*
 * Shows dashboard blog posts as rows in a RecyclerView, one row per entry in the posts list. The
 * adapter inflates a blog row layout and hands each entry, together with its own context and click
 * interface, to the view holder's bind. Bind loads the image, renders the HTML title with a text
 * direction taken from the stored language code, formats the date using the selected store's
 * pattern, and puts a click listener on the image. A tap first reports the post to the
 * BlogClickInterface and then opens the post through CustomerHomeFragment._clickNormalBlog; in one
 * branch, if that call throws, the adapter starts CustomerBlogDetailsActivity itself.
 */
package com.obvomex.shop.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.obvomex.shop.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.presenter.BlogClickInterface
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.getProgressDrawable
import com.obvomex.shop.Mvvm.utils.loadImage
import com.obvomex.shop.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.obvomex.shop.Mvvm.views.fragment.CustomerHomeFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

/**
 * The adapter reads posts in place, so changes made to this list by updateAppList or by the caller
 * show up in the rows that are bound afterwards.
 */
class DashBoardNewBLogListAdapter(var posts: ArrayList<DashboardResponseModel.Values>,
                                  var context: Context,
                                  var adapterClick: BlogClickInterface
) : RecyclerView.Adapter<DashBoardNewBLogListAdapter.AppListViewHolder>() {

    var dashBoardAllPagesDataAdapter: DashBoardNewBLogListAdapter? = null
    var pageTitle: String? = null

    lateinit var settingResponse: List<SettingResponse>

    /**
     * Appends to the end of posts without removing duplicates and without clearing the existing
     * entries.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {

        posts.addAll(newAppList)
    }

    /**
     * attachToRoot is false because RecyclerView adds the returned view to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_new_blog, parent, false)

        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return posts.size
    }

    /**
     * Any exception from bind is swallowed, so a row whose binding fails partway keeps whatever a
     * recycled holder last showed in the parts that were not reached.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        try {
            // The adapter's context and click interface are passed in rather than kept on the
            // holder, so every row reports to the same BlogClickInterface.
            holder.bind(posts[position], context, adapterClick)
        } catch (e: Exception) {
        }
    }

    /**
     * Looks up the row's child views once per inflated view, and bind reuses them on each recycle.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _blogName = view.findViewById<TextView>(R.id._blogName)
        var _blogImage = view.findViewById<ImageView>(R.id._blogImage)
        var _blogDate = view.findViewById<TextView>(R.id._blogDate)
        var _rvRecentBlog = view.findViewById<RelativeLayout>(R.id._rvRecentBlog)
        var progressdrawable: CircularProgressDrawable = view.context.getProgressDrawable()

        /**
         * The model is declared nullable, but it is forced with !!, so a null entry throws inside
         * the first try and then again at the title line, where the throw reaches
         * onBindViewHolder's catch.
         */
        fun bind(portaldashboardModel: DashboardResponseModel.Values?, context: Context, adapterClick: BlogClickInterface) {

            try {

                // A null featured_image_src throws at this !! and the outer catch swallows it, so
                // the medium-image branch runs only when the string is empty.
                if (!portaldashboardModel!!.featured_image_src!!.toString().isEmpty()) {
                    // Falls back to the featured image if the large blog image can't be loaded
                    try {
                        // A comma in the featured source, as in two joined image paths, means the
                        // source is not one usable path, so the large variant from blog_images is
                        // loaded instead.
                        if (portaldashboardModel.featured_image_src!!.toString().contains(",")) {
                            Log.e("isStatus", "1")
                            _blogImage.loadImage(portaldashboardModel.blog_images!!.large.toString())
                        } else {
                            Log.e("isStatus", "2")
                            _blogImage.loadImage(portaldashboardModel.featured_image_src.toString())
                        }
                    } catch (e: Exception) {
                        _blogImage.loadImage(portaldashboardModel.featured_image_src.toString())
                    }
                } else if (portaldashboardModel.blog_images != null && portaldashboardModel.blog_images!!.medium!! != "" && portaldashboardModel.blog_images!!.medium != null) {
                    _blogImage.loadImage(portaldashboardModel.blog_images!!.medium.toString())
                }
            } catch (e: Exception) {
            }

            // This runs outside any try, so a null title is shown as an empty name and the row
            // still gets its date and click listener from this binding.
            val html = Html.fromHtml(portaldashboardModel!!.title?.rendered?.toString() ?: "", Html.FROM_HTML_MODE_LEGACY).toString()

            try{
                // The stored code may carry a region, e.g. "ar-SA", which splits on "-" into "ar"
                // and "SA", and only "ar" is compared below.
                var currentLanguage: String= NewSharedPreference.getInstance().getString(Constants.languageCode)!!
                var languageParts=currentLanguage.split("-")
                currentLanguage=languageParts[0]

                // Arabic, Persian and Hebrew (legacy code "iw") get right-to-left text and right
                // gravity, and every other language gets left-to-right text and left gravity.
                if( currentLanguage == "ar" || currentLanguage == "fa" || currentLanguage == "iw"){
                    _blogName.textDirection = View.TEXT_DIRECTION_ANY_RTL
                    _blogName.gravity = Gravity.RIGHT
                }else{
                    _blogName.textDirection = View.TEXT_DIRECTION_LTR
                    _blogName.gravity = Gravity.LEFT
                }
            }catch(e:Exception){
                // If the language code is missing, the !! above throws and only the direction is
                // reset, so gravity keeps whatever value the recycled view already had.
                try{  _blogName.textDirection = View.TEXT_DIRECTION_LTR } catch(e:Exception){}
            }
            _blogName.text = html


            try {
                // A missing selected store throws here and drops to the fallback formatter in the
                // catch below.
                val outputPattern = NewSharedPreference.getInstance().selectedNewStore!!.date_format
                val rawDate = portaldashboardModel.date ?: ""

                // Server dates join the date and the time with a T, and swapping it for a space
                // gives the "date time" text that Helper.exactDateFormat is given.
                val date =  rawDate.replace("T"," ")
                val db_date =Helper.exactDateFormat(outputPattern,date)
                // The formatted text may contain month placeholders M01 to M12, which this chain
                // turns into English month names, e.g. text containing "M03" becomes "March". Each
                // step replaces every occurrence of its token and passes the text on unchanged
                // when the token is absent.
                val db_dateModified = if(db_date.contains("M01")) db_date.replace("M01", "January") else db_date
                val db_dateModified1 = if(db_dateModified.contains("M02")) db_dateModified.replace("M02", "February") else db_dateModified
                val db_dateModified2 = if(db_dateModified1.contains("M03")) db_dateModified1.replace("M03", "March") else db_dateModified1
                val db_dateModified3 = if(db_dateModified2.contains("M04")) db_dateModified2.replace("M04", "April") else db_dateModified2
                val db_dateModified4 = if(db_dateModified3.contains("M05")) db_dateModified3.replace("M05", "May") else db_dateModified3
                val db_dateModified5 = if(db_dateModified4.contains("M06")) db_dateModified4.replace("M06", "June") else db_dateModified4
                val db_dateModified6 = if(db_dateModified5.contains("M07")) db_dateModified5.replace("M07", "July") else db_dateModified5
                val db_dateModified7 = if(db_dateModified6.contains("M08")) db_dateModified6.replace("M08", "August") else db_dateModified6
                val db_dateModified8 = if(db_dateModified7.contains("M09")) db_dateModified7.replace("M09", "September") else db_dateModified7
                val db_dateModified9 = if(db_dateModified8.contains("M10")) db_dateModified8.replace("M10", "October") else db_dateModified8
                val db_dateModified10 = if(db_dateModified9.contains("M11")) db_dateModified9.replace("M11", "November") else db_dateModified9
                val db_dateModified11 = if(db_dateModified10.contains("M12")) db_dateModified10.replace("M12", "December") else db_dateModified10
                _blogDate.text = db_dateModified11

            } catch (e: Exception) {
                // This uses the same T-stripped date as the main path but a different Helper
                // formatter, and no month placeholders are replaced here.
                _blogDate.text = Helper.ChangeDateToString((portaldashboardModel.date ?: "").replace("T"," "))
            }


            // Only the image reacts to taps, because the listener is set on _blogImage and not on
            // the whole row.
            _blogImage.setOnClickListener {

                try {

                    // The click interface is called before navigation. A null title throws here,
                    // the catch at the bottom swallows it, and no navigation happens.
                    adapterClick.adapterClickBlog("blog",
                            portaldashboardModel.id.toString(),
                            portaldashboardModel.title!!.rendered.toString())

                    // The web-view flag picks the branch, but both branches call _clickNormalBlog
                    // with the same arguments; only the other branch has a fallback if that call
                    // fails.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1) {


                        var imageToSend = ""

                        try {
                            // The "Image_src" preference set to "1" selects the featured image;
                            // anything else selects the large blog image. If that lookup throws,
                            // imageToSend stays empty and navigation still goes ahead.
                            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                                imageToSend = portaldashboardModel.featured_image_src.toString()
                            } else {
                                imageToSend = portaldashboardModel.blog_images!!.large.toString()
                            }
                        } catch (e: Exception) {
                        }
                        CustomerHomeFragment._clickNormalBlog(
                                portaldashboardModel.link,
                                "Blog",
                                portaldashboardModel.id.toString(),
                                portaldashboardModel.content!!.rendered.toString(),
                                portaldashboardModel.title!!.rendered.toString(),
                                portaldashboardModel.blog_categories.toString(),
                                imageToSend,
                                portaldashboardModel.date
                        )

                    } else {
                        var imageToSend = ""

                        try {
                            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                                imageToSend = portaldashboardModel.featured_image_src.toString()
                            } else {
                                imageToSend = portaldashboardModel.blog_images!!.large.toString()
                            }
                        } catch (e: Exception) {
                        }

                        try {

                            val date = portaldashboardModel.date
                            CustomerHomeFragment._clickNormalBlog(
                                    portaldashboardModel.link,
                                    "Blog",
                                    portaldashboardModel.id.toString(),
                                    portaldashboardModel.content!!.rendered.toString(),
                                    portaldashboardModel.title!!.rendered.toString(),
                                    portaldashboardModel.blog_categories.toString(),
                                    imageToSend,
                                    date
                            )
                        } catch (e: Exception) {
                            // Used only when _clickNormalBlog throws. It rebuilds the same values
                            // as bundle extras under the keys that the details screen is given
                            // here.
                            val intent = Intent(context, CustomerBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("blogs", portaldashboardModel.link)
                            bundle.putString("_blogId", portaldashboardModel.id)
                            bundle.putString("type", "Blog")
                            bundle.putString("body", portaldashboardModel.content!!.rendered.toString())
                            bundle.putString("slug", portaldashboardModel.title!!.rendered.toString())
                            bundle.putString("categoryId", portaldashboardModel.blog_categories.toString())
                            // Unlike the branches above, this image lookup has no try of its own,
                            // so a missing blog_images here ends in the outer catch and the
                            // activity is not started.
                            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                                bundle.putString("image", portaldashboardModel.featured_image_src.toString())
                            }else{
                                bundle.putString("image", portaldashboardModel.blog_images!!.large.toString())
                            }
                            bundle.putString("date", portaldashboardModel.date)
                            // The bundle is nested under "extra" and is also passed as the options
                            // argument to ContextCompat.startActivity.
                            intent.putExtra("extra", bundle)
                            // The context may not be an Activity, and starting an activity from a
                            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            ContextCompat.startActivity(context, intent, bundle)
                        }
                    }
                } catch (e: Exception) {
                }


            }
        }

    }
}
