/*
 * Sends a content-detail fetch to the repository registered for the given content type and returns
 * that repository's result unchanged.
 */
package comments.usecase

import app.result.Result2
import com.pritalix.domain.model.comment.CommentContentType
import datasource.ContentRepository

/**
 * 콘텐츠 상세 조회:
 * - contentType 으로 적절한 [ContentRepository] 선택
 * - contentId 를 Repository 로 전달
 */
class CommentDetailUseCase(
    private val repositories: Map<CommentContentType, ContentRepository>
) {
    suspend fun fetch(
        contentType: CommentContentType,
        contentId: String
    ): Result2<*> {
        // An empty id throws IllegalArgumentException right away, while an unmapped type comes
        // back as a failed Result2.
        require(contentId.isNotEmpty()) { "content id는 필수입니다." }
        val repo = repositories[contentType]
            ?: return Result2.failure(
                IllegalArgumentException("지원하지 않는 콘텐츠 타입: $contentType")
            )
        return repo.fetchDetail(contentId)
    }
}
