/*
 * Toggles a side-effect review's scrap state on the server and records the new flag locally; no
 * scrap count is kept here. The current flag picks delete or form post with an empty parameter
 * map, and the success callback stores the inverse of the captured flag before returning the
 * object.
 */
package app.network.scrap

import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.apiService
import retrofit2.Response

class SideEffectScrap {
    private fun handleSideEffectScrapResponse(sideEffect: SideEffect, originalIsScraped: Boolean, successHandler: (SideEffect) -> Unit, response: Response<*>) {
        sideEffect.isScraped = !originalIsScraped
        successHandler.invoke(sideEffect)
    }

    fun scrapSideEffect(sideEffect: SideEffect, successHandler: (SideEffect) -> Unit) {
        // A null flag sends nothing and never calls the handler.
        sideEffect.isScraped?.let { originalIsScraped ->
            val call = if (originalIsScraped)
                apiService.deleteActionWithParams("side_effect_reviews", sideEffect.id, "scrap", hashMapOf())
            else
                apiService.postFormAction("side_effect_reviews", sideEffect.id, "scrap", hashMapOf())

            NetworkManager.request(call, startHandler = null, successHandler = { response -> handleSideEffectScrapResponse(sideEffect, originalIsScraped, successHandler, response) }, null, null)
        }
    }
}
