package usecase

import com.pritalix.android.data.Gettable

/** Takes back the like of the model on the server; answers the updated model, if any. */
interface UnlikeUseCase<T : Gettable> {
    suspend fun execute(model: T): Gettable?
}
