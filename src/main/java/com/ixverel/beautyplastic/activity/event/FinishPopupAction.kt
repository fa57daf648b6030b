package com.ixverel.beautyplastic.activity.event

/** Finishes the given popup activity when invoked. */
class FinishPopupAction(private val activity: EventAskPopupActivity) : () -> Unit {
    /**
     * Calls finish() on the activity given at construction, each time it is invoked.
     */
    override fun invoke() {
        activity.finish()
    }
}
