/*
 * Sets up a chat screen based on a ChatConfig, following the ChatView contract. Callers pass the
 * config and an events listener first, then call initChat or launchChat, which dereference the
 * config with !! and so need it set beforehand. initChat validates the fields each chat type needs
 * and throws IllegalStateException when one is missing. For script and URL chats it also makes
 * sure an AMSChatWebView exists, gives it the listener, shows it and loads content. launchChat
 * only validates the TAWK_CHAT fields.
 */
package com.obvomex.chatlibrary

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.x0_2
import com.obvomex.shop.R
import chat.AMSChatType
import chat.ChatConfig
import chat.ChatEventsListener
import chat.ChatView

class AMSChatViewImpl : RelativeLayout, ChatView {

    /**
     * Stays null until setChatConfig is called.
     */
    private var chatConfig: ChatConfig? = null
    private var chatEventsListener: ChatEventsListener? = null
    private var chatHelper: x0_2? = null
    /**
     * Taken from this view's own layout, and stays null if that layout has no chat_webview1. In
     * that case initChat inflates one into the activity.
     */
    private var chatWebView: AMSChatWebView? = null

    constructor(context: Context) : super(context) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupView(context)
    }

    /**
     * Both constructors share this setup, so the layout is inflated and the web view looked up
     * however the view is created.
     */
    private fun setupView(context: Context) {
        fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.chat_view, this, true)

        chatWebView = findViewById(R.id.chat_webview1)
    }


    override fun setChatEventsListener(v: ChatEventsListener?) {
        chatEventsListener = v
    }

    fun setChatView(chatwebView: AMSChatViewImpl) {

    }

    fun initChat(context: Context, activity: FragmentActivity) {
        // Each call builds a new x0_2, replacing any earlier one.
        chatHelper = x0_2(context, activity)

        Log.i(
            "ChatLibrary",
            this.chatConfig!!.chatType.toString() + "in init chat "
        )
        if (chatConfig != null) {
            if (chatConfig!!.chatType == null) {
                throw IllegalStateException("The Chat Type need to be specific")
            }
            var varUrl: String
            var varScript: String

            // TAWK_CHAT, FRESH_CHAT and CRISP_CHAT only check their required fields and load
            // nothing. CHAT_SCRIPT loads wrapped HTML, and any other type is treated as a URL
            // chat.
            when (chatConfig!!.chatType) {
                AMSChatType.CHAT_SCRIPT -> {
                    // isNullOrEmpty rejects both a null script and "".
                    if (chatConfig?.chatScript.isNullOrEmpty()) {
                        throw IllegalStateException("Chat Script cannot be null")
                    } else {
                        // The fallback inflates chat_view into the activity's content root at full
                        // size. The cast requires that layout's root to be an AMSChatWebView.
                        if (chatWebView == null) {
                            Log.i("ChatLibrary", "AMSWebView - Custom Chat created")
                            val container: ViewGroup =
                                activity.window.decorView.findViewById(android.R.id.content)
                            val inflater: LayoutInflater = LayoutInflater.from(activity)
                            // attachToRoot is false, so addView below attaches the view with
                            // explicit MATCH_PARENT sizes.
                            chatWebView =
                                inflater.inflate(R.layout.chat_view, container, false) as AMSChatWebView
                            container.addView(chatWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)


                        }
                        // The listener is copied here on each call, so a later
                        // setChatEventsListener does not reach the web view until initChat runs
                        // again.
                        chatWebView!!.setChatEventListener(chatEventsListener)
                        varScript = chatConfig?.chatScript!!
                        // AMSChatWebView starts as GONE, so it has to be shown before content
                        // appears.
                        chatWebView!!.setVisibility(View.VISIBLE)
                        Log.i("ChatLibrary", "Inside Webview  Custom Script")
                        Log.i(
                            "ChatLibrary",
                            "$varScript Webview - "
                        )
                        try {
                            if (varScript.isNotEmpty()) {
                                // The script goes in the head of a minimal page. For example,
                                // "<script>x()</script>" becomes
                                // "<html><head><script>x()</script></head><body></body></html>".
                                var htmlData = "<html>"
                                htmlData = htmlData + "<head>"
                                htmlData = htmlData + varScript
                                htmlData = htmlData + "</head>"
                                htmlData = htmlData + "<body></body></html>"

                                // The base URL gives the page an http origin, so relative URLs in
                                // the script resolve against it. Passing a null history URL leaves
                                // no real entry for back navigation.
                                chatWebView!!.webView.loadDataWithBaseURL(
                                    "http://localhost/android/",
                                    htmlData,
                                    "text/html",
                                    "UTF-8",
                                    null)
                                }
                        } catch (e: Exception) {
                            // Load failures are printed and swallowed, and the web view is already
                            // visible at that point.
                            e.printStackTrace()
                        }
                        Log.i("ChatLibrary", "AMSWebView - Chat")
                    }
                }
                AMSChatType.TAWK_CHAT -> {
                    Log.i("ChatLibrary", "AppID" + chatConfig!!.appId)
                    // The API key is never logged: the line shows "****" when a key is present and
                    // nothing when it is absent.
                    Log.i("ChatLibrary", "ApiKey" + if (chatConfig!!.apiKey.isNullOrEmpty()) "" else "****")
                    // Both the app ID and the API key must be non-empty, and either one being null
                    // or "" throws.
                    if (chatConfig?.appId.isNullOrEmpty() || chatConfig?.apiKey.isNullOrEmpty()) {
                        throw IllegalStateException("AppId, ApiKey  cannot be null")
                    }
                }

                AMSChatType.FRESH_CHAT -> {
                    if (chatConfig?.licenceNumber.isNullOrEmpty()
                    ) {
                        throw IllegalStateException("Licence Number cannot be null")
                    }

                }
                AMSChatType.CRISP_CHAT -> {
                    if (chatConfig?.accountKey.isNullOrEmpty()
                    ) {
                        throw IllegalStateException("Account Key  cannot be null")
                    }
                }
                else -> {
                    Log.i("ChatLibrary", "AMSWebView - Chat")
                    // Any chat type not matched above needs a non-empty chatUrl.
                    if (chatConfig?.chatUrl.isNullOrEmpty()) {
                        throw IllegalStateException("Chat Url cannot be null")
                    } else {

                        // This is the same fallback inflation as in the script case, so whichever
                        // branch runs first creates the shared chatWebView.
                        if (chatWebView == null) {
                            Log.i("ChatLibrary", "AMSWebView - Chat created")

                            val container: ViewGroup =
                                activity.window.decorView.findViewById(android.R.id.content)
                            val inflater: LayoutInflater = LayoutInflater.from(activity)
                            chatWebView =
                                inflater.inflate(R.layout.chat_view, container, false) as AMSChatWebView
                            container.addView(chatWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

                        }
                        chatWebView!!.setChatEventListener(chatEventsListener)
                        varUrl = chatConfig?.chatUrl!!
                        chatWebView!!.setVisibility(View.VISIBLE)

                            Log.i("ChatLibrary", "Inside Webview  ")
                            Log.i(
                                "ChatLibrary",
                                "$varUrl Webview - "
                            )
                            if (varUrl.isNotEmpty()) {
                                chatWebView!!.webView.loadUrl(varUrl)
                        }


                    }
                }
            }


        } else {
            throw IllegalStateException("The Chat Value need to be specific")
        }
    }

    /**
     * Replaces the helper and validates the config only for TAWK_CHAT. Every other type returns
     * without doing anything, and the web view is never touched.
     */
    fun launchChat(context: Context, activity: Activity) {
        chatHelper = x0_2(context, activity)
        Log.i("ChatLibrary",this.chatConfig!!.chatType.toString() +"in launch chat " )
                when (chatConfig!!.chatType) {
                    AMSChatType.TAWK_CHAT -> {
                        Log.i("ChatLibrary","AppID" + this.chatConfig!!.appId);
                        Log.i("ChatLibrary","ApiKey" + if (this.chatConfig!!.apiKey.isNullOrEmpty()) "" else "****");

                        if (this.chatConfig!!.appId.isNullOrEmpty() || this.chatConfig!!.apiKey.isNullOrEmpty()) {
                            throw IllegalStateException("AppId, ApiKey  cannot be null")
                        }
                    }
                    else -> {}
            }
        }


    /**
     * Only stores the config, so a new config has no effect until initChat or launchChat runs
     * again.
     */
    override fun setChatConfig(chatValue: ChatConfig) {
        chatConfig = chatValue
    }

}
