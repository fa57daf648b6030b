/*
 * Builds the button's look in code: each call to initView creates a new rounded GradientDrawable
 * background from the stored fill, radius, stroke and alpha values. It also re-tints the four
 * compound drawables and installs a ripple foreground masked to the same corners. The stored
 * values come first from the RoundRectButton styled attributes, and later from setupView, the two
 * observable color properties and setButtonDrawableTint, each of which ends in a fresh initView.
 * Both compound-drawable setters go through the Drawable overload, so any icon set later also
 * receives the current tint.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ixverel.beautyplastic.R
import kotlin.properties.Delegates

/**
 * 모서리 곡선이 존재하는 Button
 */
open class RoundRectButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Passed to GradientDrawable.alpha, which runs from 0 (transparent) to 255 (opaque); 255 is
     * used when the attribute is absent.
     */
    private var buttonAlpha = 255
    /**
     * Any assignment rebuilds the whole view with the other fields as they stand at that moment,
     * so radius and stroke must be stored before this is set, as setupView does.
     */
    var buttonColor: ColorStateList? by Delegates.observable(null) { _, _, newValue ->
        initView(newValue, buttonCornerRadius, buttonStrokeWidth, buttonStrokeColor, buttonDrawableTint, buttonAlpha)
    }
    private var buttonCornerRadius = 0f
    private var buttonStrokeWidth = 0
    var buttonStrokeColor: ColorStateList? by Delegates.observable<ColorStateList?>(null) { _, _, newValue ->
        initView(buttonColor, buttonCornerRadius, buttonStrokeWidth, newValue, buttonDrawableTint, buttonAlpha)
    }


    private var buttonDrawableTint: ColorStateList? = null

    init {
        // Attributes are read by position in R.styleable.RoundRectButton. Setting buttonColor and
        // buttonStrokeColor here already fires initView through their observers before the radius
        // and tint are loaded, so the explicit call below is the one that applies every attribute.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectButton, defStyleAttr, 0)
        buttonAlpha = typedArray.getInt(0, 255)
        buttonColor = typedArray.getColorStateList(1)
        buttonCornerRadius = typedArray.getDimension(5, 0f)
        // The dimension is a float in pixels truncated for setStroke, so 1.5 px becomes a 1 px
        // stroke.
        buttonStrokeWidth = typedArray.getDimension(4, 0f).toInt()
        buttonStrokeColor = typedArray.getColorStateList(3)
        buttonDrawableTint = typedArray.getColorStateList(2)
        initView(buttonColor, buttonCornerRadius, buttonStrokeWidth, buttonStrokeColor, buttonDrawableTint, buttonAlpha)
        typedArray.recycle()
    }

    private fun initView(buttonColor: ColorStateList?, cornerRadius: Float, strokeWidth: Int, strokeColor: ColorStateList?, buttonDrawableTint: ColorStateList?, buttonAlpha: Int) {
        elevation = 0F
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.color = buttonColor
        drawable.alpha = buttonAlpha
        drawable.cornerRadius = cornerRadius
        drawable.setStroke(strokeWidth, strokeColor)

        background = drawable

        //set Tint on ALL Drawables
        compoundDrawablesRelative.map {
            it?.let { compoundDrawable ->
                DrawableCompat.wrap(compoundDrawable).apply {
                    DrawableCompat.setTintList(this, buttonDrawableTint)
                }
            }
        }.let {
            // compoundDrawablesRelative keeps four slots in start, top, end, bottom order, with
            // null for empty ones, so indices 0 to 3 map back to the same sides. This call reaches
            // the Drawable override below, which wraps and tints each icon again.
            setCompoundDrawablesRelativeWithIntrinsicBounds(it[0], it[1], it[2], it[3])
        }

        //쫀득 클릭효과 만들기
        val gradientDrawable = GradientDrawable()
            .apply {
                shape = GradientDrawable.RECTANGLE
                color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black_50))
                setCornerRadius(cornerRadius)
            }
        val colorRipple = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed)
            ), intArrayOf(
                ContextCompat.getColor(context, R.color.black_50),
            )
        )
        // The gradient is the ripple mask, not its content, so only its shape counts: the press
        // ripple is clipped to the same cornerRadius as the background and drawn in black_50.
        this.foreground = RippleDrawable(colorRipple, null, gradientDrawable)
    }

    /**
     * Uses the current radius and stroke but neither alpha nor buttonColor, which stays unchanged.
     * The next initView, for example from a new buttonStrokeColor, restores the stored fill.
     */
    override fun setBackgroundColor(color: Int) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.color = ColorStateList.valueOf(color)
        drawable.cornerRadius = buttonCornerRadius
        drawable.setStroke(buttonStrokeWidth, buttonStrokeColor)
        background = drawable
    }

    /**
     * Each id is resolved through ContextCompat; one that does not resolve throws
     * Resources.NotFoundException and becomes null, leaving that side empty. The list then goes to
     * the Drawable overload, so these icons are tinted too.
     */
    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(start: Int, top: Int, end: Int, bottom: Int) {
        arrayListOf(start, top, end, bottom).map {
            try {
                ContextCompat.getDrawable(context, it)
            } catch (ex: Resources.NotFoundException) {
                null
            }
        }.let {
            setCompoundDrawablesRelativeWithIntrinsicBounds(it[0], it[1], it[2], it[3])
        }
    }

    fun setupView(
        buttonColor: ColorStateList?,
        cornerRadius: Float,
        strokeWidth: Int,
        strokeColor: ColorStateList?,
        buttonDrawableTint: ColorStateList?,
        buttonAlpha: Int = 255
    ) {
        // Plain fields are set before the observable ones, because assigning buttonColor and
        // buttonStrokeColor each triggers initView with the old drawable tint; the final call
        // applies the new tint.
        buttonCornerRadius = cornerRadius
        buttonStrokeWidth = strokeWidth
        this.buttonAlpha = buttonAlpha
        this.buttonColor = buttonColor
        buttonStrokeColor = strokeColor
        this.buttonDrawableTint = buttonDrawableTint
        initView(buttonColor, buttonCornerRadius, buttonStrokeWidth, buttonStrokeColor, buttonDrawableTint, buttonAlpha)
    }

    /**
     * Parameters are positional in start, top, end, bottom order. Each non-null drawable is
     * wrapped and given the current buttonDrawableTint, which may be null, before it reaches the
     * framework setter.
     */
    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?
    ) {
        arrayListOf(left, top, right, bottom).map {
            it?.let { compoundDrawable ->
                DrawableCompat.wrap(compoundDrawable).apply {
                    DrawableCompat.setTintList(this, buttonDrawableTint)
                }
            }
        }.let {
            super.setCompoundDrawablesRelativeWithIntrinsicBounds(it[0], it[1], it[2], it[3])
        }
    }

    /**
     * Rebuilding re-tints icons that are already set, not only ones added later.
     */
    fun setButtonDrawableTint(tint: ColorStateList?) {
        buttonDrawableTint = tint
        initView(buttonColor, buttonCornerRadius, buttonStrokeWidth, buttonStrokeColor, buttonDrawableTint, buttonAlpha)
    }
}
