/*
 * Toggles a talk's scrap state on the server with delete or form-post actions and updates flag and
 * count when the request succeeds, but only if the talk has not changed state in the meantime.
 */
package app.network.scrap

import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.apiService
import retrofit2.Response

class TalkScrap {
    private fun handleTalkScrapResponse(talk: Talk, successHandler: (Talk) -> Unit, response: Response<*>) {
        talk.toggleScraped()
        // For example, 2 becomes 1 once the toggle leaves it unscraped.
        talk.scrapCount += if (talk.isScraped) 1 else -1
        successHandler.invoke(talk)
    }

    fun scrapTalk(talk: Talk, successHandler: (Talk) -> Unit) {
        val wasScraped = talk.isScraped
        val call = if (talk.isScraped)
            apiService.deleteActionWithParams("talks", talk.id, "scrap", hashMapOf())
        else
            apiService.postFormAction("talks", talk.id, "scrap", hashMapOf())

        // If the flag no longer matches wasScraped, nothing is updated and the caller's handler is
        // not called.
        NetworkManager.request(call, startHandler = null, successHandler = { response -> if (talk.isScraped == wasScraped) handleTalkScrapResponse(talk, successHandler, response) }, null, null)
    }
}
