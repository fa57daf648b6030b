/*
 * Toggles a review's scrap state through delete or form-post actions with an empty parameter map.
 * The success callback applies the toggle and count change only if the review still holds its
 * pre-request state; otherwise it just forwards the review unchanged.
 */
package app.network.scrap

import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.apiService
import retrofit2.Response

class ReviewScrap {
    private fun handleReviewScrapResponse(review: Review, successHandler: (Review) -> Unit, response: Response<*>) {
        review.toggleScraped()
        // Count follows the new flag, so 7 becomes 8 after toggling to scraped.
        review.scrapCount += if (review.isScraped) 1 else -1
        successHandler.invoke(review)
    }

    fun scrapReview(review: Review, successHandler: (Review) -> Unit) {
        // The state this request aims for; a mismatch in the callback means the flag has not yet
        // moved.
        val scrapping = !review.isScraped
        val call = if (review.isScraped)
            apiService.deleteActionWithParams("reviews", review.id, "scrap", hashMapOf())
        else
            apiService.postFormAction("reviews", review.id, "scrap", hashMapOf())

        NetworkManager.request(call, startHandler = null, successHandler = { response ->
            if (review.isScraped != scrapping) handleReviewScrapResponse(review, successHandler, response)
            else successHandler.invoke(review)
        }, null, null)
    }
}
