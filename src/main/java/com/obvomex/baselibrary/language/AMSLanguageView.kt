/*
 * Shows a themed language picker. The view inflates its layout into itself, keeps references to a
 * title bar and a Compose host, and picks background, text and divider colors from the global
 * theme mode once, when the view is built. renderLanguages is a composable. It builds a fixed list
 * of languages, sorts it by English name and resolves the stored language in the given
 * AMSLanguageValue against that list. It then draws one row per language in a lazy column. Each
 * row composable receives the view itself, so the colors and the onLanguageSelected callback set
 * on the view can be reached from every row.
 */
package com.obvomex.baselibrary.language

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R
import model.AMSLanguageValue
import model.LanguageItem
import theme.AMS_BACKGROUND_DARK_COLOR
import theme.AMS_BORDER_DARK_COLOR
import theme.AMS_BORDER_LIGHT_COLOR
import theme.AMS_PRIMARY_DARK_COLOR
import theme.AMS_PRIMARY_LIGHT_COLOR
import theme.AMS_THEME_MODE
import theme.AMSTheme

class AMSLanguageView : LinearLayout {

    lateinit var titleBar: AMSTitleBar
    lateinit var composeView: ComposeView
    /**
     * These three colors are computed once, when the view is created. Switching AMS_THEME_MODE
     * afterwards leaves them unchanged until they are assigned again.
     */
    var backgroundColor: Color =
        if (AMS_THEME_MODE == AMSTheme.AMSThemeMode.DARK) AMS_BACKGROUND_DARK_COLOR else AMS_PRIMARY_LIGHT_COLOR
    var textColor: Color =
        if (AMS_THEME_MODE == AMSTheme.AMSThemeMode.DARK) AMS_PRIMARY_LIGHT_COLOR else AMS_PRIMARY_DARK_COLOR
    var dividerColor: Color =
        if (AMS_THEME_MODE == AMSTheme.AMSThemeMode.DARK) AMS_BORDER_DARK_COLOR else AMS_BORDER_LIGHT_COLOR

    /** Hears the code ("fr-fr") of the language the user picks. */
    var onLanguageSelected: ((String) -> Unit)? = null

    /**
     * This is the only constructor, and it takes the (Context, AttributeSet?) pair that the layout
     * inflater uses for views declared in XML. The init block below runs after this super call.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * Inflating with attachToRoot set to true adds the layout's children to this LinearLayout,
     * which is why findViewById on this view can find the title bar and the compose view. Both
     * lookups must come after the inflate.
     */
    init {
        fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_language_view, this, true)

