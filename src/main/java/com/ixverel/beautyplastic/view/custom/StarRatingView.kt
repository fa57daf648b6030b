/*
 * Shows a rating as a horizontal row of star icons, each tinted by a color state list so that a
 * star only needs isSelected toggled to switch colors. Setting the star count clears every child
 * and rebuilds stars, spacers, tint and selection; the other properties only update the children
 * already present, so init assigns the count first.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.pritalix.android.gallerypicker.view.SquareImageView
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import kotlin.properties.Delegates
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import app.resources3.Styleable

class StarRatingView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    /**
     * Delegates.observable runs this even for an unchanged value, so the assignment in init builds
     * the row; zero or a negative count leaves it empty. Spacing, tint and selection run after
     * setupStarViews because they walk the stars it just added.
     */
    var maxStarCount by Delegates.observable(5) { _, _, newValue ->
        removeAllViews()
        setupStarViews((0 until newValue).toList())
        setupStarSpacing(starSpacing)
        tintStars(progressStarColor, backgroundStarColor)
        selectStars(ratingStarCount)
    }

    var progressStarColor: Int by Delegates.observable(SemanticColorToken.Container.Warning.default.toArgb()) { _, _, newValue ->
        tintStars(newValue, backgroundStarColor)
    }

    var backgroundStarColor: Int by Delegates.observable(ContextCompat.getColor(context.applicationContext, ColorRes.star_rating_background)) { _, _, newValue ->
        tintStars(progressStarColor, newValue)
    }

    /**
     * A value above the star count selects every star, and zero or below selects none.
     */
    var ratingStarCount by Delegates.observable(0) { _, _, newValue ->
        selectStars(newValue)
    }

    var starSpacing by Delegates.observable(0f) { _, _, newValue ->
        setupStarSpacing(newValue)
    }

    private fun tintStars(selectedColor: Int, defaultColor: Int) {
        // The selected state comes first because the first matching state wins; the empty set
        // matches any star, so unselected stars fall through to defaultColor.
        val colorStates = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colors = intArrayOf(selectedColor, defaultColor)

        children
            .filterIsInstance<ImageView>()
            .forEach { view ->
                view.imageTintList = ColorStateList(colorStates, colors)
            }
    }

    private fun selectStars(ratingCount: Int) {
        // Only ImageViews are indexed, so spacers do not shift positions: a rating of 3 selects
        // stars 0, 1 and 2.
        for ((index, view) in children.filterIsInstance<ImageView>().withIndex()) {
            view.isSelected = index < ratingCount
        }
    }

    private fun setupStarSpacing(spacing: Float) {
        children.filterIsInstance<Space>().forEach(::removeView)

        // Put a Space after every star
        val spaceViews = (0 until childCount).map { Space(context) }
        // Stars are interleaved with spacers and each spacer is inserted at its index in that
        // list; for three stars that is 1, 3 and 5, which also leaves one after the last star.
        // Width is the spacing truncated to whole pixels.
        val pairs = children.toList().zip(spaceViews)
        (pairs.flatMap { listOf(it.first, it.second) }).withIndex()
            .filter { it.value is Space }
            .forEach {
                addView(it.value, it.index, LayoutParams((spacing).toInt(), ViewGroup.LayoutParams.MATCH_PARENT))
            }
    }

    private fun setupStarViews(maxStar: List<Int>) {
        // Adds one star per element and recurses on the rest, so only the list's size matters, not
        // its contents.
        if (maxStar.isEmpty()) return

        val square = SquareImageView(context).apply {
            setImageResource(DrawableRes.star_icon)
            scaleType = ImageView.ScaleType.FIT_CENTER
            measureType = SquareImageView.SquareMeasureType.HEIGHT
            isSelected = false
        }

        addView(square)

        setupStarViews(maxStar.drop(1))
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        val array = context.obtainStyledAttributes(attrs, Styleable.StarRatingView)
        if (Build.VERSION.SDK_INT >= 29) {
            saveAttributeDataForStyleable(context, Styleable.StarRatingView, attrs, array, 0, 0)
        }
        maxStarCount = array.getInt(Styleable.StarRatingView_maxStarCount, maxStarCount)
        backgroundStarColor = array.getColor(Styleable.StarRatingView_backgroundStarColor, backgroundStarColor)
        progressStarColor = array.getColor(Styleable.StarRatingView_progressStarColor, progressStarColor)
        starSpacing = array.getDimension(Styleable.StarRatingView_starSpacing, starSpacing)
        ratingStarCount = array.getInt(Styleable.StarRatingView_ratingStarCount, ratingStarCount)
        array.recycle()
    }
}
