/*
 * Wraps closing the promotion detail activity as a reusable no-argument callback.
 */
package com.ixverel.beautyplastic.activity.hospital

class PromotionDetailFinishAction(
    private val activity: PromotionDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
