package com.obvomex.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R
import model.ColorModel
import settings.SettingsContract
import titlebar.TitleBarListener

class AMSSettingView : LinearLayout, TitleBarListener {

    private lateinit var titleBar: AMSTitleBar
    private var chatLayout: LinearLayout? = null
    private var pushNotificationsLayout: LinearLayout? = null
    private var termsLayout: LinearLayout? = null
    private var languageLayout: LinearLayout? = null
    private var multisiteLayout: LinearLayout? = null
    private var deleteAccountLayout: LinearLayout? = null

    private var appNameTextView: TextView? = null
    private var languageTextView: TextView? = null
    private var notificationSwitch: SwitchCompat? = null


    private var settingsListener: SettingsContract? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        isFitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is attached to this view, so it must be inflated before the findViewById
        // calls. Otherwise they return null and the `!!` click bindings below throw.
        inflater.inflate(R.layout.ams_setting_view, this, true)
        chatLayout = this.findViewById(R.id.layout_chat)
        pushNotificationsLayout = this.findViewById(R.id.layout_push_notifications)
        termsLayout = this.findViewById(R.id.layout_terms)
        languageLayout = this.findViewById(R.id.layout_language)
        multisiteLayout = this.findViewById(R.id.layout_multisite)
        deleteAccountLayout = this.findViewById(R.id.layout_delete_account)
        appNameTextView = this.findViewById(R.id.txt_site)
        var appNameStaticTextView = this.findViewById<TextView>(R.id.txt_site_head)
        languageTextView = this.findViewById(R.id.txt_language)

        var appNameTextView = this.findViewById<TextView>(R.id.txt_chat)

        notificationSwitch = this.findViewById(R.id.notifications_switch)


        // The back button and "Settings" heading are defaults. setLeftButton and setTitleHeading
        // can replace them later.
        titleBar = findViewById(R.id.top_layout)
        titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        titleBar.setTitleBarListener(this)
        titleBar.setTitleBarHeading("Settings")

        // Clicks before setSettingListener is called are dropped, not queued. The same rule
        // applies to every row below.
        chatLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.gotoChat()
            }
        }
        pushNotificationsLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.gotoPushNotification()
            }
        }

        termsLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.gotoTerms()
            }
        }

        languageLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.gotoLanguage()
            }
        }

        multisiteLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.gotoMultisite()
            }
        }


        deleteAccountLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.gotoDeleteAccount()
            }
        }


    }


    /**
     * There is one listener slot, and a later call replaces the earlier listener.
     */
    fun setSettingListener(amsSettingsInterface: SettingsContract) {
        settingsListener = amsSettingsInterface
    }
    /**
     * Title clicks, text entry, title bar actions and close clicks are ignored here; only the left
     * button is forwarded.
     */
    override fun onTitleClick() {
    }

    override fun onTextEntered(msg: String?) {
    }

    override fun onTitleBarAction(action: AMSTitleBar.TitleBarAction?) {
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType?) {
        if (settingsListener != null) {
            settingsListener!!.onLeftButtonClick(leftButton)
        }
    }

    override fun onCloseClick() {
    }
    fun setLanguageName(name : String){
        languageTextView?.text = name
    }

    /**
     * Throws if the inflated layout has no notifications_switch.
     */
    fun setNotificationSwitch (enable : Boolean){
        notificationSwitch!!.isChecked = enable
    }

    /**
     * Only the title bar is recolored, not the rest of this view.
     */
    fun setSettingBackgroundColor (amsColorModel: ColorModel){
        titleBar.setTitleBackgroundColor(amsColorModel)
    }
    fun setLeftButton (leftButton : AMSTitleBar.LeftButtonType){
        titleBar.setLeftButton(leftButton)
    }
    /**
     * Writes to the txt_site view held in the field, not to the txt_chat view found in initView.
     */
    fun setMergeAppName(name: String) {
        appNameTextView?.text = name
    }
    fun setTitleHeading(msg: String) {
        titleBar.setTitleBarHeading(msg)
    }

}
