/*
 * Loads one page of a post's comments as a suspend call, picking the request URL from the page
 * direction and always sending the chosen sort order. An enqueued request is wrapped in a
 * cancellable coroutine. It resumes with a success holding the raw body, or with an error built
 * from the response.
 */
package app.comments

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.replaceSchemeWithHost
import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.comment.CommentSort
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call

class CommentPageLoader : CommentFetcher {
    
    override suspend fun fetchComments(
        postId: String?, 
        pageUrl: String?, 
        sort: CommentSort, 
        direction: ListModelMapper.PageDirection
    ): CommentResult = suspendCancellableCoroutine { continuation ->
        if (postId.isNullOrEmpty()) {
            // A null or empty post id fails at once, before any URL is chosen.
            continuation.resume(
                CommentResult.ErrorResult(
                    Throwable(Global.appContext.getString(R.string.error_post_id_empty))
                )
            )
            return@suspendCancellableCoroutine
        }
        
        val params = hashMapOf<String, Any>("sort" to sort.order)
        
        // For Current, a given pageUrl is requested after replaceSchemeWithHost. Without one, the
        // first page is built from the post id: post id 42 gives talks/42/comments.
        val call: Call<String> = when (direction) {
            is ListModelMapper.PageDirection.Current -> {
                if (!pageUrl.isNullOrEmpty() && pageUrl.isNotEmpty()) {
                    DataRequestService.api().getUrl(pageUrl.replaceSchemeWithHost(), params)
                } else {
                    DataRequestService.api().getUrl("talks/${postId}/comments", params)
                }
            }
            else -> {
                // Other directions page through the link the direction carries
                val link = direction.link
                // An empty link resumes with an error and returns before any call exists, so there
                // is nothing to cancel.
                if (link.isEmpty()) {
                    continuation.resume(
                        CommentResult.ErrorResult(
                            Throwable(Global.appContext.getString(R.string.error_page_link_empty))
                        )
                    )
                    return@suspendCancellableCoroutine
                }
                DataRequestService.api().getUrl(link, params)
            }
        }
        
        // Registered only once a call is built, so cancelling the coroutine stops the request.
        continuation.invokeOnCancellation { 
            call.cancel() 
        }
        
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
