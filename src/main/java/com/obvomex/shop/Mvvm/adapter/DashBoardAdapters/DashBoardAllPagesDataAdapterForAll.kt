/*
 * A RecyclerView adapter that lists dashboard pages, shows each page title as plain text and opens
 * a page screen when a row is tapped. onBindViewHolder reads the stored language code to pick the
 * text direction, and fills the title only when value_ is "allpages". A row whose title equals the
 * "more" string is painted blue and opens CustomerAllPagesActivity. Any other row first reports
 * the click through pageClick, then opens either a native or a web-link details screen, chosen by
 * the selected store's CMS setting. updateAppList appends to the same list that getItemCount and
 * binding read.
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

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.obvomex.shop.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.presenter.PageClickInterface
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.obvomex.shop.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.obvomex.shop.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.obvomex.shop.R

class DashBoardAllPagesDataAdapterForAll(
    var pages: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var value_: String,
    var pageClick: PageClickInterface

) :
    RecyclerView.Adapter<DashBoardAllPagesDataAdapterForAll.AppListViewHolder>() {
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapterForAll?=null
    lateinit var settingResponse: List<SettingResponse>
    var clickMore: String = ""
    var lan:String?=null
    var first:String?=null
    var second:String?=null
    var pageTitle:String?=null

    /**
     * Appends rather than replaces, and sends no notify call, so the caller has to notify the
     * adapter before new rows appear.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        pages.addAll(newAppList)
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _textPageTitleName: TextView = view.findViewById(R.id._textPageTitleName)
        var _linear1: LinearLayout = view.findViewById(R.id._linear1)
        var arrow: RelativeLayout = view.findViewById(R.id.arrow)
        var _linearPages: RelativeLayout = view.findViewById(R.id._linearPages)
        /**
         * Keeps the layout's original title colors from when the holder is created, so a recycled
         * row that was painted blue as the "more" entry can be put back to normal.
         */
        val defaultTitleColors = _textPageTitleName.textColors

        fun bind(
            portaldashboardModel: DashboardResponseModel.Values?,
            context: Context
        ) {

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.new_infulate_dashboard_all_pages_data, parent, false)

        return AppListViewHolder(itemView)
    }

    override fun getItemCount(): Int = pages.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
      try {
          // A code like "en-US" gives first "en" and second "US". A code without a hyphen makes
          // index 1 throw, and the catch keeps the whole code as first, so "ar" still matches
          // below.
          lan= NewSharedPreference.getInstance().getString(Constants.languageCode)
          first= lan!!.split("-")[0]
          second= lan!!.split("-")[1]
      }catch (e: Exception){
          first= lan
      }
        // Arabic and Persian titles are laid out right-to-left, and every other language
        // left-to-right.
        if (first!!.equals("ar")){
            holder._textPageTitleName.textDirection=View.TEXT_DIRECTION_RTL
        }else if (first!!.equals("fa")){
            holder._textPageTitleName.textDirection=View.TEXT_DIRECTION_RTL
        }else{
            holder._textPageTitleName.textDirection=View.TEXT_DIRECTION_LTR
        }
        // For any other value_ no title is set here, so a recycled row keeps the text it had
        // before.
        when (value_) {
            "allpages" -> {
                // Only the last row hides _linear1. With 5 pages, position 4 hides it and
                // positions 0 to 3 show it.
                if (position==pages.size-1){
                    holder._linear1.visibility=View.GONE
                }else{
                    holder._linear1.visibility=View.VISIBLE
                }
                // Turns the rendered HTML title into plain text, so "Terms &amp; Conditions" shows
                // as "Terms & Conditions".
                holder._textPageTitleName.text= Html.fromHtml(pages[position].title?.rendered.toString()).toString()
            }
        }

        // The "more" entry is found by its shown text, so a real page whose title matches
        // R.string._more is also treated as the more entry.
        if (holder._textPageTitleName.text.toString().equals(context.getString(R.string._more))){
            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"))
        } else {
            holder._textPageTitleName.setTextColor(holder.defaultTitleColors)
        }
        // The listener captures the position from bind time and reads the title at click time, so
        // both describe this row as it was bound.
        holder._linearPages.setOnClickListener {
            if(holder._textPageTitleName.text.toString().equals(context.getString(R.string._more))){
                clickMore="1"
                val intent = Intent(context, CustomerAllPagesActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back","yes")
                intent.putExtra("all_pages", bundle)
                context.startActivity(intent)


            }else {
                pageClick.adapterClick(
                    "page",
                    pages[position].id.toString(),
                    pages[position].title?.rendered?.toString().orEmpty()
                )
                // The native details screen opens only when the flag is set to something other
                // than "1". A value of "1" or null falls through to the link-only screen.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != "1"
                    && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != null
                ) {
                    try
                    {
                        val intent = Intent(context, CustomerPageDetailsActivity::class.java)
                        var bundle = Bundle()
                        bundle.putString("link", pages[position].link)
                        // The rendered title is passed under the "slug" key. The details screen
                        // gets link, title, body, date and id in the bundle stored under "extra",
                        // and that same bundle is also given to startActivity as the options
                        // argument.
                        bundle.putString("slug", pages[position].title!!.rendered.toString())
                        bundle.putString("body", pages[position].content!!.rendered.toString())
                        bundle.putString("date", pages[position].date)
                        bundle.putString("page_id", pages[position].id.toString())
                        intent.putExtra("extra", bundle)
                        // Errors while building or launching the intent are printed and swallowed,
                        // so a failed tap does nothing on screen.
                        ContextCompat.startActivity(context, Intent(intent), bundle)
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else {
                    try
                    {

                            val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                            var bundle = Bundle()
                            // Only the page link is handed to CustomerCustomPageDetailsActivity.
                            // Title, body and date are not sent on this path.
                            bundle.putString("link", pages[position].link.toString())
                            intent.putExtra("extra", bundle)

                            ContextCompat.startActivity(context, Intent(intent), bundle)
                        }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        holder.bind(pages[position], context)
    }
}
