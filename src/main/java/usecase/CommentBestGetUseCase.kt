/*
 * Sends a best-comments request to the repository registered for the content's type.
 */
package usecase

import app.result.Result2
import com.pritalix.domain.model.comment.CommentContentType
import datasource.ContentRepository

/**
 * The best comments of a content, from the repository of its content type.
 */
class CommentBestGetUseCase(
    private val repositories: Map<CommentContentType, ContentRepository>
) {
    suspend operator fun invoke(
        contentType: CommentContentType,
        contentId: String
    ): Result2<*> {
        // An empty id throws IllegalArgumentException here instead of becoming a Result2 failure.
        require(contentId.isNotEmpty()) { "content id는 필수입니다." }
        // A type missing from the map returns a failure, and no repository is called.
        val repo = repositories[contentType]
            ?: return Result2.failure(
                IllegalArgumentException("지원하지 않는 콘텐츠 타입: $contentType")
            )
        return repo.getBestComments(contentId)
    }
}
