/*
 * Loads a page of comments on an event question memo as a suspending call over a queued Retrofit
 * request. A missing content id or an empty paging link ends at once with an error from string
 * resources. Otherwise one request is built, tied to cancellation and queued, and its callback
 * resumes the coroutine with either the body string or an error built from the response.
 */
package app.comments

import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.replaceSchemeWithHost
import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.comment.CommentSort
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import kotlin.coroutines.resume

class EventAskMemoCommentFetcher : CommentFetcher {
    override suspend fun fetchComments(
        contentId: String?,
        link: String?,
        sort: CommentSort,
        pageDirection: ListModelMapper.PageDirection
    ): CommentResult {
        // Each path resumes the continuation exactly once: on either validation failure, or in one
        // of the two network callbacks.
        return suspendCancellableCoroutine { cont ->
            if (contentId.isNullOrEmpty()) {
                cont.resume(
                    CommentResult.ErrorResult(
                        Throwable(
                            Global.appContext.getString(
                                ResourceIds2.error_empty_content_id
                            )
                        )
                    )
                )
                return@suspendCancellableCoroutine
            }

            // Sort order travels as a query parameter for the first page and for paging links
            // alike.
            val query = hashMapOf<String, Any>("sort" to sort.order)

            val call: Call<String> = when (pageDirection) {
                is ListModelMapper.PageDirection.Current -> {
                    if (!link.isNullOrEmpty()) {
                        DataRequestService.api().getUrl(
                            link.replaceSchemeWithHost(),
                            query,
                        )
                    } else {
                        // With no link given, the path is built from the id, e.g. "7" becomes
                        // "event_ask_memo/7/comments".
                        DataRequestService.api().getUrl(
                            "event_ask_memo/" + contentId + "/comments",
                            query,
                        )
                    }
                }

                else -> {
                    // Next and previous pages come only from the direction's link. The link
                    // parameter plays no part here, yet contentId must still be non-empty.
                    val linkUrl = pageDirection.link
                    if (linkUrl.isEmpty()) {
                        cont.resume(
                            CommentResult.ErrorResult(
                                Throwable(
                                    Global.appContext.getString(
                                        ResourceIds2.error_empty_page_link
                                    )
                                )
                            )
                        )
                        return@suspendCancellableCoroutine
                    }

                    DataRequestService.api().getUrl(
                        linkUrl,
                        query,
                    )
                }
            }

            // This is set up before queueing so that a cancelled coroutine stops the pending
            // network call.
            cont.invokeOnCancellation {
                call.cancel()
            }

            // A body that is null or not a String becomes an empty string, and failure responses
            // are converted by ErrorResult.fromResponse.
            NetworkManager.enqueueRequest(
                call,
                successHandler = { response ->
                    cont.resume(CommentResult.SuccessResult(data = response.body() as? String ?: ""))
                },
                failureHandler = { response ->
                    cont.resume(CommentResult.ErrorResult.fromResponse(response))
                }
            )
        }
    }
}
