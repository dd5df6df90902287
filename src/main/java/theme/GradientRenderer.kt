package theme

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import com.obvomex.baselibrary.utils.AMSComposeViewUtils
import com.obvomex.baselibrary.utils.AMSViewUtils
import model.GradientType
import kotlin.math.roundToInt

/**
 * Draws a ColorModel's stops into a ComposeView.
 */
object GradientRenderer {

    /**
     * Fills [view] with [colors] (hex strings), [positions] the stop locations in percent and
     * [percents] their opacities. Solid, linear and radial fills are drawn by the library's
     * AMSComposeViewUtils with [strokeWidth] dp rounded corners; STROKE draws a 1dp outline of the
     * first colour with the same corners.
     */
    fun render(
        view: ComposeView,
        angle: Float,
        colors: List<String>,
        positions: List<String>,
        type: GradientType,
        percents: List<Float>,
        strokeWidth: Float
    ) {
        val colorType = when (type) {
            GradientType.NORMAL -> AMSViewUtils.ColorType.NORMAL
            GradientType.LINEAR -> AMSViewUtils.ColorType.LINEAR
            GradientType.CIRCLE -> AMSViewUtils.ColorType.CIRCLE
            GradientType.STROKE -> null
        }
        if (colorType != null) {
            AMSComposeViewUtils.setGradient(view, angle, colors, positions, colorType, percents, strokeWidth)
            return
        }
        val outline = ColorUtils.setAlphaComponent(
            android.graphics.Color.parseColor(colors[0]),
            (percents[0] * 255).roundToInt()
        )
        view.setContent {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(1.dp, Color(outline), RoundedCornerShape(strokeWidth.dp))
            )
        }
    }
}
