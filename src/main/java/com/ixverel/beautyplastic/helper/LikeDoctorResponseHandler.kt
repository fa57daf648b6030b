/*
 * Records the doctor's new like state from the passed flag, then tracks a scrap only for a new
 * like.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import retrofit2.Response

internal class LikeDoctorResponseHandler(private val doctor: SearchDoctor, private val liked: Boolean) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        // Based on the liked argument, not the doctor's current flag; for example, liked=true
        // gives isLiked=false.
        doctor.isLiked = !liked
        ContentUpdateHelper.setUpdateVariable(doctor)

        if (doctor.isLiked == true) {
            EventTracker.shared.sendDoctorScrap(doctor)
        }
    }
}
