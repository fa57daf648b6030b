/*
 * Likes or unlikes a side effect review. Local state changes only after the server succeeds, and
 * the same object is handed back. An unknown like state stops the call before any request is sent.
 */
package app.like

import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig

class SideEffectLike {

    fun toggleLike(sideEffect: SideEffect, successHandler: (SideEffect) -> Unit) {
        // A null isLiked returns at once, with no request and no callback.
        val isLiked = sideEffect.isLiked ?: return
        val request = if (isLiked) {
            ServerUrlConfig.apiService.deleteActionWithParams("side_effect_reviews", sideEffect.id, "like", HashMap<String, Any>())
        } else {
            ServerUrlConfig.apiService.postFormAction("side_effect_reviews", sideEffect.id, "like", HashMap<String, Any>())
        }

        // A null likeCount starts from 0. Liking then gives 1, while unliking gives -1.
        NetworkManager.enqueueRequest(request, null,
            successHandler = { _ ->
                sideEffect.isLiked = !isLiked
                val current = sideEffect.likeCount ?: 0
                sideEffect.likeCount = if (sideEffect.isLiked == true) current + 1 else current - 1
                successHandler.invoke(sideEffect)
            },
            failureHandler = null,
            endHandler = null)
    }
}
