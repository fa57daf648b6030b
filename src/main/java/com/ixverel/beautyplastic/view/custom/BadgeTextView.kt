/*
 * Draws a rounded badge: a FrameLayout that inflates a layout holding an optional icon, a spacer
 * and a text label, and paints itself with one shared GradientDrawable. Two nested enums turn a
 * size or color choice into padding, icon sizes, text appearance, color resource pairs and stroke
 * settings, and also map to the compose-side badge types. Each public property is an observable
 * whose callback pushes the new value straight into the child views or the drawable, so each
 * assignment takes effect at once and later ones overwrite earlier ones. The init block finds the
 * children first, then reads XML attributes into those properties, and finally calls
 * applyBadgeStyle, which installs the drawable as the background.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.pritalix.com.core.ui.component.unit.BadgeSizeStyle
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.extension.parseColorOrResource
import com.ixverel.beautyplastic.R.color as ColorRes
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.R.id as ResourceIds
import app.resources3.StyleRes
import app.resources3.Styleable
import app.ui.dpIntToPx
import androidx.core.content.res.ResourcesCompat as ResourceColors
import kotlin.properties.Delegates

/**
 * defStyleAttr is used only when reading the styled attributes in init; the FrameLayout superclass
 * receives just context and attrs.
 */
class BadgeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs) {

    /**
     * value is the integer the badgeSize XML attribute carries, and fromValue matches on it; the
     * SerializedName strings let Gson read "small", "medium" or "large" into these constants.
     */
    enum class BadgeTextViewSize(val value: Int) {
        @SerializedName("small")
        SMALL(100),

        @SerializedName("medium")
        MEDIUM(300),

        @SerializedName("large")
        LARGE(500);

        /**
         * Corner radius, padding, icon size and spacer width are returned in dp; callers pass them
         * through dpIntToPx before using them as pixel sizes.
         */
        fun getCornerRadius(): Int = when (this) {
            SMALL -> 4
            MEDIUM -> 6
            LARGE -> 8
        }

        fun getTextAppearance(): Int = when (this) {
            SMALL -> StyleRes.badge_text_small
            MEDIUM -> StyleRes.badge_text_medium
            LARGE -> StyleRes.badge_text_large
        }

        fun getIconSpaceWidth(): Int = when (this) {
            SMALL,MEDIUM -> 2
            LARGE -> 4
        }

        fun getIconSize(): Int = when (this) {
            SMALL,MEDIUM -> 12
            LARGE -> 16
        }

        fun getPadding(): Int = when (this) {
            SMALL -> 4
            MEDIUM -> 6
            LARGE -> 8
        }

        /**
         * Maps to the compose-side size so the same choice can drive either UI toolkit; it is not
         * called inside this class.
         */
        fun getSizeStyle(): BadgeSizeStyle = when (this) {
            SMALL -> BadgeSize.SMALL
            MEDIUM -> BadgeSize.MEDIUM
            LARGE -> BadgeSize.LARGE
        }

        companion object {
            /**
             * Any unknown integer falls back to SMALL, so a value of 200 yields SMALL while 300
             * yields MEDIUM.
             */
            fun fromValue(value: Int): BadgeTextViewSize {
                return entries.find { it.value == value } ?: SMALL
            }
        }
    }

    /**
     * colorValue is the integer read from the badgeColor XML attribute; the SerializedName strings
     * name each constant for Gson.
     */
    enum class BadgeTextViewColor(val colorValue: Int) {
        @SerializedName("primary_100")
        PRIMARY_100(101),

        @SerializedName("primary_200")
        PRIMARY_200(102),

        @SerializedName("primary_600")
        PRIMARY_600(106),

        @SerializedName("blue")
        BLUE(300),

        @SerializedName("blue_100")
        BLUE_100(301),

        @SerializedName("grey_100")
        GREY_100(401),

        @SerializedName("grey_500")
        GREY_500(405),

        @SerializedName("grey_800")
        GREY_800(408),

        @SerializedName("grey_line_200")
        GREY_LINE_200(412),

        @SerializedName("community_100")
        COMMUNITY_100(501),

        @SerializedName("community_600")
        COMMUNITY_600(506),

        @SerializedName("treatment_100")
        TREATMENT_100(601),

        @SerializedName("treatment_800")
        TREATMENT_800(608),

        @SerializedName("black_dimmed")
        BLACK_DIMMED(700),

        @SerializedName("white_yl")
        WHITE_YELLOW(1101),

        @SerializedName("white_pp")
        WHITE_PURPLE(1102),

