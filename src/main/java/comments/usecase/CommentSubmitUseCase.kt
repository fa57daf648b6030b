package comments.usecase

import com.pritalix.android.data.repository.comment.CommentRepository
import review.CommentInput

class CommentSubmitUseCase(
    private val repository: CommentRepository,
) {
    /**
     * Input goes straight to the repository; this layer does no validation.
     */
    suspend fun submit(model: CommentInput) =
        repository.postComment(model)
}
