/*
 * Parses JSON strings from an embedded view into rrweb events on a worker dispatcher and passes
 * them to an optional callback, logging each failure at a level set by its kind. Each
 * handleEmbeddedViewEvent call launches its own coroutine in this scope, and the SupervisorJob
 * keeps one failed coroutine from cancelling the others. Subclasses supply a label, a readiness
 * flag and the reset hook.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.internal.embedded.EmbeddedEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal abstract class EmbeddedEventHandler(
    id: Int,
    callback: ((RREvent) -> Unit)?,
    private var errorListener: DelegatingLogger?,
    mainDispatcher: CoroutineDispatcher,
    workerDispatcher: CoroutineDispatcher,
) : CoroutineScope {
    abstract val label: String
    abstract val isReady: Boolean
    @Volatile
    var closed: Boolean = false
    private var eventCallback: ((RREvent) -> Unit)? = callback
    private val eventProcessor = SnapshotConverter(id)
    override val coroutineContext = mainDispatcher + SupervisorJob()
    /**
     * With parallelism limited to 1, conversions run one at a time, so the shared
     * SnapshotConverter is never used by two of them at once.
     */
    private val dispatcher = workerDispatcher.limitedParallelism(1)

    fun handleEmbeddedViewEvent(event: String) {
        launch(dispatcher) {
            // Skips the work if the scope was cancelled before this coroutine started.
            ensureActive()
            val result =
                try {
                    val embeddedEvent = eventProcessor.gson.fromJson(event, EmbeddedEvent::class.java)
                    Result.success(eventProcessor.convert(embeddedEvent))
                } catch (e: Exception) {
                    Result.failure(e)
                }
            result.onSuccess { event ->
                ensureActive()
                eventCallback?.invoke(event)
            }.onFailure { e ->
                when (e) {
                    is ViewportResizeException, is ValidationException -> {
                        // Viewport resizes and validation failures are expected outcomes, so they
                        // are logged only at info level.
                        errorListener?.infoLazy { CapturedViewFailureMessage(this@EmbeddedEventHandler, e) }
                    }
                    is IncrementalBeforeFullException -> {
                        // An incremental snapshot before any full one calls the subclass reset
                        // before the warning is logged.
                        reset()
                        errorListener?.warnLazy { ViewCaptureErrorMessage(this@EmbeddedEventHandler, e) }
                    }
                    else -> {
                        errorListener?.errorWithThrowable(e) {
                            "[$label] Error processing event data: ${e.message}"
                        }
                    }
                }
            }
        }
    }

    abstract fun reset()

}
