/*
 * Renders side-menu rows from a list of custom_pro_menus in a RecyclerView. Each bind reads the
 * selected store from NewSharedPreference to build the row's icon URL and to pick text and icon
 * colors from the theme's base style. The item's status decides whether the row is shown, and a
 * row click passes the item's fields to DefaultMenuClick. updateMultiList only swaps the backing
 * list's contents in place and sends no change notification itself.
 */
package com.obvomex.shop.Mvvm.adapter.Sidemenu

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.custom_pro_menus
import com.obvomex.shop.Mvvm.presenter.DefaultMenuClick
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.Utils
import com.obvomex.shop.Mvvm.utils.getProgressDrawable
import com.obvomex.shop.R
import com.bumptech.glide.Glide

class CustomerDefaultMenuListAdapter(
    private val mContext: Context,
    private var defaultMenuItem: ArrayList<custom_pro_menus>,
    private var defaultMenuClick: DefaultMenuClick
) : RecyclerView.Adapter<CustomerDefaultMenuListAdapter.ViewHolder>() {
    /**
     * The adapter keeps the list object it was given, so clearing it also empties the caller's
     * list; if menu is that same object, clear runs first and the list ends up empty.
     */
    fun updateMultiList(menu: java.util.ArrayList<custom_pro_menus>) {
        defaultMenuItem.clear()
        defaultMenuItem.addAll(menu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val listItem = LayoutInflater.from(parent.context)
            .inflate(R.layout.infulate_defaultmenu_item, parent, false)
        return ViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each position indexes straight into the backing list, so it must stay within
        // getItemCount.
        val dataItem = defaultMenuItem[position]
        holder.bind(dataItem, mContext, defaultMenuClick)
    }

    override fun getItemCount(): Int {
        return defaultMenuItem.size

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressdrawable: CircularProgressDrawable = getProgressDrawable(itemView.context)
        private var tvDefaultMenuItem: TextView = itemView.findViewById(R.id._menuItemDefault)
        private var rlDefault: RelativeLayout = itemView.findViewById(R.id._relativeDefault)
        private var ivMenu: ImageView = itemView.findViewById(R.id._imageMenu)
        /**
         * This is reloaded on every bind; when the lookup throws, the assignment is skipped and a
         * recycled holder keeps the style from its previous bind, or null on first use.
         */
        private var baseStyle: BaseStyle? = null
        fun bind(
            defaultMenu: custom_pro_menus,
            context: Context,
            defaultMenuClick: DefaultMenuClick
        ) {
            Log.e("MenuType","4")
            try {
                // Any missing store or theme throws a NullPointerException here, which is printed
                // and ignored.
                baseStyle =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            } catch (e: Exception) {
                e.printStackTrace()
            }
            /*Menu Item icon*/
            try {
                var image_url = ""
                var flatIconType: String? = ""
                val icon_type = defaultMenu.item_icon_type
                // Only these four icon types set a directory; any other value leaves both strings
                // empty, so the icon is hidden below.
                when (icon_type) {
                    "bold" -> {
                        flatIconType =
                            NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.bold
                        // With aws_url "A", a bold directory "B" and item_icon "c.png", the URL is
                        // "A/B/c.png".
                        image_url =
                            NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + flatIconType + "/" + defaultMenu.item_icon
                    }
                    "light" -> {
                        flatIconType =
                            NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.light
                        image_url =
                            NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + flatIconType + "/" + defaultMenu.item_icon
                    }
                    "regular" -> {
                        flatIconType =
                            NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.regular
                        image_url =
                            NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + flatIconType + "/" + defaultMenu.item_icon
                    }
                    "flaticon" -> {
                        // Safe calls plus toString turn a missing store or id into the text
                        // "null", yet the URL line still dereferences the store with !!.
                        var usrid = NewSharedPreference.getInstance().selectedNewStore?.user_id.toString()
                        var appid = NewSharedPreference.getInstance().selectedNewStore?.app_id.toString()
                        // A null flaticon directory makes flatIconType null, so the !! check below
                        // throws and the icon is set to GONE instead of INVISIBLE.
                        flatIconType = NewSharedPreference.getInstance().selectedNewStore?.aws_directory?.icons?.flaticon
                        image_url =NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + usrid +"/"+ appid +"/"+ flatIconType + "/" + defaultMenu.item_icon
                    }
                }

                try {
                    // A successful branch always yields a URL containing "/", so a non-empty
                    // directory is what mainly decides whether Glide runs.
                    if (flatIconType!!.toString() != "") {
                        if (image_url != "") {
                            ivMenu.visibility = View.VISIBLE
                            Glide.with(context)
                                .load(image_url)
                                .into(ivMenu)
                            Log.e("image_url_Menu3", image_url)
                        } else {
                            ivMenu.visibility = View.INVISIBLE
                        }
                    } else {
                        ivMenu.visibility = View.INVISIBLE
                    }
                }
                catch(e: Exception){
                    ivMenu.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            /*Menu Item Text*/
            try {
                // Only status 1 shows the row; for other values the text is not reassigned, so a
                // recycled holder keeps its old text while collapsed.
                if (defaultMenu.status == 1) {
                    rlDefault.visibility = View.VISIBLE
                    tvDefaultMenuItem.text = defaultMenu.item_name
                } else {
                    rlDefault.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            /*Menu text and icon Color*/
            /*Menu Item Text color*/
            try {
                var alphavalue = "ff"
                var alphaColor = ""
                try {
                    alphavalue = String.format(
                        "%.0f",
                        ((baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.alpha.toString().toDouble() / 1 * 100))
                    ) //alpha convert
                    // The hex loses its "#" and is prefixed with whatever Utils.ChangeAlphavalue
                    // returns for the percentage string.
                    alphaColor = Utils.ChangeAlphavalue(alphavalue) + baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.hex.toString().replace("#","")
                    Utils.setTextColor(
                        alphaColor,
                        tvDefaultMenuItem
                    )
                    try {
                        val flat_icon_color = defaultMenu.item_icon_flaticon_color
                        Log.e("flat icon", flat_icon_color)
                        // The icon is tinted only when its flaticon color is "Blank" or "black";
                        // other values keep Glide's original colors.
                        if ((flat_icon_color.equals("Blank"))
                            || (flat_icon_color.equals("black"))
                        )
                            Utils.setColorFilter(
                            alphaColor,
                            ivMenu
                        )
                    }
                    catch (e: java.lang.Exception) {
                        // Any exception while reading or logging the flaticon color tints the icon
                        // anyway, whatever its color value.
                        Utils.setColorFilter(
                            alphaColor,
                            ivMenu
                        )
                    }
                }
                catch (e: java.lang.Exception) {
                    // baseStyle!! throws if no style was loaded; that exception is caught by the
                    // outer handler, leaving text and icon colors unchanged.
                    Utils.setTextColor(
                        baseStyle!!.header_secondary_color,
                        tvDefaultMenuItem
                    )
                    val flat_icon_color = defaultMenu.item_icon_flaticon_color
                    Log.e("flat icon", flat_icon_color)
                    if ((flat_icon_color.equals("Blank"))
                        || (flat_icon_color.equals("black"))
                    )
                        Utils.setColorFilter(
                            baseStyle!!.header_secondary_color,
                            ivMenu
                        )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try
            {
                // Setting the listener on each bind replaces the one from the holder's previous
                // item, so a click always reports the item bound last.
                rlDefault.setOnClickListener {
                    try {
                    // A null slug, post_type, item_name, web_view_settings or show_web_view_header
                    // makes !! throw, so the click is dropped and only the stack trace is printed.
                    // The header flag goes through toInt and back to a string, while the other
                    // settings use toString, so their nulls arrive as "null".
                    defaultMenuClick.defaultItemMenuClick(
                        defaultMenu.item_type,
                        defaultMenu.slug!!,
                        defaultMenu.post_type!!,
                        defaultMenu.individual_selected_item_id,
                        defaultMenu.item_title,
                        defaultMenu.rest_base,
                        defaultMenu.item_name!!,
                        defaultMenu.web_view_url,
                        defaultMenu.web_view_settings!!.show_app_header.toString(),
                        defaultMenu.web_view_settings.show_web_view_header!!.toInt()
                            .toString(),
                        defaultMenu.web_view_settings.show_web_view_footer.toString(),
                        defaultMenu.web_view_settings.hide_html_element_by_class.toString(),
                        defaultMenu.web_view_settings.hide_html_element_by_id.toString()

                    )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            catch(e:Exception){
                e.printStackTrace()
            }
        }
    }
}
