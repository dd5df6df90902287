/*
 * Inflates ams_setting_view into this LinearLayout, finds each row, and wires the rows and the
 * title bar's back button to forward taps to one AMSSettingsListener. Taps are dropped until
 * setSettingListener is called, since each forwarder checks the listener for null at tap time. The
 * enable methods go through show, and the two-argument overloads also write the row's text;
 * colour, heading and left-button calls pass straight to titleBar.
 */
package com.obvomex.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import android.view.View
import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import com.obvomex.baselibrary.utils.AMSViewUtils
import com.obvomex.shop.R
import model.ColorModel
import model.GradientColor
import model.GradientType

/**
 * The settings screen's rows (chat, push notifications, terms, language, multisite, delete
 * account) under a title bar. Every row starts hidden; the host shows the ones its store enables
 * through the AMSSettings contract and hears the taps through AMSSettingsListener.
 */
class AMSSettingView : LinearLayout, AMSSettings, AMSTitleBarListener {

    /**
     * Assigned in initView, which the constructor runs, so the title-bar setters below can be used
     * as soon as the view exists.
     */
    private lateinit var titleBar: AMSTitleBar
    /**
     * Filled by findViewById in initView; the layout must contain each row's id, because the !! on
     * each click-listener line would throw otherwise.
     */
    private var chatLayout: LinearLayout? = null
    private var pushNotificationsLayout: LinearLayout? = null
    private var termsLayout: LinearLayout? = null
    private var languageLayout: LinearLayout? = null
    private var multisiteLayout: LinearLayout? = null
    private var deleteAccountLayout: LinearLayout? = null

    private var appNameTextView: TextView? = null
    private var languageTextView: TextView? = null
    private var notificationSwitch: SwitchCompat? = null


    /**
     * Stays null until setSettingListener, and is replaced on each later call, so only the most
     * recent listener gets taps.
     */
    private var settingsListener: AMSSettingsListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below search them.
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


        // Starts with a back button and the heading Settings; registering this as listener is what
        // routes the back tap to onLeftButtonClick.
        titleBar = findViewById(R.id.top_layout)
        titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        titleBar.setTitleBarListener(this)
        titleBar.setTitleBarHeading("Settings")

        chatLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.onChatClicked()
            }
        }
        pushNotificationsLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.onPushNotificationClicked()
            }
        }

        termsLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.onTermsConditionsClicked()
            }
        }

        languageLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.onLanguageClicked()
            }
        }

        multisiteLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.onMultiSiteClicked()
            }
        }


        deleteAccountLayout!!.setOnClickListener {
            if (settingsListener != null) {
                settingsListener!!.onDeleteAccountClicked()
            }
        }


    }


    override fun setSettingListener(amsSettingsInterface: AMSSettingsListener) {
        settingsListener = amsSettingsInterface
    }
    /**
     * Passes on the button type the title bar reports, so the host can tell which left button was
     * pressed.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        if (settingsListener != null) {
            settingsListener!!.onLeftButtonClicked(leftButton)
        }
    }

    override fun enableDeleteAccount(enable: Boolean) = show(deleteAccountLayout, enable)
    override fun enableNotification(enable: Boolean) = show(pushNotificationsLayout, enable)
    override fun enableLanguage(enable: Boolean) = show(languageLayout, enable)
    /**
     * The name is written whether enable is true or false, so a hidden row still carries the
     * latest text.
     */
    override fun enableLanguage(enable: Boolean, textLang: String) {
        enableLanguage(enable)
        setLanguageName(textLang)
    }
    override fun enableChat(enable: Boolean) = show(chatLayout, enable)
    override fun enableTerms(enable: Boolean) = show(termsLayout, enable)
    override fun enableMultisite(enable: Boolean) = show(multisiteLayout, enable)
    override fun enableMultisite(enable: Boolean, titleName: String) {
        enableMultisite(enable)
        setMergeAppName(titleName)
    }

    /**
     * GONE rather than INVISIBLE, so a hidden row takes no space in the list; a null row is left
     * unchanged.
     */
    private fun show(row: View?, enable: Boolean) {
        row?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Angle is copied, each colour's hex and alpha becomes a GradientColor, LINEAR and CIRCLE keep
     * their GradientType and any other type becomes NORMAL; a CIRCLE model with two colours thus
     * gives a CIRCLE ColorModel with two GradientColors.
     */
    override fun setSettingBackgroundColor(amsColorModel: AMSColorModel) {
        setSettingBackgroundColor(ColorModel(amsColorModel.colorAngle,
            amsColorModel.colorList.map { GradientColor(it.hex, it.alpha) },
            when (amsColorModel.colorType) {
                AMSViewUtils.ColorType.LINEAR -> GradientType.LINEAR
                AMSViewUtils.ColorType.CIRCLE -> GradientType.CIRCLE
                else -> GradientType.NORMAL
            }))
    }

    override fun setLanguageName(name : String){
        languageTextView?.text = name
    }

    /**
     * Only sets the checked state, leaving the row's visibility to enableNotification; the !!
     * throws if the layout had no notifications_switch.
     */
    override fun setNotificationSwitch (enable : Boolean){
        notificationSwitch!!.isChecked = enable
    }

    /**
     * Colours only the title bar; the rows are not touched.
     */
    fun setSettingBackgroundColor (amsColorModel: ColorModel){
        titleBar.setTitleBackgroundColor(amsColorModel)
    }
    override fun setLeftButton (leftButton : AMSTitleBar.LeftButtonType){
        titleBar.setLeftButton(leftButton)
    }
    override fun setMergeAppName(name: String) {
        appNameTextView?.text = name
    }
    /**
     * Replaces the Settings heading set in initView.
     */
    override fun setTitleHeading(msg: String) {
        titleBar.setTitleBarHeading(msg)
    }

}
