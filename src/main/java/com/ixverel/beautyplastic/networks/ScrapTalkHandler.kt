/*
 * Calls toggleScrap on the talk, then moves its count by one according to the resulting isScraped.
 * When the talk is scrapped, it also sends talk tracking events, records the badge time and shows
 * a toast.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.MainBadgeHelper
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.user_tracking.EventTracker
import retrofit2.Response

class ScrapTalkHandler(private val talk: Talk): (Response<String>)->Unit {
    override fun invoke(response: Response<String>) {
        talk.toggleScrap()
        // This reads isScraped after toggleScrap: if it is now true, a count of 4 becomes 5;
        // otherwise the count becomes 3.
        talk.scrapCount += if(talk.isScraped) 1 else -1

        if (talk.isScraped) {
            EventTracker.shared.apply {
                sendScrap("talk", talk.id, "talk")
                sendTalkScrap(talk)
            }
            MainBadgeHelper.saveScrapActionLatestTime()
            Global.appContext.showToast(Global.appContext.getString(R.string.contents_scrapped_in))
        }
    }
}
