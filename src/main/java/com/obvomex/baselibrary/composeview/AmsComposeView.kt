/*
 * Wraps a ComposeView inflated from ams_compose_view and passes gradient descriptions to
 * GradientRenderer.render. setGradient and setGradientOfType both call applyGradient with a zero
 * stroke width. applyGradient turns the GradientColor list into separate colour, position and
 * percent lists before rendering. composeGradient is bound in init from the constructor and has to
 * exist before any gradient is applied.
 */
package com.obvomex.baselibrary.composeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import com.obvomex.shop.R
import model.ColorModel
import model.GradientColor
import model.GradientType
import theme.GradientRenderer

class AmsComposeView : LinearLayout {
    lateinit var composeGradient: ComposeView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    fun setGradient(gradient: ColorModel) {
        val angle = gradient.angle
        // A model without colours throws here, outside the try in applyGradient, so the exception
        // reaches the caller.
        val colors = gradient.colors!!
        val type = gradient.type
        applyGradient(angle, colors, type, 0.0F)
    }

    fun setGradientOfType(angle: Float, type: GradientType, colors: List<GradientColor>) {
        applyGradient(angle, colors, type, 0.0F)
    }

    fun applyGradient(
        angle: Float,
        colors: List<GradientColor>,
        type: GradientType,
        strokeWidth: Float
    ) {
        try {
            val colorsList = ArrayList<String>()
            val positionsList = ArrayList<String>()
            val percentList = ArrayList<Float>()

            // Non-stroke types keep every stop. Each non-null color goes to colorsList, each
            // position float to percentList, and each percent string, with its % sign removed, to
            // positionsList, so "40%" becomes "40". Null fields are skipped, so the three lists
            // can end up with different lengths.
            if (type != GradientType.STROKE) {
                for (i in colors.indices) {
                    colors[i].color?.let { colorsList.add(it) }
                    colors[i].position?.let { percentList.add(it) }
                    colors[i].percent?.let {
                        positionsList.add(it.replace("%", ""))
                    }
                }

                GradientRenderer.render(
                    composeGradient,
                    angle,
                    colorsList,
                    positionsList,
                    type,
                    percentList,
                    strokeWidth
                )
            }else{
                // A stroke uses only the first colour and passes an empty positionsList; an empty
                // colour list renders nothing.
                if (colors.isNotEmpty()){

                    val colorValue = colors.get(0).color

                    // A missing position defaults to 1.0. A value above 1, such as 50, becomes
                    // 0.5, while 1 itself stays 1.
                    val initialPosition = colors.get(0).position ?: 1.0f
                    // Opacity given as a percentage is scaled down to 0..1
                    val position = if (initialPosition > 1) {
                        initialPosition / 100
                    } else {
                        initialPosition
                    }

                    colorsList.add(colorValue!!);
                    percentList.add(position);

                    GradientRenderer.render(
                        composeGradient,
                        angle,
                        colorsList,
                        positionsList,
                        type,
                        percentList,
                        strokeWidth
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure inside the try, such as a null first colour on the stroke path, is
            // printed and not rethrown.
            e.printStackTrace()
        }

    }

    internal fun init(context: Context) {
        fitsSystemWindows = true
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_compose_view, this, true)
        composeGradient = findViewById<ComposeView>(R.id.composeViewMain)
    }
}
