/*
 * Floating button click handler that logs the click with the shared event tracker first, then
 * opens the Q&A write screen from the held context.
 */
package com.ixverel.beautyplastic.fragment.community

import android.content.Context

import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker

class DoctorQnaFloatingButtonClick(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        EventTracker.shared.sendClickDoctorQnaListFloatingButton()
        RedirectHelper.goStartQnaWrite(context)
    }
}
