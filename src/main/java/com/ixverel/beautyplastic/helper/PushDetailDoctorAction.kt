/*
 * When invoked, opens the event ask popup for a doctor. It builds a SearchDoctor that carries the
 * incoming scheme and takes its event id from the first path entry.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor

class PushDetailDoctorAction(
    activity: Activity,
    scheme: String,
    path: List<String>
) : () -> Unit {
    private val activity = activity
    private val scheme = scheme
    private val path = path
    override fun invoke() {
        RedirectHelper.goEventAskPopup(activity, SearchDoctor().apply {
            this.scheme = this@PushDetailDoctorAction.scheme
            // The path must not be empty, or this throws IndexOutOfBoundsException.
            doctorEventId = path[0]
        })
    }
}
