/*
 * Draws a radial gradient as a Compose ShaderBrush centred in the drawn area. The radius is half
 * the width, so the height never changes the circle's size. Equality and hashing cover the colors,
 * stops and tile mode, so two brushes built from equal values compare equal.
 */
package com.obvomex.baselibrary.customViews

import android.graphics.Shader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode

class RadialGradient(
    private val colors: List<Color>,
    private val stops: List<Float>? = null,
    private val tileMode: TileMode = TileMode.Clamp
) : ShaderBrush() {
    override fun createShader(size: Size): Shader {
        return RadialGradientShader(
            colors = colors,
            center = size.center,
            radius = size.width / 2,
            colorStops = stops,
            tileMode = tileMode
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RadialGradient) return false

        if (colors != other.colors) return false
        if (stops != other.stops) return false
        if (tileMode != other.tileMode) return false

        return true
    }

    override fun hashCode() =
        (colors.hashCode() * 31 + (stops?.hashCode() ?: 0)) * 31 + tileMode.hashCode()

    override fun toString() =
        "RadialGradient(colors=$colors, stops=$stops, tileMode=$tileMode)"
}
