/*
 * Passes a comment input straight to the repository's unlikeComment call.
 */
package comments.usecase

import datasource.CommentRepository
import review.CommentInput

class CommentDeleteUseCase(
    private val repository: CommentRepository,
) {
    suspend fun delete(model: CommentInput) =
        repository.unlikeComment(model)
}
