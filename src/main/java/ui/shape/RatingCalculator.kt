/*
 * Turns a touch offset into a rating. Each star spans itemSize*2+padding, and the first span
 * ending past the offset wins. Without StepSize.ONE, the first padding/2 of that span gives a half
 * less. Offsets beyond every star give 0.
 */
package ui.shape

import com.gowtham.ratingbar.StepSize

internal object RatingCalculator {
    fun calculateRating(
        rating: Float,
        itemSize: Float,
        numOfStars: Int,
        stepSize: StepSize,
        padding: Float
    ): Float {
        if (rating <= 0) return 0f
        val starItemSize = itemSize * 2f + padding
        val offset = padding.div(2)
        for (it in 1..numOfStars) {
            if (rating < starItemSize * it) {
                return if (stepSize is StepSize.ONE) {
                    it.toFloat()
                } else {
                    if (rating - ((it - 1) * starItemSize) <= offset) it.toFloat() - 0.5f else it.toFloat()
                }
            }
        }
        return 0f
    }
}
