/*
 * Callback that asks the detail activity to show its share dialog.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

internal class ShareDialogAction(
    private val activity: PrepaymentEventDetailActivity,
) : () -> Unit {

    override fun invoke() {
        activity.showShareDialog()
    }
}
