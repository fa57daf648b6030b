// Stand-in for the event emitter of the Airbridge SDK (io.airbridge:sdk-android), which no registry
// here serves. Each emit runs its block in the background, one dispatch at a time in call order, so
// blocks that send into a channel queue there in the order they were emitted.
package co.ab180.airbridge.cache.job

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class EventEmitter(tag: String) : ManagedScope(tag) {
    private val serial = Dispatchers.Default.limitedParallelism(1)

    fun emit(block: suspend CoroutineScope.() -> Unit) {
        launch(serial, block = block)
    }
}
