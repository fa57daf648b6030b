package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.ixverel.beautyplastic.activity.prepaymentevent.ReservationActivity
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent

/** Opens the reservation request for a prepayment event; its result reaches [ActivityResultLauncher]. */
class ReservationHelper {
    /** Without an event nothing opens. */
    fun requestReservation(activity: Activity, prepaymentEvent: PrepaymentEvent?, launcher: ActivityResultLauncher<Intent>) {
        prepaymentEvent ?: return
        launcher.launch(
            Intent(activity, ReservationActivity::class.java).putExtra("prepayment_event", prepaymentEvent)
        )
    }
}