        @SerializedName("white_bl")
        WHITE_BLUE(1103),

        @SerializedName("white_mg")
        WHITE_MAGENTA(1104),

        @SerializedName("white_gr")
        WHITE_GREEN(1105),

        @SerializedName("white_pk")
        WHITE_PINK(1106),

        @SerializedName("white_re")
        WHITE_RED(1107);

        /**
         * The first resource is the background color and the second the text color, as
         * textBadgeColor and init consume them; for example GREY_LINE_200 gives a white background
         * with grey_line_text text.
         */
        fun getTextColors(): Pair<Int, Int> = when (this) {
            PRIMARY_100 -> Pair(ColorRes.primary_100, ColorRes.primary_600)
            PRIMARY_200 -> Pair(ColorRes.primary_200, ColorRes.purple)
            PRIMARY_600 -> Pair(ColorRes.primary_600, ColorRes.white)
            BLUE -> Pair(ColorRes.blue, ColorRes.white)
            BLUE_100 -> Pair(ColorRes.blue_100, ColorRes.blue)
            GREY_100 -> Pair(ColorRes.grey_100, ColorRes.grey_500)
            GREY_500 -> Pair(ColorRes.grey_500, ColorRes.white)
            GREY_800 -> Pair(ColorRes.grey_800, ColorRes.white)
            GREY_LINE_200 -> Pair(ColorRes.white, ColorRes.grey_line_text)
            COMMUNITY_100 -> Pair(ColorRes.community_100, ColorRes.community_600)
            COMMUNITY_600 -> Pair(ColorRes.community_600, ColorRes.white)
            TREATMENT_100 -> Pair(ColorRes.treatment_100, ColorRes.treatment_800)
            TREATMENT_800 -> Pair(ColorRes.treatment_800, ColorRes.white)
            BLACK_DIMMED -> Pair(ColorRes.black_dimmed, ColorRes.white)
            WHITE_YELLOW -> Pair(ColorRes.white, ColorRes.yellow)
            WHITE_PURPLE -> Pair(ColorRes.white, ColorRes.purple)
            WHITE_BLUE -> Pair(ColorRes.white, ColorRes.blue_text)
            WHITE_MAGENTA -> Pair(ColorRes.white, ColorRes.magenta)
            WHITE_GREEN -> Pair(ColorRes.white, ColorRes.green)
            WHITE_PINK -> Pair(ColorRes.white, ColorRes.treatment_800)
            WHITE_RED -> Pair(ColorRes.white, ColorRes.red)
        }

        /**
         * Outlined variants (GREY_LINE_200 and the seven white ones) get a stroke of 1 dp in
         * grey_line_200; every other constant gets a zero-width stroke, so its stroke color has no
         * visible effect.
         */
        fun getStrokeStyle(): Pair<Int, Int> = when (this) {
            GREY_LINE_200,
            WHITE_YELLOW,
            WHITE_PURPLE,
            WHITE_BLUE,
            WHITE_MAGENTA,
            WHITE_GREEN,
            WHITE_PINK,
            WHITE_RED -> Pair(1.dpIntToPx(), ColorRes.grey_line_200)

            else -> Pair(0.dpIntToPx(), ColorRes.default_stroke)
        }

        fun getColorStyle(): BadgeColor = when (this) {
            PRIMARY_100 -> BadgeColor.PRIMARY_100
            PRIMARY_200 -> BadgeColor.PRIMARY_200
            PRIMARY_600 -> BadgeColor.PRIMARY_600
            BLUE -> BadgeColor.BLUE
            BLUE_100 -> BadgeColor.BLUE_100
            GREY_100 -> BadgeColor.GREY_100
            GREY_500 -> BadgeColor.GREY_500
            GREY_800 -> BadgeColor.GREY_800
            GREY_LINE_200 -> BadgeColor.GREY_LINE_200
            COMMUNITY_100 -> BadgeColor.COMMUNITY_100
            COMMUNITY_600 -> BadgeColor.COMMUNITY_600
            TREATMENT_100 -> BadgeColor.TREATMENT_100
            TREATMENT_800 -> BadgeColor.TREATMENT_800
            BLACK_DIMMED -> BadgeColor.BLACK_DIMMED
            WHITE_YELLOW -> BadgeColor.WHITE_YELLOW
            WHITE_PURPLE -> BadgeColor.WHITE_PURPLE
            WHITE_BLUE -> BadgeColor.WHITE_BLUE
            WHITE_MAGENTA -> BadgeColor.WHITE_MAGENTA
            WHITE_GREEN -> BadgeColor.WHITE_GREEN
            WHITE_PINK -> BadgeColor.WHITE_PINK
            WHITE_RED -> BadgeColor.WHITE_RED
        }

