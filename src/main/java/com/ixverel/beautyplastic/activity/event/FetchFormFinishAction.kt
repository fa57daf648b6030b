/*
 * Finishes the activity when invoked, with no check or popup.
 */
package com.ixverel.beautyplastic.activity.event

private class FetchFormFinishAction(private val activity: EventAskWriteMemoActivity) : ()->Unit {
    override fun invoke() {
        activity.finish()
    }
}
