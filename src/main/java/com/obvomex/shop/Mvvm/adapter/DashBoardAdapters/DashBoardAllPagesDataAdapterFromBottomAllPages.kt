/*
 * Shows a list of pages as title rows in a RecyclerView and handles taps on them. For each row,
 * onBindViewHolder reads the stored language code to set the title's text direction. When value_
 * is "allpages" it fills the title from the page's rendered HTML, and it colours the row blue when
 * its text equals the _more string. Tapping that row starts CustomerAllPagesActivity. Tapping any
 * other row reports the page through pageClick, then opens it natively or in a web view, depending
 * on the selected store's cms_settings flag. The pages list is shared with the caller and replaced
 * in place by updateAppList.
 */
package com.obvomex.shop.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.obvomex.shop.Mvvm.model.response.Pages.PagesData
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.presenter.PageClickInterface
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.obvomex.shop.Mvvm.views.fragment.CustomerAllPagesFragment
import com.obvomex.shop.R

/**
 * Only the value "allpages" in value_ makes binding set the title from page data; with any other
 * value the title keeps whatever text the layout or a previously bound row left in it.
 */
class DashBoardAllPagesDataAdapterFromBottomAllPages(var pages : ArrayList<PagesData>,
                                            var context: Context,
                                            var value_: String,
                                            var pageClick: PageClickInterface) : RecyclerView.Adapter<DashBoardAllPagesDataAdapterFromBottomAllPages.AppListViewHolder>() {

    var pageTitle: String? = null
    var lan: String? = null
    var first: String? = null
    var second: String? = null

    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapterFromBottomAllPages? = null

    lateinit var settingResponse : List<SettingResponse>
    /**
     * Set to "1" when the More row is tapped, just before CustomerAllPagesActivity is started.
     */
    var clickMore = ""

    /**
     * Clears and refills the same list object the adapter reads, so the caller's reference to
     * pages keeps seeing the new contents.
     */
    fun updateAppList(newAppList: List<PagesData>) {
        pages.clear()
        pages.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_all_pages_data, parent, false)
        return AppListViewHolder(inflatedView)
    }

    override fun getItemCount() = pages.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // A code such as "en-US" gives first "en" and second "US". A code without a hyphen, such
        // as "ar", makes index 1 throw, and the catch keeps first as the whole code.
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            first = lan!!.split("-")[0]
            this.second = lan!!.split("-")[1]
        } catch (e: Exception) {
            first = lan
        }

        // Arabic and Persian titles are laid out right to left
        if (first!! != "ar" && first!! != "fa") {
            holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_LTR
        } else if(first == "ar"){
            holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
        }else{
            holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
        }

        if (value_ == "allpages") {
            // Rendered titles carry HTML, so they are reduced to plain text here; for example
            // "&amp;" shows as "&".
            holder._textPageTitleName.text =
                Html.fromHtml(pages[position].title?.rendered.toString()).toString()
        }
        // The title text is compared with the localized _more string. Any other row gets
        // defaultTitleColors back, so a recycled holder that last showed More does not stay blue.
        if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)) {
            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"))

        } else {
            holder._textPageTitleName.setTextColor(holder.defaultTitleColors)
        }


        // The listener captures the position passed to this bind, and it indexes pages with that
        // value when the row is tapped.
        holder._linearPages.setOnClickListener(View.OnClickListener {
            // The host activity supplies the FragmentManager the webview path adds the page to
            // (its homeContainer).
            var fm_nav: FragmentManager? = null
            if (context is FragmentActivity) {
                fm_nav = (context as FragmentActivity).supportFragmentManager
            }

            // The same text test as in binding picks out the More row, so the decision follows the
            // displayed title rather than the page data.
            if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)) {
                clickMore = "1"
                val i = Intent(context, CustomerAllPagesActivity::class.java)
                val sendBundle = Bundle()
                // The flag travels inside a Bundle stored under the "all_pages" extra, not as a
                // top-level extra of the Intent.
                sendBundle.putString("iv_back", "yes")
                i.putExtra("all_pages", sendBundle)
                context.startActivity(i)
            } else {
                try {
                    // The page's id and rendered title are reported to pageClick before any
                    // navigation happens. If a later step throws, the outer catch ends the click
                    // after this report.
                    pageClick.adapterClick(
                        "page",
                        pages[position].id.toString(),
                        pages[position].title!!.rendered.toString()
                    )

                    // The native view is chosen only when the flag is non-null and differs from
                    // "1". A value of "1" or null goes to the web view. If any link in this
                    // settings chain is null, the !! throws and the outer catch ends the click.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != "1" && NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != null
                    ) {
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                            // Passes the page's link, rendered title, rendered content HTML, date
                            // and id to the native page view.
                            CustomerAllPagesFragment._clickPageEnableNativeview(
                                pages[position].link,
                                pages[position].title!!.rendered.toString(),
                                pages[position].content!!.rendered.toString(),
                                pages[position].date,
                                pages[position].id.toString()
                            )
                        } else {
                            CustomerAllPagesFragment._clickPageEnableNativeview(
                                pages[position].link,
                                pages[position].title!!.rendered.toString(),
                                pages[position].content!!.rendered.toString(),
                                pages[position].date,
                                pages[position].id.toString()
                            )
                        }
                    } else {
                        // fm_nav is null when context is not a FragmentActivity. Then the !!
                        // throws, the inner catch's call throws the same way, and the outer catch
                        // ends the click.
                        try {
                            if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                                CustomerAllPagesFragment._clickPageEnableWebview(
                                    pages[position].link.toString(), fm_nav!!
                                )
                            } else {
                                CustomerAllPagesFragment._clickPageEnableWebview(
                                    pages[position].link.toString(), fm_nav!!)
                            }
                        } catch (e: Exception) {
                            CustomerAllPagesFragment._clickPageEnableWebview(
                                pages[position].link.toString(), fm_nav!!
                            )
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })


        holder.bind(pages[position], context)
    }


    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var _textPageTitleName: TextView = view.findViewById(R.id._textPageTitleName)
        /**
         * Read at creation, before any binding recolours the title, so it keeps the layout's
         * original colour state list for restoring non-More rows.
         */
        val defaultTitleColors = _textPageTitleName.textColors
        var _linear1: LinearLayout = view.findViewById(R.id._linear1)
        var arrow: RelativeLayout = view.findViewById(R.id.arrow)
        var _linearPages: RelativeLayout = view.findViewById(R.id._linearPages)


        fun bind(portaldashboardModel: PagesData, context: Context) {
        }

    }


}
