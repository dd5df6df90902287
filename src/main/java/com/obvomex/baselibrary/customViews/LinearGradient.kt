/*
 * Builds a Compose ShaderBrush that paints a linear gradient at any angle across whatever size it
 * is drawn into. The angle is normalized once, at construction, and converted to radians. Each
 * createShader call turns the size into start and end points through getGradientCoordinates and
 * passes them to LinearGradientShader. Equality and hashing use the normalized angle, so 0 and 360
 * degrees give equal brushes.
 */
package com.obvomex.baselibrary.customViews

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class LinearGradient(
    internal val colors: List<Color>,
    internal val stops: List<Float>? = null,
    internal val tileMode: TileMode = TileMode.Clamp,
    angleInDegrees: Float = 0f,
    useAsCssAngle: Boolean = false
) : ShaderBrush() {


    // CSS angles start at the top and run clockwise, so they are converted before normalizing to [0, 360)
    internal val normalizedAngle: Float = if(useAsCssAngle){
        (((90 - angleInDegrees) % 360) + 360) % 360
    }else{
        ((angleInDegrees % 360) + 360) % 360
    }


    private val angleInRadians: Float = Math.toRadians(normalizedAngle.toDouble()).toFloat()


    override fun createShader(size: Size): Shader {
        val (start, end) = getGradientCoordinates(size)
        return LinearGradientShader(
            from = start,
            to = end,
            colors = colors,
            colorStops = stops,
            tileMode = tileMode
        )
    }

    /**
     * The gradient line runs through the centre, and its half-length f is half the diagonal's
     * projection onto the gradient direction, so the end colors reach the corners. For a 100x100
     * size at 0 degrees, a is 141.42, b is pi/4, and f is 50, which gives start (0,50) and end
     * (100,50). At 45 degrees, f is 70.71 and gapX and gapY are both 50, which gives start (0,100)
     * and end (100,0).
     */
    private fun getGradientCoordinates(size: Size): Pair<Offset, Offset> {
        val a = sqrt(size.width.pow(2) + size.height.pow(2))
        val b = acos(size.width / a)
        // Angles in the second and fourth quadrants are mirrored so that cos(angle - b) measures
        // against the diagonal that spans the gradient direction.
        val isAngleReflectedToHorizontalAxis =
            (normalizedAngle > 90f && normalizedAngle < 180f) || (normalizedAngle > 270f && normalizedAngle < 360f)
        val angle =
            if (isAngleReflectedToHorizontalAxis) PI.toFloat() - angleInRadians else angleInRadians
        val f = abs(a * cos(angle - b)) / 2
        val gapX = cos(angleInRadians) * f
        val gapY = sin(angleInRadians) * f

        // Screen y grows downward, so gapY is negated for the end point, and positive angles run
        // counterclockwise on screen.
        val startingPoint = size.center + Offset(-gapX, gapY)
        val endingPoint = size.center + Offset(gapX, -gapY)
        return startingPoint to endingPoint
    }

    /**
     * Whether the angle was given as a CSS angle is not stored; only the resulting normalized
     * angle is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LinearGradient) return false

        if (colors != other.colors) return false
        if (stops != other.stops) return false
        if (normalizedAngle != other.normalizedAngle) return false
        if (tileMode != other.tileMode) return false

        return true
    }

    override fun hashCode() =
        ((colors.hashCode() * 31 + (stops?.hashCode() ?: 0)) * 31 + normalizedAngle.hashCode()) * 31 + tileMode.hashCode()

    override fun toString() =
        "LinearGradient(colors=$colors, stops=$stops, angle=$normalizedAngle, tileMode=$tileMode)"
}
