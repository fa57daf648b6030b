/*
 * Updates a hospital's like state and count once a like request returns, without reading the
 * response, then publishes the change.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.hospital.Hospital
import retrofit2.Response

internal class HospitalLikeCallback(private val hospital: Hospital) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        hospital.toggleLike()
        hospital.likeCount = if (hospital.isLiked) hospital.likeCount + 1 else hospital.likeCount - 1
        ContentUpdateHelper.setUpdateVariable(hospital)
        // Only new likes are sent to the tracker, as a scrap event.
        if (hospital.isLiked) {
            EventTracker.shared.sendHospitalScrap(hospital)
        }
    }
}
