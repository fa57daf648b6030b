/*
 * Requests comments for a review and suspends until the queued Retrofit call answers. The content
 * id is validated first. The first page comes from the given link or from a path built on the id,
 * while other directions follow the direction's link. Cancellation of the coroutine cancels the
 * call, and the result arrives as a success with the body string or as an error.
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

class ReviewCommentFetcher : CommentFetcher {
    override suspend fun fetchComments(
        contentId: String?,
        link: String?,
        sort: CommentSort,
        pageDirection: ListModelMapper.PageDirection
    ): CommentResult {
        // All branches resume once before leaving, either on a validation error or from a network
        // callback, so the caller never hangs.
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

            // The sort order is attached to every request, whichever URL is chosen.
            val query = hashMapOf<String, Any>("sort" to sort.order)

            val call: Call<String> = when (pageDirection) {
                is ListModelMapper.PageDirection.Current -> {
                    if (!link.isNullOrEmpty()) {
                        DataRequestService.api().getUrl(
                            link.replaceSchemeWithHost(),
                            query,
                        )
                    } else {
                        // The default first-page path is relative, e.g. id "15" yields
                        // "reviews/15/comments".
                        DataRequestService.api().getUrl(
                            "reviews/" + contentId + "/comments",
                            query,
                        )
                    }
                }

                else -> {
                    // Paging uses only the direction's link, and an empty one is reported as an
                    // error without any request. contentId is checked even though this URL does
                    // not use it.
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

            // The call is cancelled if the coroutine is cancelled, which is why this hook is added
            // before the request is queued.
            cont.invokeOnCancellation {
                call.cancel()
            }

            // A null or non-String body resolves to "", and errors go through fromResponse.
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
