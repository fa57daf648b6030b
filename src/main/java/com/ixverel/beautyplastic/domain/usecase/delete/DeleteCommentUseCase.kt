/*
 * Deletes a comment on the server by its id and hands the same comment object back to the caller
 * on success.
 */
package com.ixverel.beautyplastic.domain.usecase.delete

import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class DeleteCommentUseCase {
    operator fun invoke(comment: Comment, successHandler: (Comment) -> Unit) {
        DataRequestService.api().deleteResourcesTarget("comments", comment.id).also {
            NetworkManager.request(it) {
                // Passes the caller's own instance back rather than anything read from the
                // response.
                successHandler.invoke(comment)
            }
        }
    }
}
