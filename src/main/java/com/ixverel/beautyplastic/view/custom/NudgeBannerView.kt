/*
 * Rounded banner with an optional icon and a label, drawn on a single GradientDrawable that
 * applyStyle reconfigures. The init block calls applyStyle with defaults from the nudge color
 * resources, which inflates the layout through the lazy binding and sets an empty one-line label.
 * Later calls replace the text, colors and line limit together. setGradientTitle paints the label
 * with a linear gradient through GradientSpan, and the two setIcon overloads show the image from a
 * drawable resource or from a URL.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat as ApiFactory
import app.ui.binding.BannerItemBinding
import com.ixverel.beautyplastic.R.color as ColorRes
import app.ui.dpIntToPx

class NudgeBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Span that replaces the text paint's shader with the gradient and forces full alpha, so the
     * gradient is drawn opaque whatever the alpha of the label's text color; UpdateAppearance
     * marks it as changing drawing only, not layout.
     */
    private class GradientSpan(private val gradient: LinearGradient) :
        CharacterStyle(), UpdateAppearance {
        override fun updateDrawState(tp: TextPaint) {
            tp.alpha = 255
            tp.shader = gradient
        }
    }

    /**
     * One drawable is shared across applyStyle calls; each call mutates it and sets it again as
     * the content background.
     */
    private val gradientDrawable = GradientDrawable()

    val binding: BannerItemBinding by lazy {
        inflateBinding(context, this)
    }

    private fun inflateBinding(ctx: Context, parent: ViewGroup?): BannerItemBinding {
        val inflater: LayoutInflater = LayoutInflater.from(ctx)
        return BannerItemBinding.inflate(inflater, parent)
    }

    init {
        applyStyle()
    }

    /**
     * Apply style
     * @param backgroundColor ColorStateList?
     * @param strokeColor ColorStateList?
     * @param text String
     * @param textColor ColorStateList?
     * @param oneLine Boolean
     */
    fun applyStyle(
        backgroundColor: ColorStateList? = ApiFactory.getColorStateList(
            resources,
            ColorRes.nudge_background,
            null
        ),
        strokeColor: ColorStateList? = ApiFactory.getColorStateList(
            resources,
            ColorRes.nudge_stroke,
            null
        ),
        textColor: ColorStateList? = ApiFactory.getColorStateList(resources, ColorRes.nudge_text, null),
        text: String = "",
        oneLine: Boolean = true
    ) {
        // Every argument has a default, so a call that passes only text still resets the
        // background, stroke and text colors to the nudge resources.
        setTitle(text)
        setTextColor(textColor)
        elevation = 0f
        with(gradientDrawable) {
            setColor(backgroundColor)
            shape = GradientDrawable.RECTANGLE
            // Corners of 8 dp and a 1 dp stroke, both converted to pixels.
            cornerRadius = 8.dpIntToPx.toFloat()
            setStroke(1.dpIntToPx, strokeColor)
        }
        binding.content.background = gradientDrawable
        // When oneLine is false the limit rises to Int.MAX_VALUE, so the label wraps freely.
        if (oneLine) {
            binding.label.maxLines = 1
        } else {
            binding.label.maxLines = Int.MAX_VALUE
        }
    }

    fun setTextColor(color: ColorStateList?) {
        binding.label.setTextColor(color)
    }

    fun setTitle(title: String) {
        binding.label.text = title
    }

    fun setGradientTitle(title: String, gradientColor: IntArray) {
        val paint = binding.label.paint
        // The gradient runs from x 0 to the measured title width and from y 0 to the text size;
        // for example, a 200 px title at 40 px text size runs the colors along the vector (200,
        // 40). Past the ends, CLAMP repeats the edge colors.
        val width = paint.measureText(title)

        // Null positions spread the colors evenly; LinearGradient needs at least two colors and
        // throws otherwise.
        val gradient = LinearGradient(
            0f, 0f, width, binding.label.textSize, gradientColor,
            null, Shader.TileMode.CLAMP
        )

        val spannable = SpannableString(title)
        // Covers every character, so the gradient runs across the full measured width.
        spannable.setSpan(GradientSpan(gradient), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.label.text = spannable
    }

    /**
     * Set icon
     * @param resourceId Int
     */
    fun setIcon(@DrawableRes resourceId: Int) {
        // The drawable is set as the image view's background rather than its image content, and
        // the view is always made visible.
        binding.image.setBackgroundResource(resourceId)
        binding.image.visibility = View.VISIBLE
    }

    /**
     * Set icon
     * @param url String?
     */
    fun setIcon(url: String?) {
        binding.image.load(url)
        // A null or empty URL hides the image, though the load call is still made first.
        binding.image.visibility =
            if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
