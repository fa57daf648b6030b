/*
 * Calls toggleScrap on the review, then takes the scrap count from the response's
 * data.scrap_count; if the body cannot be parsed, the count keeps its old value. When the review
 * is now scrapped, it sends two tracking events, shows a toast and records the badge time.
 */
package com.ixverel.beautyplastic.networks

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.MainBadgeHelper
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.user_tracking.EventTracker
import retrofit2.Response

class ScrapReviewHandler(private val review: Review): (Response<String>)->Unit {
    override fun invoke(response: Response<String>) {
        review.toggleScrap()

        try {
            // Expects a body shaped like {"data":{"scrap_count":12}}.
            val dataObj = JsonParser.parseString(response.body()).asJsonObject["data"].asJsonObject

            review.scrapCount = dataObj["scrap_count"].asInt
            ContentUpdateHelper.setUpdateVariable(review)
        } catch (e: Exception) { }

        if (review.isScraped) {
            EventTracker.shared.sendScrap("surgery", review.id, "review")
            Global.appContext.showToast(Global.appContext.getString(R.string.contents_scrapped_in))
            EventTracker.shared.sendReviewScrap(review)
            MainBadgeHelper.saveScrapActionLatestTime()
        }

        ContentUpdateHelper.setUpdateVariable(review)
    }
}
