/*
 * Sets a doctor's scrap flag to the opposite of its pre-request value when the response arrives,
 * then publishes the updated doctor.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.video.OneDoctor
import retrofit2.Response

internal class OneDoctorScrapCallback(private val doctor: OneDoctor, private val wasScraped: Boolean) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        doctor.isScraped = wasScraped.not()
        ContentUpdateHelper.setUpdateVariable(doctor)
    }
}
