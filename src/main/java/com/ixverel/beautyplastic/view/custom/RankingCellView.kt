/*
 * Pairs a rank marker with a title text in one row. Both setters only forward their values to
 * views of the inflated layout.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.RankingPlaceBinding

class RankingCellView constructor(
        context: Context,
        attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {
    /**
     * Inflated with this view as its parent at construction; no addView follows.
     */
    private val binding: RankingPlaceBinding = RankingPlaceBinding.inflate(LayoutInflater.from(context), this)

    fun setRankAndDivider(rank: Int, hasBottomLine: Boolean) {
        // Forwards to the place view inside the layout, which decides between an image and a
        // number.
        binding.place.setRankAndDivider(rank, hasBottomLine)
    }

    fun setTitle(title: String) {
        binding.titleText.text = title
    }
}
