/*
 * Handles a doctor scrap response by setting isLiked to the opposite of wasLiked and publishing
 * the doctor through ContentUpdateHelper, leaving any count alone. A resulting liked state also
 * triggers scrap tracking, saves the latest scrap time and shows the scrapped toast.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.MainBadgeHelper
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker
import retrofit2.Response

internal class LikeSearchDoctorResponseHandler(
    private val doctor: SearchDoctor,
    private val wasLiked: Boolean,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        // Because the value is set from wasLiked instead of toggled, handling the same response
        // twice gives the same state rather than flipping it back.
        doctor.isLiked = !wasLiked
        ContentUpdateHelper.setUpdateVariable(doctor)

        // 스크랩 시 tracking
        if (doctor.isLiked == true) {
            EventTracker.shared.sendDoctorScrap(doctor)

            // 스크랩시 서비스 전역에서 저장한 스크랩 최신 시간정보를 저장함
            MainBadgeHelper.saveScrapActionLatestTime()

            Global.appContext.showToast(
                Global.appContext.getString(R.string.contents_scrapped_in)
            )
        }
    }
}
