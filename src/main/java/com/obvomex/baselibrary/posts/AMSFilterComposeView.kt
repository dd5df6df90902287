/*
 * Shows a two-pane filter sheet inside a RelativeLayout. The left list picks a FilterModel
 * category, the right list shows that category's values narrowed by a search field, and a bottom
 * row offers Clear and Apply. The constructor inflates a layout holding a ComposeView. Callers
 * then hand in the listener and the model list and call mainContent, which sets the Compose
 * content. Tapping a value flips its isSelected flag directly on the shared model objects, so
 * Apply passes the same mutated list to the listener.
 */
package com.obvomex.baselibrary.posts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import com.obvomex.shop.R
import filters.AMSPostListCallback
import filters.FilterModel
import logging.AppLogger
import theme.appFontFamily
import theme.buttonBrush
import theme.getTheme
import java.util.Locale

class AMSFilterComposeView : RelativeLayout {

    /**
     * Receives clearFilter and applyFilter from the bottom buttons; while null, those taps do
     * nothing.
     */
    private var amslistener: AMSPostListCallback? = null
    /**
     * Host for the Compose tree, looked up in the inflated layout; if findViewById returns null,
     * the safe call makes mainContent do nothing.
     */
    private var composeFilterView: ComposeView? = null
    /**
     * Held by reference, not copied, so isSelected changes made by taps land in the caller's list.
     * It is not Compose state, so replacing it after mainContent does not by itself trigger
     * recomposition.
     */
    private var filterModel: MutableList<FilterModel> = mutableListOf()
    /**
     * Fallback category index used until the user taps a category; it starts at 0 and keeps its
     * last value across compositions.
     */
    private var selectedIndex: Int = 0
    private val color = Color.Black
    private val colorFilter: ColorFilter

