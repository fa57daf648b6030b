package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class LikeCommentUseCase {

    operator fun invoke(
        comment: Comment,
        successHandler: (Comment) -> Unit
    ) {
        // The current like state picks the call: liked sends a DELETE, otherwise a POST.
        NetworkManager.request(
            call = if (comment.isLiked) {
                DataRequestService.api().deleteResourcesTargetAction(
                    resourceName = "comments",
                    targetId = comment.id,
                    action = "like",
                    param = hashMapOf()
                )
            } else {
                DataRequestService.api().postResourcesTargetAction(
                    resourceName = "comments",
                    targetId = comment.id,
                    action = "like",
                    param = hashMapOf()
                )
            },
            successHandler = {
                comment.toggleLike()
                comment.likeCount += if (comment.isLiked) 1 else -1
                successHandler(comment)
            }
        )
    }
}
