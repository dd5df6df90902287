/*
 * Draws either a solid color or a linear or radial gradient into a ComposeView as a rounded,
 * clipped Box, and supplies a wrapping row layout. setGradient turns hex color strings and alpha
 * fractions into Compose colors. For the NORMAL type it draws one solid color; for other types it
 * builds color and stop lists and passes them to setGradientType, which picks the linear or radial
 * drawer. Each drawer calls setContent, so the latest call replaces whatever the view showed
 * before. SimpleFlowRow measures its children, groups them into rows that fit the maximum width,
 * and then places the rows top to bottom with the given gaps.
 */
package com.obvomex.baselibrary.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import com.obvomex.baselibrary.customViews.LinearGradient
import com.obvomex.baselibrary.customViews.RadialGradient
import kotlin.math.roundToInt

internal object AMSComposeViewUtils {

    /**
     * The offset list holds one stop position per color, as fractions produced by setGradient.
     */
    private fun setRadialGradient(
        view: ComposeView,
        colors: List<Color>,
        offset: List<Float>,
        isRound: Float
    ) {
        view.setContent {
            val gradient = RadialGradient(
                colors,
                offset,
                TileMode.Clamp
            )

            // isRound is the corner radius in dp; clip comes before background so the fill takes
            // the rounded shape.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(isRound.dp))
                    .background(gradient)
            )

        }
    }

    private fun setLinearGradient(
        view: ComposeView,
        angle: Float,
        colors: List<Color>,
        offset: List<Float>,
        isRound: Float
    ) {
        view.setContent {
            val gradient = LinearGradient(
                colors.toList(),
                offset.toList(),
                TileMode.Clamp,
                angle,
                true
            )

            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(isRound.dp))
                    .background(gradient)
            )
        }

    }

    /**
     * Colors must be strings that parseColor accepts, and it throws on any other text. Each alpha
     * is a fraction scaled to 0..255, so 0.5 gives 127.5, which rounds to 128. alphaList and
     * location are read at every index of color, so they must be at least as long.
     */
    internal fun setGradient(
        view: ComposeView,
        angle: Float,
        color: List<String?>,
        location: List<String>,
        type: AMSViewUtils.ColorType,
        alphaList: List<Float>,
        isRound: Float
    ) {
        val colorList = mutableListOf<Color>()
        val locationList = mutableListOf<Float>()
        if (type == AMSViewUtils.ColorType.NORMAL) {
            // An empty color list throws here; a null first color draws nothing and leaves the
            // view's old content.
            if (color[0] != null && alphaList[0] != null) {
                val alphaInt = (alphaList[0] * 255).roundToInt()
                val baseColor = android.graphics.Color.parseColor(color[0])

                // setAlphaComponent replaces the parsed alpha, so any alpha written in an
                // #AARRGGBB string is discarded.
                val androidColor = ColorUtils.setAlphaComponent(baseColor, alphaInt)

                setNormalType(
                    view,
                    Color(androidColor),
                    isRound
                )
            }
        } else {
            for (i in color.indices) {
                val alphaInt = (alphaList[i] * 255).roundToInt()
                val baseColor = android.graphics.Color.parseColor(color[i])
                val androidColor = ColorUtils.setAlphaComponent(baseColor, alphaInt)
                colorList.add(Color(androidColor))
                // Locations are percentages, so "25" becomes the stop 0.25.
                locationList.add(location[i].toFloat() / 100)
            }

            setGradientType(
                view,
                angle,
                type,
                colorList.toList(),
                locationList.toList(),
                isRound
            )
        }
    }


    private fun setGradientType(
        view: ComposeView,
        angle: Float,
        type: AMSViewUtils.ColorType,
        colors: List<Color>,
        location: List<Float>,
        isRound: Float
    ) {

        // Any type other than LINEAR or CIRCLE falls to the empty branch and leaves the view
        // unchanged.
        when (type) {
            AMSViewUtils.ColorType.LINEAR -> {
                setLinearGradient(
                    view,
                    angle,
                    colors,
                    location,
                    isRound
                )
            }

            AMSViewUtils.ColorType.CIRCLE -> {
                setRadialGradient(view, colors, location, isRound)
            }

            else -> {
            }
        }
    }

    private fun setNormalType(view: ComposeView, color: Color, isRound: Float) {
        view.setContent {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(isRound.dp))
                    .background(color)
            )
        }
    }


    /**
     * Scales the color's existing alpha rather than replacing it: an alpha of 255 times 0.5 gives
     * 128.
     */
    private fun adjustAlpha(colorStr: String, alpha: Float): Int {
        val color = android.graphics.Color.parseColor(colorStr)
        val red = android.graphics.Color.red(color)
        val green = android.graphics.Color.green(color)
        val blue = android.graphics.Color.blue(color)
        val adjustedAlpha =
            (android.graphics.Color.alpha(color) * alpha).roundToInt()
        return android.graphics.Color.argb(adjustedAlpha, red, green, blue)
    }

    /**
     * Width is the sum of the row's child widths plus one gap after each child but the first;
     * height is the tallest child.
     */
    private data class MeasuredRow(val items: MutableList<Placeable>, var width: Int, var height: Int)

    // Places children left to right, wrapping into a new row when the next child would exceed the max width.
    @Composable
    fun SimpleFlowRow(
        modifier: Modifier = Modifier,
        alignment: Alignment.Horizontal = Alignment.Start,
        verticalGap: Dp = 0.dp,
        horizontalGap: Dp = 0.dp,
        content: @Composable () -> Unit
    ) {
        val measurePolicy = MeasurePolicy { measurables, constraints ->
            val hGapPx = horizontalGap.roundToPx()
            val vGapPx = verticalGap.roundToPx()
            val rows = mutableListOf<MeasuredRow>()
            // Dropping minWidth lets each child keep its own width instead of being stretched to
            // the parent's minimum.
            val constraintsWithoutMinSize = constraints.copy(minWidth = 0)

            for (measurable in measurables) {
                val row = rows.lastOrNull()
                val placeable = measurable.measure(constraintsWithoutMinSize)
                // A child joins the current row only if the row width, plus a gap, plus the child
                // still fits. With a maxWidth of 300, a gap of 10 and a row already 180 wide, a
                // child 120 wide gives 310 and starts a new row.
                if (row != null && row.width + hGapPx + placeable.width <= constraints.maxWidth) {
                    row.items += placeable
                    row.width += placeable.width + hGapPx
                    row.height = maxOf(row.height, placeable.height)
                } else {
                    rows += MeasuredRow(
                        mutableListOf(placeable),
                        placeable.width,
                        placeable.height
                    )
                }
            }

            // With no children both sizes are 0 and are then raised to the minimum constraints.
            val requiredWidth = rows.maxOfOrNull { it.width } ?: 0
            // Gaps fall only between rows: heights of 40, 50 and 30 with a gap of 8 give 120 + 16
            // = 136.
            val requiredHeight =
                rows.sumOf { it.height } + maxOf((rows.size - 1) * vGapPx, 0)

            val width = requiredWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
            val height = requiredHeight.coerceIn(constraints.minHeight, constraints.maxHeight)

            return@MeasurePolicy layout(width, height) {
                var y = 0
                for (row in rows) {
                    // The row offset is taken within the final width; a row 200 wide centered in
                    // 300 starts at 50. Any other alignment throws during placement.
                    var x = when (alignment) {
                        Alignment.Start -> 0
                        Alignment.CenterHorizontally -> (width - row.width) / 2
                        Alignment.End -> width - row.width
                        else -> throw Exception("unsupported alignment")
                    }

                    row.items.forEach {
                        it.place(x, y)
                        x += it.width + hGapPx
                    }
                    // Every row, including the last, adds a trailing gap to y, but that value is
                    // not used once placement ends.
                    y += row.height + vGapPx
                }
            }

        }
        Layout(
            modifier = modifier,
            content = content,
            measurePolicy = measurePolicy
        )
    }
}