    private val borderColor = Color("#a1a1a1".toColorInt())
    private val labelColor = Color("#b0b0b0".toColorInt())
    private val titleStyle =
        TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Companion.SemiBold,
            fontFamily = appFontFamily
        )
    private val bodyStyle =
        TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Companion.Normal,
            fontFamily = appFontFamily
        )
    private val labelStyle =
        TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Companion.SemiBold,
            color = labelColor,
            fontFamily = appFontFamily
        )

    private val clearStyle =
        TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Companion.SemiBold,
            color = Color.White,
            fontFamily = appFontFamily
        )
    private val applyStyle =
        TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Companion.SemiBold,
            color = color,
            fontFamily = appFontFamily
        )

    private val hintStyle =
        TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Companion.SemiBold,
            color = Color("#b0b0b0".toColorInt()),
            fontFamily = appFontFamily
        )
    /**
     * Last accepted search text; it is only echoed into log lines.
     */
    private var searchHint: String = ""

    /**
     * Set inside setContent on first composition; reading it before mainContent has composed
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var textState: MutableState<TextFieldValue>

    /**
     * Border colour of the Clear button, read during composition, so it should be set before
     * mainContent.
     */
    private var AMSColor_207 = Color("#cfcfcf".toColorInt())

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // colorFilter is a val, so it has to be assigned in this, the only constructor.
        colorFilter = ColorFilter.tint(borderColor, BlendMode.SrcIn)
        fitsSystemWindows = true
        val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true adds the inflated layout as a child of this view, which lets the
        // findViewById below reach the ComposeView.
        mInflater.inflate(R.layout.ams_compose_view, this, true)
        composeFilterView = findViewById(R.id.composeViewMain)
    }

    fun setFilterListener(amslistener: AMSPostListCallback) {
        this.amslistener = amslistener
    }

    fun setFilterModel(filterModel: MutableList<FilterModel>) {
        this.filterModel = filterModel
    }

    /**
     * Not Compose state, so a new colour shows only at the next composition.
     */
    fun setColor_207(color: Color) {
        this.AMSColor_207 = color
    }

    fun getColor_207(): Color {
        return AMSColor_207
    }

    /**
     * Must run after setFilterModel, since the empty check and every list read filterModel at
     * composition time.
     */
    fun mainContent() {
        composeFilterView?.apply {
            setContent {
                // remember keeps one search state across recompositions, and it is assigned before
                // FilterContent so SearchView finds it initialized.
                textState = remember { mutableStateOf(TextFieldValue("")) }
                // An empty model renders nothing at all, not even the Clear and Apply buttons.
                if (filterModel.size > 0) {
                    FilterContent()
                }
            }
        }
    }

    @Composable
    fun FilterContent() {
        Column {
            // weight(1f) gives the two panes all the height left after the button row.
            Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // Null means no category has been tapped yet; keying on filterModel resets it when
                // a different list instance is present at recomposition.
                val selectedState = remember(filterModel) { mutableStateOf<Int?>(null) }
                // Weights 0.6 and 1 split the width, so the category pane gets 0.6/1.6, that is
                // 37.5 percent.
                Box(modifier = Modifier.weight(0.6f)) {
                    // The last flagged category wins: with isSelected on indexes 1 and 3,
                    // selectedIndex ends as 3. With none flagged, it keeps its previous value.
                    for (index in 0 until filterModel.size) {
                        if (filterModel[index].isSelected) {
                            selectedIndex = index
                        }
                    }
                    // A tapped category overrides the one flagged in the model.
                    selectedState.value?.let { selectedIndex = it }
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxHeight()
                            .background(Color("#ebebeb".toColorInt()), RectangleShape)
                    ) {
                        items(filterModel.size) { index ->
                            Text(
                                text = filterModel[index].name ?: "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { selectedState.value = index }
                                    .padding(16.dp),
                                style = if (index == (selectedState.value ?: selectedIndex)) titleStyle else bodyStyle
                            )
                        }
                    }
                }
                Box(modifier = Modifier.background(Color.White).weight(1f)) {
                    Column {
                        SearchView()
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 15.dp)
                                .height(1.dp)
                                .background(Color("#ebebeb".toColorInt()))
                        )
                        // Assigned inside the LazyColumn content lambda before any row lambda
                        // reads it.
                        lateinit var filteredValues: ArrayList<FilterModel>
                        LazyColumn(modifier = Modifier.fillMaxHeight()) {
                            // Reading selectedState and textState here makes the list recompose
                            // when either changes; a category with null values shows an empty
                            // list.
                            val values = filterModel[selectedState.value ?: selectedIndex].values ?: ArrayList()
                            val query = textState.value.text
                            AppLogger.log("Base Library", "------------------$searchHint : $query")
                            val list: ArrayList<FilterModel>
                            if (query.isEmpty()) {
                                // Without a query, the category's own list is shown, so taps
                                // mutate it in place.
                                list = values as ArrayList<FilterModel>
                            } else {
                                list = ArrayList()
                                for (item in values) {
                                    // Case-insensitive substring match in the default locale: the
                                    // query "RE" matches "Red" and "Green" but not "Blue".
                                    val name = (item.name ?: "").lowercase(Locale.getDefault())
                                    if (name.contains(query.lowercase(Locale.getDefault()))) {
                                        AppLogger.log("Base Library", "---------Result---------$searchHint")
                                        // The filtered list holds the same FilterModel objects, so
                                        // toggling a row here still changes the model.
                                        list.add(item)
                                    }
                                }
                            }
                            filteredValues = list
                            // One row per matching value; index points into the filtered list, not
                            // into the category's full values.
                            items(list.size) { index ->
                                // A tap toggles the value's isSelected, which Apply hands on.
                                val selected = remember(filteredValues[index]) { mutableStateOf(filteredValues[index].isSelected) }
                                Text(
                                    text = filteredValues[index].name ?: "",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // The remembered state drives the bold style, because
                                            // changing the model flag alone would not trigger
                                            // recomposition.
                                            selected.value = !selected.value
                                            filteredValues[index].isSelected = selected.value
                                        }
                                        .padding(16.dp),
                                    style = if (selected.value) titleStyle else bodyStyle
                                )
                            }
                        }
                    }
                }
            }
            // Each button has weight 1, so Clear and Apply get equal widths.
            Row(
                modifier = Modifier.fillMaxWidth().background(Color.White),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceEvenly
            ) {
                Box(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 23.dp)
                        .fillMaxWidth()
                        .weight(1f)
                        .background(Color.White, RoundedCornerShape(6.dp))
                        .border(1.dp, AMSColor_207, RoundedCornerShape(6.dp))
                        .clip(RoundedCornerShape(6.dp))
                        .clickable { amslistener?.clearFilter() }
                ) {
                    Text(
                        text = "Clear",
                        modifier = Modifier.align(Alignment.Center).padding(12.dp),
                        color = labelColor,
                        style = clearStyle
                    )
                }
                Box(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 20.dp, end = 20.dp, bottom = 23.dp)
                        .fillMaxWidth()
                        .weight(1f)
                        .background(brush = buttonBrush(getTheme()!!), shape = RoundedCornerShape(6.dp))
                        .clip(RoundedCornerShape(6.dp))
                        .clickable { amslistener?.applyFilter(filterModel) }
                ) {
                    Text(
                        text = "Apply",
                        modifier = Modifier.align(Alignment.Center).padding(12.dp),
                        color = Color.White,
                        style = clearStyle
                    )
                }
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun SearchField(state: MutableState<TextFieldValue>) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
        ) {
            Row {
                // Shared with the decoration box so it can follow the field's focus and press
                // state.
                val interactionSource = remember { MutableInteractionSource() }
                Image(
                    painter = painterResource(id = R.drawable.nc_search),
                    contentDescription = "",
                    modifier = Modifier
                        .size(15.dp)
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .align(Alignment.CenterVertically)
                )
                BasicTextField(
                    value = state.value,
                    onValueChange = { searchText ->
                        if (searchText.text.count { it == '\n' } > 0) {
                            AppLogger.log(
                                "Base Library",
                                "Enter count"
                            )
                        } else {
                            // Updating state recomposes the value list in FilterContent, which
                            // reads textState.
                            searchHint = searchText.text
                            state.value = searchText
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .padding(start = 10.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .onKeyEvent { keyEvent ->
                            // The key code is read, but the event is never consumed
                            keyEvent.nativeKeyEvent.keyCode
                            // Returning false lets the key event carry on to the text field's own
                            // handling.
                            false
                        },
                    textStyle = applyStyle,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {}),
                    singleLine = true,
                    maxLines = 1,
                    decorationBox = { innerTextField ->
                        TextFieldDefaults.TextFieldDecorationBox(
                            value = "",
                            innerTextField = innerTextField,
                            enabled = true,
                            singleLine = true,
                            visualTransformation = VisualTransformation.None,
                            interactionSource = interactionSource,
                            placeholder = {
                                if (state.value.text.isEmpty()) {
                                    // The placeholder appears only while the search text is empty.
                                    Text(text = "Search", style = hintStyle)
                                }
                            },
                            contentPadding = PaddingValues(0.dp)
                        )
                    }
                )
            }
        }
    }

    @Composable
    fun SearchView() {
        // Passes the shared textState, so this must only compose after mainContent has initialized
        // it.
        SearchField(textState)
    }
}
