/*
 * Applies a scrap response to a review: it toggles the scraped flag, takes the scrap count from
 * the response body, and on a new scrap tracks it and shows a bookmark guide toast.
 */
package com.ixverel.beautyplastic.helper

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.model.content.review.Review
import retrofit2.Response

internal class ReviewScrapCallback(private val review: Review) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        review.toggleScraped()
        // The count comes from data.scrap_count in the JSON body; if the body is missing or
        // malformed, the exception is caught and the old count is kept.
        try {
            val json = JsonParser().parse(response.body()).asJsonObject
            val data = json.get("data").asJsonObject
            val scrapCount = data.get("scrap_count").asInt
            review.scrapCount = scrapCount
            ContentUpdateHelper.setUpdateVariable(review)
        } catch (e: Exception) {
        }
        if (review.isScraped) {
            EventTracker.shared.sendScrap("surgery", review.id, "review")
            Global.appContext.showToast(Global.appContext.getString(R.string.bookmark_guide_message))
            EventTracker.shared.sendReviewScrap(review)
        }
        ContentUpdateHelper.setUpdateVariable(review)
    }
}
