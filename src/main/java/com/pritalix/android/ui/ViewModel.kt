package com.pritalix.android.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.binder.BinderRegistry
import app.binder.createBinder
import com.pritalix.android.data.Gettable
import com.pritalix.android.ui.action.ActionController
import com.pritalix.android.ui.action.SideEffectController
import com.pritalix.android.ui.delegate.SideEffect
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.scan
import delegate.ActionHandler
import app.ui.navigation.AppNavigator
import app.review.action.ReviewActionSource
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base ViewModel that delegates actions and side effects, launches tagged coroutines
 * and forwards [ViewEvent]s through [eventFlow].
 *
 * @param VE the type of ViewEvent this ViewModel supports
 */
abstract class ViewModel<VE : ViewEvent>(
    actionUseCaseFactory: ReviewActionSource,
    actionDelegate: ActionHandler = ActionController(actionUseCaseFactory),
    sideEffectDelegate: AppNavigator = SideEffectController(),
) : com.pritalix.com.core.ui.common.ViewModel(),
    ActionHandler by actionDelegate,
    AppNavigator by sideEffectDelegate {

    protected open val customActionFactory: BinderRegistry? = null

    data class SideEffectState(val viewStateFlow: Int, val sideEffect: SideEffect?)

    /**
     * Each collector gets its own scan, which first emits (0, null). The counter makes repeated
     * identical side effects unequal, e.g. (1, a) then (2, a).
     */
    val sideEffectState: Flow<SideEffectState>
        get() = source.scan(SideEffectState(0, null)) { state, sideEffect ->
            SideEffectState(state.viewStateFlow + 1, sideEffect)
        }

    companion object {

        const val DEFAULT_JOB_TAG = "DEFAULT_JOB_TAG"
        /**
         * This is the base class's simple name, so every subclass logs under the same tag.
         */
        private val DEFAULT_LOG_TAG = com.pritalix.com.core.ui.common.ViewModel::class.java.simpleName
    }

    /**
     * Holds the most recent job for each non-default tag.
     */
    private val jobMap: MutableMap<String, Job> = LinkedHashMap()

    /**
     * A [MutableSharedFlow] for deliver the [ViewEvent] fired by the UI to the [ViewModel]
     */
    protected val _eventFlow = MutableSharedFlow<VE>(replay = 1, extraBufferCapacity = 1)
    /**
     * Uses the default tag, so emits never cancel each other. With replay 1, a late collector
     * still receives the last event.
     */
    fun event(event: VE) =
        launch {
            _eventFlow.emit(event)
        }

    val eventFlow: SharedFlow<VE> = _eventFlow.asSharedFlow()

    /**
     * Routes exceptions thrown by launched coroutines to [handleError]
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        handleError(exception)
    }

    fun handleError(throwable: Throwable, viewEvent: VE? = null) {
        // The exception handler passes no event, so coroutine failures are only logged.
        viewEvent?.let { event(it) }
        Log.w(DEFAULT_LOG_TAG, "$throwable")
    }

    /**
     * Creates a coroutine and add it into collection. It also checks if there exists a coroutine,
     * if exists, cancels it and adds the new coroutine on the collection
     */
    protected fun launch(
        tag: String = DEFAULT_JOB_TAG,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Default-tag jobs are not tracked or cancelled, so several may run at once.
        if (tag == DEFAULT_JOB_TAG) {
            return launch(context, start, block)
        }
        // Cancelling before replacing keeps only one job per tag, e.g. a second launch("search")
        // cancels the first.
        jobMap[tag]?.cancel()
        return launch(context, start, block).also { job ->
            jobMap[tag] = job
        }
    }

    /**
     * Creates a coroutine in [viewModelScope]. It sets the `exception handler` for catching
     * exceptions thrown by the coroutine.
     */
    private fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Adding the handler last replaces any exception handler passed in context.
        return viewModelScope.launch(
            context = context + coroutineExceptionHandler,
            start = start,
            block = block
        )
    }

    override val delegateCoroutineScope: CoroutineScope
        get() = this.viewModelScope

    /**
     * Converts the receiver to [ActionableModel].
     * [ActionableModel.actions] is generated through calling [createBinder] function,
     * merged with the actions of [customActionFactory].
     */
    protected fun Gettable.toActionableModels(): ActionableModel {
        // A missing binder yields no actions. On duplicate keys, custom actions win because the
        // right-hand map overrides.
        val actions = createBinder()?.bind(app.navigation2.AppNavigator, this@ViewModel) ?: mapOf()
        val customActions =
            customActionFactory?.findBinder(this, actions)?.bind(app.navigation2.AppNavigator, this@ViewModel)
                ?: mapOf()
        return ActionableModel(this, (actions + customActions).entries.mapNotNull { (key, value) -> value?.let { key.toString() to it } }.toMap())
    }
}
