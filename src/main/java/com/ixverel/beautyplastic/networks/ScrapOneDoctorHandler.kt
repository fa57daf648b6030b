/*
 * On a response, sets the doctor's scrap state to the reverse of previousValue without reading the
 * response body. It then passes the doctor to ContentUpdateHelper, and only when the doctor is now
 * scrapped does it save the badge time and show a toast.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.MainBadgeHelper
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import retrofit2.Response

class ScrapOneDoctorHandler(private val doctor: OneDoctor, private val previousValue: Boolean): (Response<String>)->Unit {
    override fun invoke(response: Response<String>) {
        doctor.isScraped = !previousValue
        ContentUpdateHelper.setUpdateVariable(doctor)

        if(doctor.isScraped == true) {
            MainBadgeHelper.saveScrapActionLatestTime()
            Global.appContext.showToast(Global.appContext.getString(R.string.contents_scrapped_in))
        }
    }
}
