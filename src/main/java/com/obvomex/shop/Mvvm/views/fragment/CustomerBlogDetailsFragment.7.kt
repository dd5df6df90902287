package com.obvomex.shop.Mvvm.views.fragment

import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvomex.baselibrary.custompages.AMSCustomPageListener
import com.obvomex.baselibrary.custompages.AMSPageListValue
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.presenter.BlogClickInterface
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.BlogList.BlogListViewModel
import com.obvomex.shop.RoomDatabase.AppDataBase
import com.obvomex.shop.RoomDatabase.CartTableEntity
import com.obvomex.shop.Utils.Helper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerBlogDetailsFragment : Fragment(), BlogClickInterface, AMSCustomPageListener {

    private var progressBar: ProgressBar? = null
    private var webView: WebView? = null

    private var adapterClick: BlogClickInterface? = null
    private var cartMarker: TextView? = null
    private lateinit var viewModel: BlogListViewModel
    private var _openState: Int? = 1

    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    private var arguments: Bundle? = null

    /**
     * A null value is encoded as the text "null", not as an empty string.
     */
    private fun htmlText(value: Any?): String = TextUtils.htmlEncode(value.toString())

    private fun observeCustomPostDetails(model: BlogListResponseModel) {

        progressBar!!.visibility = View.GONE
        webView!!.visibility = View.VISIBLE
        try {
            val rendered = model.content!!.rendered
            // fromHtml decodes entities in the title, then htmlText re-encodes the plain text, so
            // tags in a title show as text instead of becoming markup inside the h3.
            val title = htmlText(Html.fromHtml(model.title!!.rendered, Html.FROM_HTML_MODE_LEGACY).toString())
            var date: String
            // Uses the store's date_format first. Any exception, including a missing store, falls
            // back to the plain conversion. The "T" between date and time is swapped for a space
            // before either parse.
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
            // Videos are sized to a third of the screen width minus 10 px. For example, 1080 px
            // gives 350 px.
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
     * Each call triggers a new fetch and adds three more observers. They are bound to the
     * activity's lifecycle, so they outlive this fragment's view.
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

            // Only the first item is shown. An empty response list throws here.
            val rendered = it[0].content!!.rendered
            val title = htmlText(Html.fromHtml(it[0].title!!.rendered, Html.FROM_HTML_MODE_LEGACY).toString())
            var date: String
            date = try {
                Helper.exactDateFormat(
                    NewSharedPreference.getInstance().selectedNewStore!!.date_format,
                    arguments!!.getString("date")!!.replace("T", " ")
                )
            } catch (e: Exception) {
                Helper.ChangeDateToString(arguments!!.getString("date")!!.replace("T", " "))
            }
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
     * Pairs the i-th '[' with the i-th ']' over the smaller of the two counts, so all three
     * branches do the same thing. For example, "a[b]c[d]" gives ["[b]", "[d]"], and the nested
     * "[a[b]]" (opening 1,3; closing 5,6) gives "[a[b]" and "[b]]". When a ']' comes before its
     * '[', as in "]x[", substring(2, 1) throws.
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
        // Resets the open state each time the fragment returns to the foreground.
        _openState = 1
    }

    private fun getDataFromCartTable() {
        // Handler() binds to the looper of the calling thread, so the cart rows, read on the io
        // scheduler, are applied on that thread.
        val h = Handler()
        var dbRoom: AppDataBase? = null

        dbRoom = AppDataBase.getAppDatabase(requireActivity())
        Observable.fromCallable {
            dbRoom?.roomDao()?.getProducts()
        }.doOnNext {

            h.post {

                // The list is rebuilt from scratch on each read, so it mirrors the table's rows,
                // one entry per row. The row count is shown, not summed quantities.
                arrCartData.clear()
                // With an empty table the marker is left untouched and keeps whatever it showed
                // before.
                if (!it!!.isEmpty()) {
                    var i = 0
                    while (i < it.size) {
                        val cartTableEntity2 = it[i]
                        val cartuplate = CartTableEntity(
                            cartTableEntity2.id,
                            cartTableEntity2.productID,
                            cartTableEntity2.productVariation,
                            cartTableEntity2.productNanme,
                            cartTableEntity2.productImage,
                            cartTableEntity2.productPrice,
                            cartTableEntity2.productSaleprice,
                            cartTableEntity2.stockQuantity,
                            cartTableEntity2.productManageStock,
                            cartTableEntity2.productSoldIndividually,
                            cartTableEntity2.productStatus,
                            cartTableEntity2.productOnsale,
                            cartTableEntity2.productQuantity,
                            cartTableEntity2.productCategory,
                            cartTableEntity2.productParent_id,
                            cartTableEntity2.productRewards,
                            cartTableEntity2.amsPriceToDisplay,
                            cartTableEntity2.variationId,
                            cartTableEntity2.status,
                            cartTableEntity2.virtual,
                            cartTableEntity2._productType,
                            cartTableEntity2._amsDiscountPercentage,
                            cartTableEntity2.regular_price,
                            cartTableEntity2._productRating,
                            cartTableEntity2._productDefault
                        )
                        var quantity2 = cartTableEntity2.productQuantity.toInt()
                        arrCartData!!.add(cartuplate)
                        Log.e("string", arrCartData.toString())

                        // If no item added in cart than cart box will be hidden.
                        if (arrCartData.isEmpty()) {
                            cartMarker!!.visibility = View.GONE
                        } else {
                            cartMarker!!.visibility = View.VISIBLE
                            // This is updated on every pass, so after the loop the marker holds
                            // the total row count.
                            cartMarker!!.text = arrCartData.size.toString()
                        }
                        ++i
                    }
                }

            }



        }.subscribeOn(Schedulers.io())!!.observeOn(AndroidSchedulers.mainThread()).subscribe()


    }


    override fun onGalleyItemClick(imageList: MutableList<String>, position: Int, imageView: ImageView) {
        Log.e("------Clicked-------", "yes")
    }

    override fun onItemClick(positionItem: AMSPageListValue) {
        Log.e("------Clicked-------", "yes")
        // Forwards only when a listener is set. A null itemId or itemTitle throws here, before any
        // navigation.
        adapterClick?.let { adapterClick ->
            adapterClick.adapterClickBlog("blog", positionItem.itemId!!.toString(), positionItem.itemTitle!!.toString())
        }

        val enableWebViewInterface = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool
        // Only the value 1 counts as enabled. Null or any other value takes the else path.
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
            // Only this branch catches exceptions from _clickNormalBlog. In the branch above they
            // propagate to the caller.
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

}
