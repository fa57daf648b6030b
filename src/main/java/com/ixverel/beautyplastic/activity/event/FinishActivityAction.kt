/*
 * Deferred action that closes the event detail activity when it is invoked.
 */
package com.ixverel.beautyplastic.activity.event

private data class FinishActivityAction(private val activity: EventDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
