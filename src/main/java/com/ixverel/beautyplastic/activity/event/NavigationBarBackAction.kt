/*
 * Finishes the activity directly, with no exit popup, when invoked.
 */
package com.ixverel.beautyplastic.activity.event

private class NavigationBarBackAction(private val activity: EventAskWriteMemoActivity) : ()->Unit {
    override fun invoke() {
        this.activity.finish()
    }
}
