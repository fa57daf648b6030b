/*
 * Sets a doctor's liked state and favourite count from the state captured before the request,
 * rather than toggling the current value.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.video.OneDoctor
import retrofit2.Response

internal class OneDoctorLikeCallback(private val wasLiked: Boolean, private val doctor: OneDoctor) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        if (wasLiked.not())
            doctor.increaseFavs()
        else
            doctor.decreaseFavs()

        // Setting the flag from wasLiked rather than toggling it keeps the flag the same even if
        // this runs twice.
        doctor.isLiked = wasLiked.not()

        ContentUpdateHelper.setUpdateVariable(doctor)
    }
}
