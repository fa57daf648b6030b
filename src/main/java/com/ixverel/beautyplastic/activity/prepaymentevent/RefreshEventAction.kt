/*
 * Callback that asks the detail activity to refresh its event, without tracking.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

internal class RefreshEventAction(
    private val activity: PrepaymentEventDetailActivity,
) : () -> Unit {

    override fun invoke() {
        activity.refreshEvent()
    }
}
