package model

/**
 * A fill for AMSButtonView and AmsComposeView: its stops, their angle in degrees and its type.
 */
class ColorModel(
    var angle: Float = 0f,
    var colors: List<GradientColor>? = null,
    var type: GradientType = GradientType.NORMAL
)
