/*
 * onViewCreated sets up AMSLanguageView's title bar and renders the language list into its compose
 * view, starting from the language stored under "language". A pick comes back through
 * onLanguageSelected, which saves that value and calls languageClick. languageClick stores and
 * applies the code, then starts the app again from SplashMvvm.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvomex.baselibrary.language.AMSLanguageView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import com.obvomex.shop.Mvvm.presenter.SelectMultiLanguage
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.Utils
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.SplashMvvm
import com.obvomex.shop.R
import model.AMSLanguageValue

/**
 * The language list (CustomerMultilanguageActivity), drawn with AMSLanguageView. A pick stores
 * the language's code and name, applies it and restarts the app from its launcher.
 */
class CustomerMultiLanguageFragment : Fragment(), SelectMultiLanguage {

    companion object {
        fun newInstance() = CustomerMultiLanguageFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_multi_language, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val languageView = view.findViewById<AMSLanguageView>(R.id.language_view)
        // Built from the language stored earlier; renderLanguages draws the list from this value.
        val value = AMSLanguageValue(NewSharedPreference.getInstance().getString("language"))
        languageView.titleBar.setTitleBarHeading(getString(R.string.language))
        languageView.titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        languageView.titleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                // Back finishes the host activity rather than popping a fragment.
                requireActivity().finish()
            }
        })
        languageView.onLanguageSelected = { code ->
            NewSharedPreference.getInstance().putString("language", value.language)
            languageClick(code)
        }
        languageView.composeView.setContent { languageView.renderLanguages(value) }
    }

    /** Stores [code] ("fr-fr") where the screens read it, applies it and restarts the app in it. */
    override fun languageClick(code: String) {
        NewSharedPreference.getInstance().putString(Constants.languageCode, code)
        Utils.applyLanguage(requireContext().applicationContext, code)
        startActivity(
            Intent(requireContext(), SplashMvvm::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        requireActivity().finish()
    }
}
