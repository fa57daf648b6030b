/*
 * Shows a score as a row of equal-width rounded cards inside a themed card, filling the cards up
 * to the current score with one colour. Setting progressMaxNum rebuilds the row in a horizontal
 * LinearLayoutCompat and gives each item its 1-based position. Setting progress walks the row's
 * children, and each item picks the filled or the default colour by comparing its position with
 * the score. Margins, padding and item radius come from layout attributes read once in the
 * constructor.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.LinearLayoutCompat
import app.resources3.StyleRes
import app.resources3.Styleable
import app.ui.dpIntToPx
import com.google.android.material.card.MaterialCardView
import kotlin.properties.Delegates

open class ScoreProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MaterialCardView(ContextThemeWrapper(context, StyleRes.ScoreProgressViewTheme), attrs) {

    private val itemMargin: Int
    private val parentView: LinearLayoutCompat by lazy { createParentLayout(context) }
    private val itemRadius: Float

    var progressMaxNum: Int by Delegates.observable(5) { _, _, value ->
        populateItems(value)
    }

    open var progress: Int by Delegates.observable(0) { _, _, value ->
        setupProgress(value)
    }

    init {
        val arr = context.obtainStyledAttributes(attrs, Styleable.ScoreProgressView)
        // The defaults are a 2dp item margin, 8dp padding and a 4dp item radius. Margin and
        // padding are truncated to whole pixels; the radius is not.
        itemMargin = arr.getDimension(Styleable.ScoreProgressView_itemMargin, dpIntToPx(2).toFloat()).toInt()
        val padding: Int = arr.getDimension(Styleable.ScoreProgressView_padding, dpIntToPx(8).toFloat()).toInt()
        itemRadius = arr.getDimension(Styleable.ScoreProgressView_itemRadius, dpIntToPx(4).toFloat())
        arr.recycle()

        // Content padding is reduced by the item margin because every item also carries that
        // margin on all sides. With the defaults, 6dp of padding plus the 2dp margin puts each
        // item 8dp from the card edge, and neighbouring items sit 4dp apart.
        setContentPadding(
            padding - itemMargin,
            padding - itemMargin,
            padding - itemMargin,
            padding - itemMargin
        )
        addView(parentView)
        // The observable's initial value of 5 doesn't fire the observer, so this assignment is
        // what first builds the items.
        progressMaxNum = 5
    }

    private fun populateItems(maxNum: Int) {
        parentView.removeAllViews()
        // A width of 0 with weight 1, out of a weightSum equal to the count, gives each item an
        // equal share. A count of 0 leaves the row empty. New items start in their default colour,
        // because progress isn't reapplied here.
        parentView.weightSum = maxNum.toFloat()
        (1..maxNum).asSequence().map { createItemView(it) }.forEach {
            parentView.addView(it, LinearLayoutCompat.LayoutParams(
                0,
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                1f
            ).apply {
                setMargins(
                    itemMargin,
                    itemMargin,
                    itemMargin,
                    itemMargin
                )
            })
        }
    }

    private fun createItemView(position: Int) =
        ScoreProgressItemView(context, null).apply {
            setItemIndex(position)
            // Replaces the 4dp radius the item sets in its own init with the radius read from the
            // attributes.
            setRadius(itemRadius)
        }

    private fun createParentLayout(context: Context) =
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.HORIZONTAL
        }

    /**
     * Children that aren't items yield null, and the caller's mapNotNull drops them.
     */
    private fun getItemViewAt(index: Int) = parentView.getChildAt(index).let {
        when (it) {
            is ScoreProgressItemView -> it
            else -> null
        }
    }

    open fun setupProgress(progress: Int) {
        (0 until parentView.childCount).asSequence().mapNotNull { getItemViewAt(it) }.forEach {
            it.applyProgress(progress)
        }
    }

    private class ScoreProgressItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
    ) : MaterialCardView(context, attrs) {

        /**
         * Stays -1 until setItemIndex is called; createItemView always sets it to a position
         * starting at 1.
         */
        private var itemIndex: Int = -1

        fun setItemIndex(index: Int) {
            itemIndex = index
        }

        /**
         * With progress 3 across five items, items 1–3 get tagColors[2] and items 4–5 the default
         * colour. A progress of 0 leaves every item at the default. A progress beyond the end of
         * tagColors falls back to defaultColor for the filled items.
         */
        fun applyProgress(progress: Int) {
            // Filled items take the colour that belongs to the current score
            if (itemIndex <= progress) {
                val color = tagColors.getOrNull(progress - 1) ?: defaultColor
                setCardBackgroundColor(color);
            } else {
                val color = defaultColor
                setCardBackgroundColor(color);
            }
        }

        init {
            radius = dpIntToPx(4).toFloat()
            strokeWidth = 0
            setCardBackgroundColor(defaultColor)
        }
    }
}
