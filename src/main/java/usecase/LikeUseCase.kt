package usecase

import com.pritalix.android.data.Gettable

/** Likes the model on the server; answers the updated model, if any. */
interface LikeUseCase<T : Gettable> {
    suspend fun execute(model: T): Gettable?
}