        titleBar = findViewById(R.id.language_title_bar)
        composeView = findViewById(R.id.compose_view)
    }

    @Composable
    fun renderLanguages(amsLanguageValue: AMSLanguageValue) {
        // A new list of 52 items is built on every recomposition, but only the list from the first
        // composition is kept, because remember below stores it.
        val defaultLanguages = mutableListOf<LanguageItem>()
        defaultLanguages.add(LanguageItem("Afrikaans","Afrikaans","af-af","af"))
        defaultLanguages.add(LanguageItem("Albanian","shqiptare","sq-sq","sq"))
        defaultLanguages.add(LanguageItem("Arabic","العربية","ar-ar","ar"))
        defaultLanguages.add(LanguageItem("Belarusian","беларускі","be-be","be"))
        defaultLanguages.add(LanguageItem("Bulgarian","Български","bg-bg","bg"))
        defaultLanguages.add(LanguageItem("Catalan","Català","ca-ca","ca"))
        defaultLanguages.add(LanguageItem("Chinese","中國人","zh-cn","zh"))
        defaultLanguages.add(LanguageItem("Croatian","Hrvatski","hr-hr","hr"))
        defaultLanguages.add(LanguageItem("Czech","Čeština‎","cs-cs","cs"))
        defaultLanguages.add(LanguageItem("Danish","Dansk","da-da","da"))
        defaultLanguages.add(LanguageItem("Dutch","Nederlands","nl-nl","nl"))
        defaultLanguages.add(LanguageItem("English","English","en-en","en"))
        defaultLanguages.add(LanguageItem("Estonian","eesti keel","et-et","et"))
        defaultLanguages.add(LanguageItem("Finnish","Suomi","fi-fi","fi"))
        defaultLanguages.add(LanguageItem("French","Français","fr-fr","fr"))
        defaultLanguages.add(LanguageItem("Galician","galego","gl-gl","gl"))
        defaultLanguages.add(LanguageItem("Georgian","ქართული","ka-ka","ka"))
        defaultLanguages.add(LanguageItem("German","Deutsch","de-de","de"))
        defaultLanguages.add(LanguageItem("Greek","ελληνικά","el-el","el"))
        defaultLanguages.add(LanguageItem("Haitian","Ayisyen","ht-ht","ht"))
        defaultLanguages.add(LanguageItem("Hebrew","עִבְרִית","he-he","he"))
        defaultLanguages.add(LanguageItem("Hindi","हिन्दी","hi-hi","hi"))
        defaultLanguages.add(LanguageItem("Hungarian","magyar","hu-hu","hu"))
        defaultLanguages.add(LanguageItem("Icelandic","íslenskur","is-is","is"))
        defaultLanguages.add(LanguageItem("Indonesian","Bahasa Indonesia","id-id","id"))
        defaultLanguages.add(LanguageItem("Irish","Gaeilge","ga-ga","ga"))
        defaultLanguages.add(LanguageItem("Italian","Italiano","it-it","it"))
        defaultLanguages.add(LanguageItem("Japanese","日本語","ja-ja","ja"))
        defaultLanguages.add(LanguageItem("Korean","한국어","ko-ko","ko"))
        defaultLanguages.add(LanguageItem("Latvian","latviski","lv-lv","lv"))
        defaultLanguages.add(LanguageItem("Lithuanian","lietuvių","lt-lt","lt"))
        defaultLanguages.add(LanguageItem("Macedonian","македонски","mk-mk","mk"))
        defaultLanguages.add(LanguageItem("Malay","Bahasa Melayu","ms-ms","ms"))
        defaultLanguages.add(LanguageItem("Maltese","Malti","mt-mt","mt"))
        defaultLanguages.add(LanguageItem("Norwegian","norsk","nb-nb","nb"))
        defaultLanguages.add(LanguageItem("Persian","فارسی","fa-fa","fa"))
        defaultLanguages.add(LanguageItem("Polish","Polski","pl-pl","pl"))
        defaultLanguages.add(LanguageItem("Portuguese","Português","pt-pt","pt"))
        defaultLanguages.add(LanguageItem("Romanian","română","ro-ro","ro"))
        defaultLanguages.add(LanguageItem("Russian","Русский","ru-ru","ru"))
        defaultLanguages.add(LanguageItem("Slovak","slovenský","sk-sk","sk"))
        defaultLanguages.add(LanguageItem("Slovenian","slovenski","sl-sl","sl"))
        defaultLanguages.add(LanguageItem("Spanish","Español","es-es","es"))
        defaultLanguages.add(LanguageItem("Swahili","Kiswahili","sw-sw","sw"))
        defaultLanguages.add(LanguageItem("Swedish","Svenska","sv-sv","sv"))
        defaultLanguages.add(LanguageItem("Tagalog","Tagalog","tl-tl","tl"))
        defaultLanguages.add(LanguageItem("Thai","ไทย","th-th","th"))
        defaultLanguages.add(LanguageItem("Turkish","Türkçe","tr-tr","tr"))
        defaultLanguages.add(LanguageItem("Ukrainian","українська","uk-uk","uk"))
        defaultLanguages.add(LanguageItem("Urdu","اردو","ur-ur","ur"))
        defaultLanguages.add(LanguageItem("Vietnamese","Tiếng Việt","vi-vi","vi"))
        defaultLanguages.add(LanguageItem("Welsh","Cymraeg","cy-cy","cy"))

        // String.compareTo orders by UTF-16 code units, so these capitalized English names sort
        // alphabetically. For example, "Tagalog" comes before "Thai" because 'a' is less than 'h'.
        val defaultLanguagesSorted = defaultLanguages.sortedWith { languageItem1, languageItem2 ->
            languageItem1.englishName.compareTo(languageItem2.englishName)
        }

        var languages by remember { mutableStateOf(defaultLanguagesSorted) }

        // Falls back to English when no stored language matches the list
        if (amsLanguageValue.language.isEmpty() || amsLanguageValue.language == "0" || languages.firstOrNull {
                it.englishName == amsLanguageValue.language
            } == null) {
            amsLanguageValue.language = "English"
        }
        // first cannot throw here, because the check above guarantees a match and English is in
        // the list.
        val currentItem = languages.first { it.englishName == amsLanguageValue.language }
        currentItem.selected = true
        // The remember lambdas run only on the first composition. Both states start at the
        // resolved item, and later calls keep their stored item even if amsLanguageValue.language
        // changes.
        var selectedItem by remember {
            mutableStateOf(currentItem)
        }
        currentItem.selected = false
        var selectedItemState by remember {
            mutableStateOf(currentItem)
        }

        // Because padding comes after background, the inset lies inside the divider-colored area.
        // This leaves a 16 dp band of dividerColor on each side and 25.3 dp above the first row.
        val lazyListModifier =
            Modifier
                .background(dividerColor)
                .padding(start = 16.dp, top = 25.3.dp, end = 16.dp, bottom = 0.dp)
        LazyColumn(
            modifier = lazyListModifier,
        ) {
            // Rows are addressed by index only. Each row receives the current values of both
            // selection states, plus the shared AMSLanguageValue and this view.
            items(languages.size){ index ->
                LanguageItemContent(languages[index],selectedItem,selectedItemState,amsLanguageValue,this@AMSLanguageView)
            }
        }
    }
}
