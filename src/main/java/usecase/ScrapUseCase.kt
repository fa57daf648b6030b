package usecase

import com.pritalix.android.data.Gettable

/**
 * Scraps a model; answers the model as the server now has it, or null when none came back.
 */
interface ScrapUseCase<T> {
    suspend fun execute(model: T): Gettable?
}
