/*
 * Chooses which bottom action buttons the event detail screen shows, based on the event's special
 * discount type and whether app reservation is used. Each branch builds its buttons from the
 * activity's button factories and passes them to BottomButtonItemComponent in a fixed slot order.
 * Only the hospital button receives showHospital. Every other button receives isEnabled through
 * its showHospital parameter.
 */
package com.ixverel.beautyplastic.activity.event

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.BottomButtonItemComponent
import com.ixverel.beautyplastic.model.content.event.Event

@Composable
private fun EventBottomButtons(
    event: Event,
    useAppReservation: Boolean,
    isEnabled: Boolean,
    showHospital: Boolean,
    activity: EventDetailActivity
) {
    // A null specialDiscount, a null type or any type other than first_visit falls to the else
    // branch.
    when (event.specialDiscount?.type) {
        "first_visit" -> {
            // First-visit events always put the first-visit button in the third slot, while the
            // first slot depends on app reservation.
            if (useAppReservation) {
                // The hospital button is dropped here, so the slots are reservation, inquiry and
                // first visit, and isShow is passed as false.
                BottomButtonItemComponent(
                    isShow = false,
                    firstButton = activity.AppReservationButton(
                        showHospital = isEnabled, activity = activity, event = event
                    ),
                    secondButton = activity.EventAskButton(
                        showHospital = isEnabled, activity = activity, event = event
                    ),
                    thirdButton = activity.FirstVisitButton(
                        showHospital = isEnabled, activity = activity, event = event
                    )
                )
            } else {
                // Without app reservation the hospital button takes the first slot, ahead of
                // inquiry and first visit.
                BottomButtonItemComponent(
                    firstButton = activity.HospitalButton(
                        showHospital = showHospital, activity = activity, event = event
                    ),
                    secondButton = activity.EventAskButton(
                        showHospital = isEnabled, activity = activity, event = event
                    ),
                    thirdButton = activity.FirstVisitButton(
                        showHospital = isEnabled, activity = activity, event = event
                    )
                )
            }
        }

        else -> {
            // For events that are not first-visit, app reservation gives three slots: hospital,
            // reservation and inquiry.
            if (useAppReservation) {
                BottomButtonItemComponent(
                    firstButton = activity.HospitalButton(
                        showHospital = showHospital, activity = activity, event = event
                    ),
                    secondButton = activity.AppReservationButton(
                        showHospital = isEnabled, activity = activity, event = event
                    ),
                    thirdButton = activity.EventAskButton(
                        showHospital = isEnabled, activity = activity, event = event
                    )
                )
            } else {
                // Only two buttons are shown, so the hospital and inquiry buttons set the left and
                // right outer-connection flags that the three-button layouts leave at their
                // defaults.
                BottomButtonItemComponent(
                    firstButton = activity.HospitalButton(
                        showHospital = showHospital,
                        activity = activity,
                        event = event,
                        leftConnectionWithOuterButton = true
                    ),
                    secondButton = activity.EventAskButton(
                        showHospital = isEnabled,
                        activity = activity,
                        event = event,
                        rightConnectionWithOuterButton = true
                    )
                )
            }
        }
    }
}
