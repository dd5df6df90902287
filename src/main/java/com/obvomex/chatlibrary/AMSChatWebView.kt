/*
 * Hosts a chat WebView inside a RelativeLayout that starts hidden until a caller makes it visible.
 * The constructor starts the WebView with no cache, form data or history, and allows JavaScript,
 * DOM storage and popup windows. It installs ChatWebChromeClient, ChatWebViewClient and
 * ChatGlobalLayoutListener, each given this view. Its public fields (file URI, file path callback,
 * keyboard flag, saved bottom padding and listener) are the state those helpers read and write.
 * The view reports itself as a text editor and destroys its WebView when detached.
 */
package com.obvomex.chatlibrary

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import logging.AppLogger
import com.obvomex.shop.R
import chat.ChatEventsListener
import chat.ChatGlobalLayoutListener
import chat.ChatWebChromeClient
import chat.ChatWebViewClient

class AMSChatWebView : RelativeLayout {
    var webView: WebView
    private lateinit var progressBar: ProgressBar
    var chatContext : Context? = null
    val initialFlag = 1
    public var fileUri : Uri? = null
    /**
     * Its type matches the callback that WebChromeClient.onShowFileChooser hands out for returning
     * chosen files.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var keyboardShowing:Boolean = false
    /**
     * Holds the WebView's bottom padding from the layout, read before the layout listener is
     * registered and can change it.
     */
    var paddingBottomWebview:Int = 0

    var chatListener: ChatEventsListener? = null


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        fitsSystemWindows = true
        visibility = GONE
        isFocusable = true;
        isFocusableInTouchMode = true;
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.activity_chat, this, true)
        webView = findViewById<WebView>(R.id.webviewchat)
        progressBar = findViewById<ProgressBar>(R.id.progressBar)

        progressBar.visibility = View.GONE
        webView.settings.javaScriptEnabled = true;
        webView.settings.domStorageEnabled = true;
        webView.settings?.allowFileAccess = true;
        // Clearing cache, form data and history, along with LOAD_NO_CACHE, means each chat session
        // fetches fresh content.
        webView.clearCache(true)
        webView.clearFormData();
        webView.clearHistory()
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE;
        webView.isHorizontalScrollBarEnabled = true;
        // With multiple windows on, window.open requests go to the chrome client's onCreateWindow
        // instead of loading in place.
        webView.settings.setSupportMultipleWindows(true);
        webView.isVerticalScrollBarEnabled = true;
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.settings.loadsImagesAutomatically = true;
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        this.paddingBottomWebview = webView.paddingBottom.toInt()
        this.chatContext= context

        webView.webChromeClient = ChatWebChromeClient(this)
        webView.webViewClient = ChatWebViewClient(this)
        AppLogger.log("ChatLibrary",this.getActivity().toString() + "Inside chat get Activity ")

        this.paddingBottomWebview = webView.paddingBottom.toInt()
        // A global layout listener fires on every layout pass of the view tree, not just once.
        this.webView.getViewTreeObserver().addOnGlobalLayoutListener(ChatGlobalLayoutListener(this))

        }


    fun setChatEventListener(y: ChatEventsListener?) {
        chatListener = y
    }

    /**
     * Walks the ContextWrapper chain to find the Activity, and returns null for a context with no
     * Activity, such as the application context.
     */
    private fun getActivity(): Activity? {
        var context: Context? = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }



    @Override
    override fun onCheckIsTextEditor(): Boolean {
        return true;
    }



    @Override
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // fullEditor false gives a minimal connection with no editable buffer. The IME shows a
        // Done key for plain text input.
        val ic = BaseInputConnection(this, false);
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;

        outAttrs.inputType = EditorInfo.TYPE_CLASS_TEXT

        return ic;
    }



    override fun onDetachedFromWindow() {
        // The WebView is destroyed before super, so this instance cannot load content again if the
        // view is re-attached later.
        webView.destroy()
        super.onDetachedFromWindow()
    }


}
