package delegate

import com.pritalix.android.data.Gettable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Like and scrap actions a view model hands to its delegate; results are published as side effects.
 */
interface ActionHandler {
    val delegateCoroutineScope: CoroutineScope
    val actionSideEffect: Flow<Any>

    fun like(model: Gettable?, successHandler: () -> Unit, endHandler: () -> Unit)
    fun likeAfterVerified(model: Gettable?, successHandler: () -> Unit, endHandler: () -> Unit)
    fun scrap(model: Gettable?, successHandler: () -> Unit, endHandler: () -> Unit)
    fun scrapAfterVerified(model: Gettable?, successHandler: () -> Unit, endHandler: () -> Unit)
}
