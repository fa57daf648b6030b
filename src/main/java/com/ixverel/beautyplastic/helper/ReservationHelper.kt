package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent

/** Opens the reservation request for a prepayment event; its result reaches the launcher. */
class ReservationHelper {
    /** Without an event nothing opens. */
    fun requestReservation(activity: Activity, prepaymentEvent: PrepaymentEvent?, launcher: ActivityResultLauncher<Intent>) {
        prepaymentEvent ?: return
        // The reservation screen the manifest declares (activity.prepaymentevent.ReservationActivity)
        launcher.launch(
            Intent().setClassName(activity, RESERVATION_ACTIVITY).putExtra("prepayment_event", prepaymentEvent)
        )
    }

    private companion object {
        const val RESERVATION_ACTIVITY = "com.ixverel.beautyplastic.activity.prepaymentevent.ReservationActivity"
    }
}
