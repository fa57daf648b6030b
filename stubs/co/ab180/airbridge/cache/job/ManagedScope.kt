// Stand-in for the coroutine scope holder of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves. It runs jobs on background threads under its tag, as a child of the
// parent scope's job when one is given, until dispose cancels them.
package co.ab180.airbridge.cache.job

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class ManagedScope(
    tag: String,
    parentScope: CoroutineScope? = null,
) : CoroutineScope {
    override val coroutineContext: CoroutineContext =
        SupervisorJob(parentScope?.coroutineContext?.get(Job)) + Dispatchers.Default + CoroutineName(tag)

    open fun getOrStartJob(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

    open fun dispose() {
        cancel()
    }
}
