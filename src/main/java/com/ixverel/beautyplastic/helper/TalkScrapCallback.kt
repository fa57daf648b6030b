/*
 * Applies a scrap response to a talk by toggling its scraped flag, adjusting the scrap count by
 * one, and sending two tracking events for new scraps.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.talk.Talk
import retrofit2.Response

internal class TalkScrapCallback(private val talk: Talk) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        talk.toggleScraped()
        talk.scrapCount += if (talk.isScraped) 1 else -1
        if (talk.isScraped) {
            EventTracker.shared.sendScrap("talk", talk.id, "talk")
            EventTracker.shared.sendTalkScrap(talk)
        }
    }
}
