package usecase

import com.pritalix.android.data.Gettable

/**
 * Takes back the scrap of a model; answers the model as the server now has it, or null when none came back.
 */
interface UnscrapUseCase<T> {
    suspend fun execute(model: T): Gettable?
}
