/*
 * Wraps the fragment's checkRewardPopupBeforeBack as a no-argument callback for a back action.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

class RewardPopupBeforeBackAction(
    private val receiver: PrepaymentEventWriteReviewFragment
): () -> Unit {
    override fun invoke() {
        receiver.checkRewardPopupBeforeBack()
    }
}
