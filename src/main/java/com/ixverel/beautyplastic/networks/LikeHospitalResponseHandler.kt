/*
 * Handles a hospital scrap response by toggling the hospital's liked state, moving likeCount one
 * step toward it and publishing the hospital through ContentUpdateHelper. Only when the hospital
 * is now liked does it send scrap tracking, save the latest scrap time and show the scrapped
 * toast.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.MainBadgeHelper
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.user_tracking.EventTracker
import retrofit2.Response

internal class LikeHospitalResponseHandler(
    private val hospital: Hospital,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        hospital.toggleLike()

        // Reads isLiked after the toggle above, so a count of 10 becomes 11 on a new scrap and 9
        // on an unscrap.
        hospital.likeCount =
            if (hospital.isLiked) {
                hospital.likeCount + 1
            } else {
                hospital.likeCount - 1
            }

        ContentUpdateHelper.setUpdateVariable(hospital)

        // 스크랩 시 tracking
        if (hospital.isLiked) {
            EventTracker.shared.sendHospitalScrap(hospital)

            // 병원 스크랩시 서비스 전역에서 저장한 스크랩 최신 시간정보를 저장함
            MainBadgeHelper.saveScrapActionLatestTime()

            Global.appContext.showToast(
                Global.appContext.getString(R.string.contents_scrapped_in)
            )
        }
    }
}