        companion object {
            /**
             * Unknown integers fall back to PRIMARY_100, the same constant init uses as the
             * attribute default.
             */
            fun fromValue(value: Int): BadgeTextViewColor {
                return entries.find { it.colorValue == value } ?: PRIMARY_100
            }
        }
    }

    /**
     * These lateinit children are assigned only in init outside edit mode, and every property
     * callback below touches them, so properties can be set only after that inflation has run.
     */
    lateinit var badgeTextView: TextView
    lateinit var iconImageView: GlideImageView
    lateinit var iconSpaceView: View
    /**
     * The one drawable every styling callback mutates; once applyBadgeStyle sets it as the
     * background, later property changes show without reassigning it.
     */
    private val backgroundDrawable: GradientDrawable = GradientDrawable()

    var badgeText: String? by Delegates.observable(null) { _, _, newValue ->
        badgeTextView.text = newValue
    }

    var textBadgeSize: BadgeTextViewSize by Delegates.observable(BadgeTextViewSize.SMALL) { _, _, size ->
        val padding = size.getPadding().dpIntToPx()
        // The vertical inset is two pixels less than the horizontal one, subtracted after
        // conversion; for MEDIUM it is dpIntToPx(6) minus 2 on top and bottom.
        setPadding(padding, padding - 2, padding, padding - 2)
        badgeTextView.setTextAppearance(size.getTextAppearance())
        val iconSize = size.getIconSize().dpIntToPx()
        // Icon and spacer receive fresh LinearLayout params, replacing any margins or weights the
        // inflated layout gave them.
        this.iconImageView.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        iconSpaceView.layoutParams = LinearLayout.LayoutParams(size.getIconSpaceWidth().dpIntToPx(), 0)
        backgroundDrawable.cornerRadius = size.getCornerRadius().dpIntToPx().toFloat()
    }

