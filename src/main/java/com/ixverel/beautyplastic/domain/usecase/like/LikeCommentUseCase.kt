/*
 * Toggles the user's like on a comment. The request is chosen from the comment's current state:
 * DELETE on the "like" action when it is already liked, POST otherwise. The local flag and count
 * change only after the server call succeeds, and the same comment object is then passed to the
 * callback.
 */
package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class LikeCommentUseCase {

    operator fun invoke(
        comment: Comment,
        successHandler: (Comment) -> Unit
    ) {
        // The count is adjusted after toggleLike, using the new state: a liked comment with 5
        // likes becomes unliked with 4. No failure handler is given, and the comment is changed
        // only inside the success lambda, so a failed call leaves it as it was.
        NetworkManager.request(
            api = if (comment.isLiked) {
                DataRequestService.api().deleteResourcesTargetAction(
                    resource = "comments",
                    target = comment.id,
                    action = "like",
                    params = hashMapOf()
                )
            } else {
                DataRequestService.api().postResourcesTargetAction(
                    resource = "comments",
                    target = comment.id,
                    action = "like",
                    params = hashMapOf()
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
