/*
 * Renders a rounded chip made of a title with an optional icon on each side, styled either from
 * XML attributes or from code. Each public property is backed by an ObservableProperty subclass
 * whose afterChange pushes the new value straight into the inflated binding or the shared
 * GradientDrawable, so assigning a property is how the chip is restyled. The values given to the
 * delegates do not call afterChange. The init block therefore assigns every property once from the
 * styled attributes, which sets up all the views. Size drives padding, text size, icon size and
 * corner radius, while Color drives fill, stroke, text color and icon tint.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.R.color as ColorRes
import app.resources3.Styleable
import app.ui.binding.DualImageItemBinding
import app.ui.dpIntToPx
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * defStyleAttr is used only when reading attributes; the FrameLayout super constructor receives
 * just context and attrs.
 */
class ButtonChip @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs) {
    /**
     * One drawable is shared by the size and color observers, which mutate it in place; init
     * installs it as the view background only after the first size and color have been applied to
     * it.
     */
    private val background: GradientDrawable = GradientDrawable()
    private val binding: DualImageItemBinding by lazy {
        // Inflated on first access, which is the first afterChange during init; the layout is
        // attached to this view.
        DualImageItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * These are only starting values, because afterChange fires on assignment, not at creation;
     * the assignments in init are what first style the views.
     */
    var text: String? by TextObserver(null)
    var size: Size by SizeObserver(Size.SMALL)
    var color: Color by ColorObserver(Color.PRIMARY)
    var startIconResId: Int? by StartIconObserver(null)
    var endIconResId: Int? by EndIconObserver(null)

    init {
        // Apply attributes
        context.obtainStyledAttributes(attrs, Styleable.ButtonChip, defStyleAttr, 0).apply {
            text = getString(Styleable.ButtonChip_text)
            // The current size (SMALL, 20) is the fallback when the attribute is absent; 24 gives
            // MEDIUM, and an unmatched number such as 99 falls back to SMALL through
            // fromStyleValue.
            size = Size.fromStyleValue(
                getInt(
                    Styleable.ButtonChip_size,
                    size.sizeValue
                )
            )
            // Same pattern as size: an absent attribute reads PRIMARY's 1, and any unmatched
            // number also yields PRIMARY.
            color = Color.fromStyleValue(
                getInt(
                    Styleable.ButtonChip_color,
                    color.styleValue
                )
            )
            // getResourceId returns -1 when the attribute is missing, which the icon observers
            // treat as no icon.
            startIconResId = getResourceId(Styleable.ButtonChip_startIcon, -1)
            endIconResId = getResourceId(Styleable.ButtonChip_endIcon, -1)
            // Inside apply the receiver is the TypedArray, so this resolves to the view's own
            // setBackground.
            setBackground(this@ButtonChip.background)
            // Recycle only after every read, since the TypedArray must not be used afterwards.
            recycle()
        }
    }

    private inner class TextObserver(initialValue: String?) :
        ObservableProperty<String?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
            binding.title.text = newValue
        }
    }

    private inner class SizeObserver(initialValue: Size) :
        ObservableProperty<Size>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Size, newValue: Size) {
            // Destructuring relies on paddingValues listing left, top, right, bottom in that
            // order; MEDIUM's 8, 6, 8, 6 dp are converted to pixels before setPadding.
            val (left, top, right, bottom) = newValue.paddingValues.map { it.dpIntToPx() }
            setPadding(left, top, right, bottom)
            val textSizeSp = newValue.textSize
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
            val iconSize = newValue.iconSize.dpIntToPx()
            // Fresh square LinearLayout params replace the icons' existing ones, giving both the
            // same width and height, e.g. 12dp for MEDIUM, LARGE and X_LARGE.
            binding.secondImage.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
            binding.firstImage.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
            // Set background with corner radius
            val cornerRadius = 30.dpIntToPx().toFloat()
            // The radius is 30dp for every size, unlike padding and icon size, which vary.
            background.cornerRadius = cornerRadius
        }
    }

    private inner class ColorObserver(initialValue: Color) :
        ObservableProperty<Color>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Color, newValue: Color) {
            background.setColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        newValue.backgroundColorRes
                    )
                )
            )

            // Apply stroke if applicable
            val strokeColorRes = newValue.strokeColorRes
            // Only the two WHITE_* entries have a stroke color, drawn 1dp wide; the others pass
            // width 0 with a null color list, which clears a stroke left by an earlier color.
            if (strokeColorRes != null) {
                background.setStroke(1.dpIntToPx(), ContextCompat.getColor(context, strokeColorRes))
            } else {
                background.setStroke(0, null) // Remove stroke if not applicable
            }

            // Apply text and icon colors
            binding.title.setTextColor(ContextCompat.getColor(context, newValue.textColorRes))
            // Both icons get the same tint, and for every entry iconTintRes matches textColorRes.
            binding.secondImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, newValue.iconTintRes))
            binding.firstImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, newValue.iconTintRes))
        }
    }

    private inner class StartIconObserver(initialValue: Int?) :
        ObservableProperty<Int?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
            // startIconResId drives secondImage; null and -1 both hide it, and any other id is
            // loaded and shown.
            if (newValue == null) {
                binding.secondImage.visibility = View.GONE
            }else if (newValue == -1) {
                    binding.secondImage.visibility =
                        View.GONE // `-1` means no icon
                } else {
                    binding.secondImage.setImageResource(newValue)
                    binding.secondImage.visibility = View.VISIBLE
                }
        }
    }

    private inner class EndIconObserver(initialValue: Int?) :
        ObservableProperty<Int?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
            // endIconResId drives firstImage, with the same null and -1 handling as the start
            // icon.
            if (newValue == null) {
                binding.firstImage.visibility = View.GONE
            } else if (newValue == -1) {
                    binding.firstImage.visibility =
                        View.GONE // `-1` means no icon
                } else {
                    binding.firstImage.setImageResource(newValue)
                    binding.firstImage.visibility = View.VISIBLE
                }
        }
    }

    /**
     * sizeValue doubles as the XML enum value read in init.
     */
    enum class Size(val sizeValue: Int) {
        SMALL(20), MEDIUM(24), LARGE(28), X_LARGE(32);

        val textSize: Float
            get() = when (this) {
                SMALL -> 10f // 10sp
                MEDIUM -> 12f // 12sp
                LARGE -> 12f // 12sp
                X_LARGE -> 14f  // 14sp
            }

        val iconSize: Int
            get() = when (this) {
                SMALL -> 10  // dp
                MEDIUM -> 12 // dp
                LARGE -> 12  // dp
                X_LARGE -> 12 // dp
            }

        val paddingValues: List<Int>
            get() = when (this) {
                SMALL -> listOf(6, 5, 6, 5)  // left, top, right, bottom in dp
                MEDIUM -> listOf(8, 6, 8, 6) // left, top, right, bottom in dp
                LARGE -> listOf(10, 8, 10, 8) // left, top, right, bottom in dp
                X_LARGE -> listOf(10, 9, 10, 9) // left, top, right, bottom in dp
            }

        companion object {
            /**
             * Lookup is by sizeValue; no match yields SMALL rather than an error.
             */
            fun fromStyleValue(sizeValue: Int) =
                entries.find { it.sizeValue == sizeValue } ?: SMALL
        }
    }

    /**
     * styleValue is the number the color attribute carries in XML.
     */
    enum class Color(val styleValue: Int) {
        PRIMARY(1), TREATMENT(2), SECONDARY(3), WHITE_GREY900(4), WHITE_PRIMARY(5);

        val backgroundColorRes: Int
            get() = when (this) {
                PRIMARY -> ColorRes.primary
                TREATMENT -> ColorRes.treatment
                SECONDARY -> ColorRes.grey900
                WHITE_GREY900 -> ColorRes.white
                WHITE_PRIMARY -> ColorRes.white
            }

        val textColorRes: Int
            get() = when (this) {
                PRIMARY -> ColorRes.white
                TREATMENT -> ColorRes.white
                SECONDARY -> ColorRes.white
                WHITE_GREY900 -> ColorRes.grey900
                WHITE_PRIMARY -> ColorRes.primary
            }

        /**
         * Non-null only for the two white-filled entries, which makes ColorObserver draw an
         * outline.
         */
        val strokeColorRes: Int?
            get() = when (this) {
                PRIMARY -> null
                TREATMENT -> null
                SECONDARY -> null
                WHITE_GREY900 -> ColorRes.chip_stroke
                WHITE_PRIMARY -> ColorRes.chip_stroke
            }

        val iconTintRes: Int
            get() = when (this) {
                PRIMARY -> ColorRes.white
                TREATMENT -> ColorRes.white
                SECONDARY -> ColorRes.white
                WHITE_GREY900 -> ColorRes.grey900
                WHITE_PRIMARY -> ColorRes.primary
            }

        companion object {
            /**
             * Lookup is by styleValue; no match yields PRIMARY.
             */
            fun fromStyleValue(styleValue: Int) =
                entries.find { it.styleValue == styleValue } ?: PRIMARY
        }
    }
}
