/*
 * Handles a click on a search-doctor entry by tracking ad clicks, then forwarding the captured
 * doctor to an optional callback.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker

private class SearchDoctorClickLambda(
    private val doctor: SearchDoctor,
    private val onClick: ((Model) -> Unit)?
) : (Model) -> Unit {

    /**
     * The received model is ignored, and the doctor captured at construction is passed on instead.
     */
    override fun invoke(it: Model) {
        // A null isAd counts as not an ad.
        if (doctor.isAd == true) {
            EventTracker.shared.sendClickDoctorAd(doctor.id)
        }
        onClick?.invoke(doctor)
    }
}
