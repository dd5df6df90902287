package model

/**
 * One stop of a ColorModel: [color] is a hex string such as "#FF5722", [position] its opacity
 * (0 to 1; strokes also take 0 to 100) and [percent] where the stop sits, such as "40%".
 */
class GradientColor(
    var color: String? = null,
    var position: Float? = null,
    var percent: String? = null
)
