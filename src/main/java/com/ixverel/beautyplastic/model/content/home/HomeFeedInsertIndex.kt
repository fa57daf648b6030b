package com.ixverel.beautyplastic.model.content.home

/**
 * Computes the index at which a model is inserted: the sum of the first [position] entries of
 * [precedingSizes], plus [ownSize].
 *
 * @param position how many entries of [precedingSizes] are counted; must not be negative.
 * @param ownSize the model's own size, added to the sum.
 * @param precedingSizes sizes of the models before it, in order.
 * @return the index to insert at.
 */
internal fun computeInsertIndex(position: Int, ownSize: Int, precedingSizes: List<Int>): Int {
    // Example: position 2, ownSize 3, sizes [4, 5, 6] gives 4 + 5 + 3 = 12. A position past the
    // list end counts every entry, and an empty list gives ownSize.
    require(position >= 0) { "position must not be negative: $position" }
    return precedingSizes.take(position).sum() + ownSize
}
