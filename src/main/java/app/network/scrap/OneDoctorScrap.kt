/*
 * Toggles a one-doctor item's scrap state on the server and updates the object when the request
 * succeeds. The current flag picks delete or post, and the success callback inverts that captured
 * flag, shifts scrapCount by one and passes the same object on.
 */
package app.network.scrap

import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.apiService
import retrofit2.Response

class OneDoctorScrap {
    private fun handleOneDoctorScrapResponse(oneDoctor: OneDoctor, originalIsScraped: Boolean, successHandler: (OneDoctor) -> Unit, response: Response<*>) {
        oneDoctor.isScraped = !originalIsScraped
        // A null count counts as 0, so null becomes 1 once scraped, and 4 becomes 3 once
        // unscraped.
        oneDoctor.scrapCount = (oneDoctor.scrapCount ?: 0) + (if (oneDoctor.isScraped == true) 1 else -1)
        successHandler.invoke(oneDoctor)
    }

    fun scrapOneDoctor(oneDoctor: OneDoctor, successHandler: (OneDoctor) -> Unit) {
        // With isScraped null no request is sent and the caller's handler never runs.
        oneDoctor.isScraped?.let { originalIsScraped ->
            val call = if (originalIsScraped)
                apiService.deleteAction("onemindoctors", oneDoctor.id, "scrap")
            else
                apiService.postAction("onemindoctors", oneDoctor.id, "scrap")

            NetworkManager.request(call, startHandler = null, successHandler = { response -> handleOneDoctorScrapResponse(oneDoctor, originalIsScraped, successHandler, response) }, null, null)
        }
    }
}
