/*
 * Picks the repository mapped to the content type and calls its postComment with the content id
 * and edit params.
 */
package comments.usecase

import com.pritalix.domain.model.comment.CommentContentType
import app.result.Result2
import datasource.ContentRepository
import app.comment.params.CommentEditParams

class CommentUpdateUseCase(
    private val repositories: Map<CommentContentType, ContentRepository>
) {
    suspend fun update(
        contentType: CommentContentType,
        contentId: String,
        params: CommentEditParams
    ): Result2<*> {
        // An empty id throws at once; a missing mapping yields a failed Result2 rather than an
        // exception.
        require(contentId.isNotEmpty()) { "content id는 필수입니다." }
        val repo = repositories[contentType]
            ?: return Result2.failure(
                IllegalArgumentException("지원하지 않는 콘텐츠 타입: $contentType")
            )
        return repo.postComment(contentId, params)
    }
}
