/*
 * Exposes a reservation flag, false unless an implementer overrides it.
 */
package com.ixverel.beautyplastic.model.content.event

interface EventAskCompleteHeaderGettable {
    val isReservation: Boolean
        get() = false
}
