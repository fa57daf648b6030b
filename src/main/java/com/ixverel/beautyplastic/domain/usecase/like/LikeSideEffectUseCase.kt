/*
 * Toggles a like on a side-effect review. The current isLiked picks a delete or a post with empty
 * extra parameters. The request callback flips the flag and moves likeCount by one before passing
 * the object to successHandler.
 */
package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class LikeSideEffectUseCase {

    fun invoke(sideEffect: SideEffect, successHandler: (SideEffect) -> Unit) {
        val isFavorite = sideEffect.isLiked
        // A null like state means no request and no callback.
        if (isFavorite == null) {
            return
        }
        val call = if (isFavorite) {
            DataRequestService.api()
                .deleteResourcesTargetAction(
                    "side_effect_reviews",
                    sideEffect.id,
                    "like",
                    hashMapOf()
                )
        } else {
            DataRequestService.api()
                .postResourcesTargetAction("side_effect_reviews", sideEffect.id, "like", hashMapOf())
        }
        NetworkManager.request(call, successHandler = {
            sideEffect.isLiked = isFavorite.not()
            val likeCount = sideEffect.likeCount ?: 0
            sideEffect.likeCount = if (sideEffect.isLiked == true) likeCount + 1 else likeCount - 1
            successHandler(sideEffect)
        })
    }
}
