package com.obvomex.baselibrary.language

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import model.AMSLanguageValue
import model.LanguageItem
import theme.appFontFamily

/**
 * One row of the language list: the language's English and own names and a radio button, on for
 * the current language. A tap makes [item] the chosen language and hands its code to the view's
 * onLanguageSelected.
 */
@Composable
fun LanguageItemContent(
    item: LanguageItem,
    selectedItem: LanguageItem,
    selectedItemState: LanguageItem,
    amsLanguageValue: AMSLanguageValue,
    view: AMSLanguageView
) {
    val pick = {
        amsLanguageValue.language = item.englishName
        view.onLanguageSelected?.invoke(item.code)
        Unit
    }
    Row(
        modifier = Modifier
            .padding(bottom = 1.dp)
            .fillMaxWidth()
            .background(view.backgroundColor)
            .clickable(onClick = pick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp).weight(1f)) {
            Text(text = item.englishName, color = view.textColor, fontSize = 14.sp, fontFamily = appFontFamily)
            Text(text = item.nativeName, color = view.textColor, fontSize = 11.sp, fontFamily = appFontFamily)
        }
        RadioButton(selected = item === selectedItem || item === selectedItemState, onClick = pick)
    }
}
