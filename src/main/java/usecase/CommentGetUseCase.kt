/*
 * Sends a comment-list request, with its params, to the repository registered for the content's
 * type.
 */
package usecase

import app.result.Result2
import com.pritalix.domain.model.comment.CommentContentType
import datasource.ContentRepository
import params.CommentUpdateParams

/**
 * The first page of a content's comments, from the repository of its content type.
 */
class CommentGetUseCase(
    private val repositories: Map<CommentContentType, ContentRepository>
) {
    suspend operator fun invoke(
        contentType: CommentContentType,
        contentId: String,
        params: CommentUpdateParams
    ): Result2<*> {
        // An empty id throws IllegalArgumentException here, not a Result2 failure, so callers must
        // pass a non-empty id.
        require(contentId.isNotEmpty()) { "content id는 필수입니다." }
        // A type missing from the map returns a failure, and no repository is called.
        val repo = repositories[contentType]
            ?: return Result2.failure(
                IllegalArgumentException("지원하지 않는 콘텐츠 타입: $contentType")
            )
        return repo.getComments(contentId, params)
    }
}
