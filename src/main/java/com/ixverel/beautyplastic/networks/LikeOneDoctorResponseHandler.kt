/*
 * Uses the caller's wasLiked flag: a doctor not previously liked gets plusLikeCount and isLiked
 * true, otherwise minusLikeCount and false. The doctor is then published through
 * ContentUpdateHelper.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import retrofit2.Response

internal class LikeOneDoctorResponseHandler(
    private val wasLiked: Boolean,
    private val doctor: OneDoctor,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        if (!wasLiked) {
            doctor.plusLikeCount()
        } else {
            doctor.minusLikeCount()
        }
        doctor.isLiked = !wasLiked

        ContentUpdateHelper.setUpdateVariable(doctor)
    }
}
