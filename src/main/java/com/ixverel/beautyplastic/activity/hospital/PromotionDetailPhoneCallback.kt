/*
 * Dials a phone number for the hospital, then records a reservation-call click event.
 */
package com.ixverel.beautyplastic.activity.hospital

import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.user_tracking.EventTracker

class PromotionDetailPhoneCallback(
    private val hospital: Hospital,
    private val activity: PromotionDetailActivity
) : (String?) -> Unit {
    override fun invoke(phoneNumber: String?) {
        // Prefers the passed number and falls back to the hospital's; if both are null it returns
        // before dialing or tracking.
        val phone = phoneNumber ?: hospital.phoneNumber ?: return
        RedirectHelper.goActionDial(
            activity,
            phone,
            "일반 전화로 연결 시 원활한 상담이 가능합니다. 일반 전화로 연결해주세요."
        )
        // Runs only after a dial was requested, so calls with no number are never counted.
        EventTracker.shared.sendClickHospitalReservationCall()
    }
}
