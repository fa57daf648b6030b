/*
 * Reports a new score to the fragment's score listener, tagged with the current review's id.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

class ScoreChangeNotifier(
    private val fragment: PrepaymentEventWriteReviewFragment,
    private val score: Int
) : () -> Unit {
    override fun invoke() {
        // Nothing happens when no listener is set. When there is no review, a null id is sent with
        // the score.
        fragment.onScoreChangeListener?.onChanged(
            fragment.prepaymentReview?.id,
            score
        )
    }
}
