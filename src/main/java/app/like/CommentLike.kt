/*
 * Toggles a comment's like on the server and mirrors the result locally. A liked comment sends a
 * delete-with-params request; otherwise it sends a form post. Only on success is the comment
 * flipped, its count adjusted and the caller's handler given the same object. With no failure
 * handler, a failed request leaves the comment unchanged and the caller is never told.
 */
package app.like

import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig

class CommentLike {
    fun toggleLike(comment: Comment, successHandler: (Comment) -> Unit) {
        val request = if (comment.isLiked) {
            ServerUrlConfig.apiService.deleteActionWithParams("comments", comment.id, "like", HashMap<String, Any>())
        } else {
            ServerUrlConfig.apiService.postFormAction("comments", comment.id, "like", HashMap<String, Any>())
        }
        
        // The count is adjusted after toggleLike, so it follows the new state. For example,
        // unliked with 4 likes becomes liked with 5.
        NetworkManager.enqueueRequest(request, null,
            successHandler = {
                // Comment는 이미 toggleLike() 메서드를 가지고 있음
                comment.toggleLike()
                
                // likeCount 업데이트
                val currentCount = comment.likeCount
                val isLiked = comment.isLiked
                comment.likeCount = currentCount + if (isLiked) 1 else -1

                successHandler.invoke(comment)
            },
            failureHandler = null,
            endHandler = null)
    }
}
