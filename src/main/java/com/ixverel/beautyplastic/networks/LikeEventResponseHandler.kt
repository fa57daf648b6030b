/*
 * Handles an event scrap response. It runs the caller's runnable through NetworkHelper, toggles
 * the event's liked state and publishes the result to ContentUpdateHelper. When the event ends up
 * liked, it also sends scrap tracking, shows the scrapped toast and records the latest scrap time.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.MainBadgeHelper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import retrofit2.Response

internal class LikeEventResponseHandler(
    private val runnable: Runnable,
    private val event: Event,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        NetworkHelper.run(runnable)
        event.toggleLike()

        // ContentUpdateHelper receives a separate Event built from likeId's string form with
        // isLiked copied over, not the original event object.
        val curEvent = Event(event.likeId.toString())
        curEvent.isLiked = event.isLiked
        ContentUpdateHelper.setUpdateVariable(curEvent)

        if (event.isLiked == true) {
            // 이벤트 스크랩시 스크랩한 event상세 정보를 사용하여 tracking
            EventTracker.shared.sendEventScrap(event)

            Global.appContext.showToast(
                Global.appContext.getString(R.string.contents_scrapped_in)
            )
            // 스크랩시 서비스 전역에서 저장한 스크랩 최신 시간정보를 저장함
            MainBadgeHelper.saveScrapActionLatestTime()
        }
    }
}
