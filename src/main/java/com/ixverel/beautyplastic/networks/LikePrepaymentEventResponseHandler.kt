/*
 * Handles a prepayment-event scrap response by setting isLiked to the opposite of wasLiked and
 * publishing the event through ContentUpdateHelper; no like count is changed. When the result is
 * liked, it also sends scrap tracking, saves the latest scrap time and shows the scrapped toast.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.MainBadgeHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker
import retrofit2.Response

internal class LikePrepaymentEventResponseHandler(
    private val event: PrepaymentEvent,
    private val wasLiked: Boolean,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        // The value is set from wasLiked rather than toggled, so the result does not depend on the
        // field's current value.
        event.isLiked = !wasLiked
        ContentUpdateHelper.setUpdateVariable(event)

        // 스크랩 한 경우에만 스크랩 tracking
        if (event.isLiked == true) {
            EventTracker.shared.sendScrapPrepaymentEvent(event)

            // 스크랩시 서비스 전역에서 저장한 스크랩 최신 시간정보를 저장함
            MainBadgeHelper.saveScrapActionLatestTime()

            Global.appContext.showToast(
                Global.appContext.getString(R.string.contents_scrapped_in)
            )
        }
    }
}
