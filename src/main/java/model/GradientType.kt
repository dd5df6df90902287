package model

/**
 * How a ColorModel is drawn: one solid colour, a linear or a radial gradient, or an outline.
 */
enum class GradientType {
    NORMAL, LINEAR, CIRCLE, STROKE
}
