/*
 * Builds a button-like RelativeLayout from the ams_button layout: a Button drawn over a
 * LinearLayout background and an AmsComposeView that paints a gradient. Both constructors run
 * init, which binds the child views and applies the shared AmsTitleBarDefaults styling for text
 * colour, gradient, size and font. The public setters then restyle the already bound children, so
 * each of them needs init to have run first. applyGradient also records the last gradient it was
 * given in the gradient field.
 */
package com.obvomex.baselibrary.button

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.utils.AMSColorUtils
import com.obvomex.shop.R
import listener.ConsentListener
import model.ColorModel
import theme.AmsTitleBarDefaults

class AMSButtonView : RelativeLayout {

    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        init(context)
    }

    lateinit var composeGradient: AmsComposeView
    lateinit var buttonView: Button
    lateinit var buttonLayout: LinearLayout

    fun setText(text: String) {
        buttonView.text = text
    }

    /** Sets the button's label. */
    fun createButtonView(text: String) {
        buttonView.text = text
    }

    /** A solid background in the model's colour, its corners rounded by isRound pixels. */
    fun setButtonBackgroundColor(colorType: AMSColorModel, isRound: Float) {
        // Replaces the ripple background that init set, so after this call the layout no longer
        // shows pressed-state feedback.
        buttonLayout.background = GradientDrawable().apply {
            setColor(AMSColorUtils.getCustomColorInt(colorType))
            cornerRadius = isRound
        }
    }

    /**
     * Holds the last model passed to applyGradient; the default gradient drawn by init does not
     * set it.
     */
    var gradient: ColorModel? = null

    internal fun init(context: Context?) {
        fitsSystemWindows = true
        // A null context throws here, so the constructor that takes a nullable context still needs
        // a real one.
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_button, this, true)

        buttonLayout = findViewById<View>(R.id.layout_button) as LinearLayout
        val buttonLayoutMain = findViewById<View>(R.id.relative_button) as RelativeLayout
        composeGradient = findViewById<View>(R.id.composeViewButton) as AmsComposeView
        buttonView = findViewById<View>(R.id.btn_View) as Button

        // Resolving selectableItemBackground from the theme gives the layout the platform's
        // pressed ripple or highlight.
        val outValue = TypedValue()
        buttonLayout.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue,
            true
        )
        buttonLayout.setBackgroundResource(outValue.resourceId)

        // Clearing the transformation method shows the label as given rather than in the all-caps
        // form that Button themes apply by default. The Button itself is set not to take clicks.
        buttonView.transformationMethod = null
        buttonView.isClickable = false
        // Without a colour model the text falls back to white; with one, its first colour must be
        // present or the !! throws.
        buttonView.setTextColor(AmsTitleBarDefaults.colorModel?.let {
            // Use the first color as the initial text color
            AmsTitleBarDefaults.firstColor(it.colors?.get(0)!!)
        } ?: android.graphics.Color.WHITE)
        val gradientModel = AmsTitleBarDefaults.gradientModel()
        if (gradientModel != null) {
            // The default gradient drawn at construction uses a stroke width of 5.
            composeGradient.applyGradient(
                gradientModel.angle,
                gradientModel.colors!!,
                gradientModel.type,
                5f
            )
        }
        // textSize must already be set in AmsTitleBarDefaults before any button is built, or this
        // line throws.
        buttonView.textSize = AmsTitleBarDefaults.textSize!!

        // A font id of -1 means no custom font, so the Button keeps its own typeface.
        AmsTitleBarDefaults.fontResId?.let {
            if (it != -1) {
                setTextFont(it)
            }
        }
    }

    private fun setTextFont(fontResId: Int) {
        val typeface = resources.getFont(fontResId)
        buttonView.typeface = typeface
    }

    fun setListener(listener: ConsentListener) {

    }

    fun applyGradient(gradient: ColorModel, strokeWidth: Float) {
        this.gradient = gradient
        composeGradient.setMinimumHeight(50)
        // Measuring with UNSPECIFIED specs gives the Button's natural height from its text and
        // padding. That height becomes the gradient view's minimum height, so the gradient spans
        // the whole button.
        buttonView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        composeGradient.setMinimumHeight(buttonView.measuredHeight)
        composeGradient.applyGradient(gradient.angle, gradient.colors!!, gradient.type, strokeWidth)
    }

    // Methods to configure the view programmatically
    fun setTextColor(@ColorInt color: Int) {
        buttonView.setTextColor(color)
    }

    fun setTextSize(size: Float) {
        buttonView.textSize = size
    }


}
