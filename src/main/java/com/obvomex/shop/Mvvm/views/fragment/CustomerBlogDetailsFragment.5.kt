package com.obvomex.shop.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvomex.baselibrary.custompages.AMSCustomPageListener
import com.obvomex.shop.Mvvm.presenter.BlogClickInterface
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

public class CustomerBlogDetailsFragment : Fragment(), BlogClickInterface, AMSCustomPageListener {
    private var _imageBack: ImageView? = null
    private var _imageHamburger: ImageView? = null
    private var _imageSearch: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _toolbarwebview: WebView? = null
    private var _tootlbarHeading: TextView? = null
    private var cartMarker: TextView? = null
    private lateinit var mContext: Context
    private var relateHamburger: RelativeLayout? = null
    private var relateCart: RelativeLayout? = null
    private var progressBar: ProgressBar? = null
    private var arguments: Bundle? = null
    private var _id: String? = null
    private var categoryId: String? = null
    private var relateBack: RelativeLayout? = null
    private var relativeSearch: RelativeLayout? = null
    private lateinit var webViewBack: ImageView
    private lateinit var webViewForward: ImageView
    var webView: WebView? = null
    var customViewContainers: FrameLayout? = null

    // Binds the views, configures the web view and the ads, and loads the blog or custom post
    // taken from the activity extras or the fragment arguments.
    fun initViews(view: View) {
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
        webView!!.webViewClient = CustomWebViewClient()


        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.allowFileAccess = true
        webView!!.settings.databaseEnabled = true
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        webView!!.settings.setGeolocationDatabasePath(requireContext().filesDir.path)
        webView!!.settings.domStorageEnabled = true
        webView!!.settings.allowContentAccess = true
        webView!!.settings.savePassword = true
        webView!!.settings.allowUniversalAccessFromFileURLs = false
        webView!!.settings.loadsImagesAutomatically = true
        webView!!.settings.setGeolocationEnabled(true)
        webView!!.settings.pluginState = WebSettings.PluginState.OFF
        webView!!.settings.mediaPlaybackRequiresUserGesture = true

        var parms = webView!!.getLayoutParams() as RelativeLayout.LayoutParams
        parms.setMargins(0, 0, 0, 0);
        webView!!.setLayoutParams(parms)

        var htmlAgent = System.getProperty("http.agent")
        htmlAgent = WebView(requireContext()).getSettings().getUserAgentString()

        webView!!.settings.userAgentString = htmlAgent

        val bundle: Bundle? = requireActivity().intent.getBundleExtra("extra");
        arguments = bundle;
        try {
            _id = bundle!!.getString("_blogId");
            Log.e("_id", _id.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            categoryId = arguments!!.getString("categoryId")?.replace("[", "")?.replace("]", "")
            Log.e("categoryId", categoryId!!)
        } catch (e: Exception) {

        }
        try {
            if (arguments == null) {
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
                            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!!.get(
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
                        observeBlogListData("include[]=" + arguments!!.getString("page_id"))
                    } else {
                        progressBar!!.visibility = View.GONE
                        webView!!.visibility = View.GONE
                        var date = ""
                        if (arguments!!.getString("date")!!.isNotBlank()) {
                            try {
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
                        val returnString: ArrayList<String> = returnsubstring(bodydata)
                        for (item in returnString) {
                            bodydata = bodydata.replace(item, "");
                        }
                        var preTag = "";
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
                        val logicalDensity = metrics.widthPixels / 3 - 10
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
                        webView!!.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
                    }
                } else if (arguments!!.containsKey("custom_post")) {
                    observeCustomPostDetails(
                        arguments!!.getString("object") + "/" + arguments!!.getString(
                            "page_id"
                        )
                    );

                }
                try {
                    if (categoryId == null) {
                        observeRelatedBlogListData(arguments!!.getString("page_id").toString())
                    } else {
                        observeRelatedBlogListData(categoryId!!)
                    }
                } catch (ez: java.lang.Exception) {
                }
            } catch (ez: java.lang.Exception) {
            }
        }

        webView?.visibility = View.GONE
    }
}
