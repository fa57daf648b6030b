package com.ixverel.beautyplastic.model.content.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelGettable

/**
 * Gettable for a `FeedRow` model: a row of feed items.
 *
 * It forwards back the items and column count.
 */
interface FeedRowGettable : ModelGettable {
    /**
     * Items of the row, in display order.
     */
    val rowItems: List<Model>

    /**
     * How many items the row lays out side by side.
     */
    fun getColumnCount(): Int
}
