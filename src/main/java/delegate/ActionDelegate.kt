package delegate

import com.pritalix.presentation.delegate.UiEffect
import kotlinx.coroutines.flow.Flow
import review.CommentInput

/**
 * The user's actions on a review or comment (like, scrap and their undo), shared by the view
 * models. Results the screen must show come out of actionSideEffect.
 */
interface ActionDelegate {
    val actionSideEffect: Flow<UiEffect>

    suspend fun like(model: CommentInput)

    suspend fun unlike(model: CommentInput)

    suspend fun scrap(model: CommentInput)

    suspend fun unscrap(model: CommentInput)
}
