/*
 * Fetches comments only when the request has a content id, and otherwise returns the repository's
 * paged response unchanged.
 */
package app.comment

import com.pritalix.android.data.Gettable
import com.pritalix.android.data.common.PagedData
import com.pritalix.android.data.common.RepoResponse
import com.pritalix.android.data.repository.comment.CommentRepository
import com.pritalix.android.data.repository.comment.CommentRequest

public class CommentUseCase(private val commentRepository: CommentRepository) {
  public suspend fun getComments(request: CommentRequest): RepoResponse<PagedData<Gettable>> = if (request.contentId != null && request.contentId.length > 0) {
    commentRepository.getComments(request)
  } else {
    // Reached when contentId is null or has zero length, so the repository is never called.
    throw IllegalArgumentException("contents id는 필수입니다.")
  }
}
