/*
 * Finds the repository for the content type and asks it for one content id's comments, passing the
 * update params through unchanged.
 */
package comments.usecase

import app.result.Result2
import com.pritalix.domain.model.comment.CommentContentType
import datasource.ContentRepository
import params.CommentUpdateParams

class CommentListUseCase(
    private val repositories: Map<CommentContentType, ContentRepository>
) {
    suspend fun fetchList(
        contentType: CommentContentType,
        contentId: String,
        params: CommentUpdateParams
    ): Result2<*> {
        // An empty id throws; an unregistered type returns Result2.failure instead of throwing.
        require(contentId.isNotEmpty()) { "content id는 필수입니다." }
        val repo = repositories[contentType]
            ?: return Result2.failure(
                IllegalArgumentException("지원하지 않는 콘텐츠 타입: $contentType")
            )
        return repo.getComments(contentId, params)
    }
}
