/*
 * Only asks the activity to show its delete popup and deletes nothing itself.
 */
package com.ixverel.beautyplastic.activity.event

private class NavigationBarDeleteAction(private val activity: EventAskWriteMemoActivity) : ()->Unit {
    override fun invoke() {
        this.activity.showDeletePopup()
    }
}
