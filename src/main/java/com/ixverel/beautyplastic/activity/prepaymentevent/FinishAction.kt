/*
 * Callback that closes the detail activity by calling its finish method.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

internal class FinishAction(
    private val activity: PrepaymentEventDetailActivity,
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
