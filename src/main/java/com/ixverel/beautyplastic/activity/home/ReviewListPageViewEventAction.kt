/*
 * Wraps a no-argument action so that invoking the wrapper runs it once, synchronously.
 */
package com.ixverel.beautyplastic.activity.home

internal class ReviewListPageViewEventAction(
    private val onAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onAction()
    }
}
