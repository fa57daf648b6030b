/*
 * Toggles a like on a talk. isLiked picks a delete or a post with empty parameters. The request
 * callback toggles the talk and adjusts likeCount before returning the same object through
 * successHandler.
 */
package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class LikeTalkUseCase {

    fun invoke(talk: Talk, successHandler: (talk: Talk) -> Unit) {
        val call = if (talk.isLiked) {
            DataRequestService.api().deleteResourcesTargetAction("talks", talk.id, "like", hashMapOf())
        } else {
            DataRequestService.api().postResourcesTargetAction("talks", talk.id, "like", hashMapOf())
        }
        NetworkManager.request(call, successHandler = {
            talk.toggleLiked()
            if (talk.isLiked) {
                talk.likeCount += 1
            } else {
                talk.likeCount -= 1
            }
            successHandler(talk)
        })
    }
}
