/*
 * Opens the real-time talk detail for the given id when invoked, through RedirectHelper.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity

class RealTimeTalkDetailOpener(activity: Activity, id: String) : () -> Unit {

    private val activity = activity
    private val id = id

    override fun invoke() {
        RedirectHelper.goRealTimeTalkDetail(activity, id)
    }
}
