package usecase

import com.pritalix.android.data.Gettable

/** Scraps the model on the server; answers the updated model, if any. */
interface ScrapUseCase<T : Gettable> {
    suspend fun execute(model: T): Gettable?
}
