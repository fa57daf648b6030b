package usecase

import com.pritalix.android.data.Gettable

/**
 * Likes a model; answers the model as the server now has it, or null when none came back.
 */
interface LikeUseCase<T> {
    suspend fun execute(model: T): Gettable?
}
