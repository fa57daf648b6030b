/*
 * Toggles a talk's like on the server, then flips the flag and moves likeCount by one after
 * success. The talk is handed back to the caller, and failures are silent.
 */
package app.like

import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig

class TalkLike {
    fun toggleLike(talk: Talk, successHandler: (Talk) -> Unit) {
        val request = if (talk.isLiked) {
            ServerUrlConfig.apiService.deleteActionWithParams("talks", talk.id, "like", HashMap<String, Any>())
        } else {
            ServerUrlConfig.apiService.postFormAction("talks", talk.id, "like", HashMap<String, Any>())
        }
        
        // The count follows the flag after toggleLiked. For example, liked with 7 likes becomes
        // unliked with 6.
        NetworkManager.enqueueRequest(request, null,
            successHandler = {_ ->
                talk.toggleLiked()
                talk.likeCount += if (talk.isLiked) 1 else -1
                successHandler.invoke(talk)
            },
            failureHandler = null,
            endHandler = null)
    }
}
