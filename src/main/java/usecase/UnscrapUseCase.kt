package usecase

import com.pritalix.android.data.Gettable

/** Takes back the scrap of the model on the server; answers the updated model, if any. */
interface UnscrapUseCase<T : Gettable> {
    suspend fun execute(model: T): Gettable?
}
