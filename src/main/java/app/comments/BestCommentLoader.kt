/*
 * Fetches the best comments of a post as a suspend call by wrapping an enqueued network request in
 * a cancellable coroutine. It resumes with a success holding the raw response body, or with an
 * error when the post id is missing or the response fails.
 */
package app.comments

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.DataRequestService
import usecase.BestCommentFetcher
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call

class BestCommentLoader : BestCommentFetcher {
    
    override suspend fun fetchBestComments(postId: String?): CommentResult = 
        suspendCancellableCoroutine { continuation ->
            if (postId.isNullOrEmpty()) {
                // A null or empty post id resumes with an error at once and sends no request.
                continuation.resume(
                    CommentResult.ErrorResult(
                        Throwable(Global.appContext.getString(R.string.error_post_id_empty))
                    )
                )
                return@suspendCancellableCoroutine
            }
            
            val params = hashMapOf<String, Any>("post_id" to postId)
            val call: Call<String> = DataRequestService.api().getUrl("comments/best", params)
            
            // Cancelling the coroutine cancels the HTTP call as well.
            continuation.invokeOnCancellation { 
                call.cancel() 
            }
            
            // A success with no body resumes with an empty string.
            NetworkManager.enqueueRequest(
                call,
                successHandler = { response ->
                    continuation.resume(CommentResult.SuccessResult(response.body() ?: ""))
                },
                failureHandler = { response ->
                    continuation.resume(CommentResult.ErrorResult.fromResponse(response))
                }
            )
        }
}