    /**
     * Sets both text color and drawable fill from the resource pair; a later gradient replaces the
     * fill and gradientTextColor can replace the text color.
     */
    var textBadgeColor: BadgeTextViewColor by Delegates.observable(BadgeTextViewColor.PRIMARY_600) { _, _, value ->
        badgeTextView.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, value.getTextColors().second)))
        backgroundDrawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(context, value.getTextColors().first)))
    }

    /**
     * Nothing in this class assigns badgeStroke, so its stroke is applied only when a caller sets
     * it; init draws the stroke from textBadgeColor instead.
     */
    var badgeStroke: BadgeTextViewColor by Delegates.observable(BadgeTextViewColor.PRIMARY_600) { _, _, value ->
        backgroundDrawable.setStroke(value.getStrokeStyle().first, ColorStateList.valueOf(ContextCompat.getColor(context, value.getStrokeStyle().second)))
    }

    /**
     * Null or empty input leaves the drawable's current fill untouched rather than clearing an
     * earlier gradient.
     */
    var gradientColor: String? by Delegates.observable(null) { _, _, new ->
        if (!new.isNullOrEmpty()) {
            backgroundDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            backgroundDrawable.colors = gradientColorsOf(new)
            backgroundDrawable.orientation = GradientDrawable.Orientation.TL_BR
        }
    }

    /**
     * Takes an already resolved color int, as typedArray.getColor supplies in init, not a resource
     * id; the observable's initial value never runs this callback.
     */
    var gradientTextColor: Int by Delegates.observable(ColorRes.white) { _, _, newValue ->
        badgeTextView.setTextColor(ColorStateList.valueOf(newValue))
    }

    /**
     * A non-null URL shows both icon and spacer; null hides both so the label sits without a gap.
     */
    var iconUrl: String? by Delegates.observable(null) { _, _, value ->
        value?.let {
            iconImageView.load(value)
            iconImageView.isVisible = true
            iconSpaceView.isVisible = true
        } ?: run {
            iconImageView.isVisible = false
            iconSpaceView.isVisible = false
        }
    }

    var iconResId: Int? by Delegates.observable(null) { _, _, value ->
        value?.let {
            // -1 is the sentinel init passes when the badgeIcon attribute is absent, treated the
            // same as null.
            if (value == -1) {
                iconImageView.isVisible = false
                iconSpaceView.isVisible = false
            } else {
                iconImageView.setImageResource(value)
                iconImageView.isVisible = true
                iconSpaceView.isVisible = true
            }
        } ?: run {
            iconImageView.isVisible = false
            iconSpaceView.isVisible = false
        }
    }
    var iconTint: Int? by Delegates.observable(null) { _, _, value ->
        value?.let {
            // -1, again init's default when badgeIconTint is absent, and null both remove any
            // tint; other values are color resource ids resolved through Global.get().
            if (value == -1) {
                iconImageView.imageTintList = null
            } else {
                iconImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(Global.get(), value))
            }
        } ?: run {
            iconImageView.imageTintList = null
        }
    }

    /**
     * Splits a comma-separated list, trims each entry and parses it, so "a, b" yields two colors
     * in order; a null code returns null.
     */
    private fun gradientColorsOf(code: String?): IntArray? {
        return code?.split(",")?.map {
            it.trim().parseColorOrResource()
        }?.toIntArray()
    }

    init {
        /* nothing is inflated or styled in edit mode */
        if (!isInEditMode) {
            // Children are inflated and found before any property assignment because every
            // observable callback dereferences them.
            val view = LayoutInflater.from(context).inflate(LayoutIds2.view_badge_text, this, true)
            iconImageView = view.findViewById(ResourceIds.badge_icon)
            iconSpaceView = view.findViewById(ResourceIds.badge_icon_space)
            badgeTextView = view.findViewById(ResourceIds.badge_text_label)
            val typedArray = context.obtainStyledAttributes(attrs, Styleable.BadgeTextView, defStyleAttr, 0)
            badgeText = typedArray.getString(Styleable.BadgeTextView_badgeText)
            // Size is assigned before the icon properties, but its layout params apply to the icon
            // view whether or not an icon is shown later.
            textBadgeSize = BadgeTextViewSize.fromValue(typedArray.getInt(Styleable.BadgeTextView_badgeSize, BadgeTextViewSize.SMALL.value))
            textBadgeColor =
                BadgeTextViewColor.fromValue(typedArray.getInt(Styleable.BadgeTextView_badgeColor, BadgeTextViewColor.PRIMARY_100.colorValue))
            iconResId = typedArray.getResourceId(Styleable.BadgeTextView_badgeIcon, -1)
            iconTint = typedArray.getResourceId(Styleable.BadgeTextView_badgeIconTint, -1)
            gradientColor = typedArray.getString(Styleable.BadgeTextView_gradientColor)
            // The gradient text color is read only when a gradient string exists; otherwise the
            // text keeps the color textBadgeColor set.
            if(gradientColor.isNullOrEmpty().not()) {
                gradientTextColor = typedArray.getColor(Styleable.BadgeTextView_gradientTextColor, ResourceColors.getColor(resources, ColorRes.white, null))
            }
            // Reapplies fill, corners and stroke in one pass, with the gradient taking precedence
            // over the solid color when the parsed list is non-empty.
            applyBadgeStyle(
                backgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context, textBadgeColor.getTextColors().first)),
                gradientColor = gradientColorsOf(gradientColor),
                backgroundAlpha = 255,
                cornerRadius = textBadgeSize.getCornerRadius().dpIntToPx().toFloat(),
                strokeWidth = textBadgeColor.getStrokeStyle().first,
                strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, textBadgeColor.getStrokeStyle().second)),
            )
            // Recycled only after every attribute, including gradientTextColor, has been read.
            typedArray.recycle()
        }
    }

    /**
     * Can also be called from outside to restyle the badge; it writes into the same shared
     * drawable that the property callbacks use.
     */
    fun applyBadgeStyle(
        backgroundColor: ColorStateList,
        gradientColor: IntArray?,
        backgroundAlpha: Int,
        cornerRadius: Float,
        strokeWidth: Int,
        strokeColor: ColorStateList
    ) {
        this.elevation = 0.0f
        // A null or empty array falls back to the solid backgroundColor, so an empty list never
        // reaches the drawable's colors.
        if (gradientColor != null && gradientColor.isNotEmpty()) {
            backgroundDrawable.colors = gradientColor
            backgroundDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            backgroundDrawable.orientation = GradientDrawable.Orientation.TL_BR
        } else {
            backgroundDrawable.color = backgroundColor
        }
        backgroundDrawable.shape = GradientDrawable.RECTANGLE
        // Drawable alpha runs from 0 to 255; init passes 255 for a fully opaque background.
        backgroundDrawable.alpha = backgroundAlpha
        backgroundDrawable.cornerRadius = cornerRadius
        backgroundDrawable.setStroke(strokeWidth, strokeColor)
        background = backgroundDrawable
    }
}
