/*
 * Issues one server call for a comment, choosing the endpoint by its event-ask-memo flag, and on
 * success returns the same comment object to the caller.
 */
package app.network.requests

import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import retrofit2.Response

/**
 * 댓글 서버 요청 클래스
 */
class CommentRequests {

    /**
     * 댓글 요청
     *
     * @param comment 댓글
     * @param successHandler 성공 핸들러
     */
    fun sendCommentRequest(comment: Comment, successHandler: (Comment) -> Unit) {
        // Only the flag decides the route; both branches key the path by comment.id.
        val call = if (comment.isEventAskMemoComment) {
            ApiFactory.getRoutowApi().getUrl("event_ask_memo/comments/${comment.id}")
        } else {
            ApiFactory.getRoutowApi().deleteResource("comments", comment.id)
        }

        NetworkManager.executeWithSuccess(call) { response: Response<String> -> successHandler.invoke(comment) }
    }
}
