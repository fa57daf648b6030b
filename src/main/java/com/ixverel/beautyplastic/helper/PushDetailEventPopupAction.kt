/*
 * When invoked, opens the event ask popup for an Event whose constructor gets the first path entry
 * and whose scheme is set from the incoming scheme.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import com.ixverel.beautyplastic.model.content.event.Event

class PushDetailEventPopupAction(
    activity: Activity,
    path: List<String>,
    scheme: String
) : () -> Unit {
    private val activity = activity
    private val path = path
    private val scheme = scheme
    override fun invoke() {
        // An empty path throws here, before any popup opens.
        RedirectHelper.goEventAskPopup(activity, Event(path[0]).apply {
            this.scheme = this@PushDetailEventPopupAction.scheme
        })
    }
}
