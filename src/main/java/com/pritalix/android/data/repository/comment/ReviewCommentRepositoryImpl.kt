/*
 * Fetches one page of comments for a review. It builds the path from the request's content ID,
 * sends the request's params with a GET call and turns the API result into a repository response.
 * A successful body is mapped into page items and a next link.
 */
package com.pritalix.android.data.repository.comment

import com.pritalix.android.data.Gettable
import com.pritalix.android.data.ListModelMapper
import com.pritalix.android.data.common.PagedData
import com.pritalix.android.data.common.RepoResponse
import network.ApiResult
import network.ApiService2

class ReviewCommentRepositoryImpl constructor(
    private val apiService: ApiService2,
    private val modelMapper: ListModelMapper,
) : CommentRepository {

    override suspend fun getComments(
        request: CommentRequest
    ): RepoResponse<PagedData<Gettable>> {

        val path = "/reviews/${request.contentId}/comments"
        val res =
            apiService.get(
                path,
                request.toParams()
            )

        // A failure carries the throwable's localized message, or an empty string when there is no
        // throwable or no message.
        return when (res) {
            is ApiResult.Failure -> RepoResponse.Failure(
                res.throwable?.localizedMessage.orEmpty(),
                res.throwable
            )

            is ApiResult.Success -> {
                val mapped = modelMapper.map(res.data as String?)
                val paged = PagedData<Gettable>(
                    items = mapped.items,
                    nextLink = mapped.next,
                )
                RepoResponse.Success(paged)
            }
        }
    }
}
