/*
 * Toggles a review's scrap state on the server, then flips the local flag and copies the server's
 * scrap count into the review before handing it back.
 */
package com.ixverel.beautyplastic.domain.usecase.scrap

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class ScrapReviewUseCase
{
    operator fun invoke(review: Review, successHandler: (content: Review) -> Unit)
    {
        val wasScraped = review.isScraped
        val request =
            if (review.isScraped)
                DataRequestService.api().deleteResourcesTargetAction("reviews", review.id, "scrap", HashMap())
            else
                DataRequestService.api().postResourcesTargetAction("reviews", review.id, "scrap", HashMap())

        NetworkManager.request(request, null, { response ->
            if (review.isScraped == wasScraped) review.toggleScraped()

            try
            {
                // Any missing field or unparsable body throws here, leaving the old count and
                // skipping the update helper, but the handler still runs.
                val scrapCount = JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonObject.get("scrap_count").asInt

                review.scrapCount = scrapCount

                ContentUpdateHelper.setUpdateVariable(review)
            }
            catch (e: Exception)
            {
            }

            successHandler(review)
        }, null, null)
    }
}
