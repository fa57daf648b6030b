/*
 * Passes a comment input straight to the repository's likeComment call and returns its result.
 */
package comments.usecase

import datasource.CommentRepository
import review.CommentInput

class CommentSubmitUseCase(
    private val repository: CommentRepository,
) {
    suspend fun submit(model: CommentInput) =
        repository.likeComment(model)
}
