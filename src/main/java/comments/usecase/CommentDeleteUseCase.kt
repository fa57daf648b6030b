package comments.usecase

import com.pritalix.android.data.repository.comment.CommentRepository
import review.CommentInput

class CommentDeleteUseCase(
    private val repository: CommentRepository,
) {
    /**
     * Input goes straight to the repository; this layer does no validation.
     */
    suspend fun delete(model: CommentInput) =
        repository.deleteComment(model)
}
