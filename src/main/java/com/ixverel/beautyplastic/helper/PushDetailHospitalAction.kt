/*
 * When invoked, opens the event ask popup for a Hospital that carries the incoming scheme, with
 * its hospital event id taken from the path.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import com.ixverel.beautyplastic.model.content.hospital.Hospital

class PushDetailHospitalAction(
    activity: Activity,
    scheme: String,
    path: List<String>
) : () -> Unit {
    private val activity = activity
    private val scheme = scheme
    private val path = path
    override fun invoke() {
        RedirectHelper.goEventAskPopup(activity, Hospital().apply {
            this.scheme = this@PushDetailHospitalAction.scheme
            // Only the first path entry is used, so an empty path throws
            // IndexOutOfBoundsException.
            hospitalEventId = path[0]
        })
    }
}
