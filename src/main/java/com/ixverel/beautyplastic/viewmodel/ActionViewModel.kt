/*
 * Base ViewModel that hands the action, content and navigation interfaces to three controllers,
 * and adds shared plumbing for Retrofit calls, loading state, side effects and coroutines.
 * request() passes a call to NetworkManager with start and end wrappers. The start wrapper shows
 * loading, runs the caller's start handler and registers the call in pendingCalls; the end wrapper
 * hides loading, runs the end handler and unregisters the call. Loading is a running count of show
 * and hide signals, so overlapping requests keep the indicator up until the last one ends. Side
 * effects from the three controllers are merged into a versioned SideEffectState once
 * observeSideEffects is called, and onCleared disposes subscriptions and cancels executed calls.
 */
package com.ixverel.beautyplastic.viewmodel

import app.action.ActionDispatcher
import app.action.TalkActions
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritalix.android.ui.ViewModel.SideEffectState
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import data.content.ContentRepository
import data.content.ModelNavigator
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import log.AppLog
import app.ui.applyTo
import retrofit2.Call
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import app.sideeffect3.NavigationHelper
import app.sideeffect3.SideEffectRelay
import subscriptions.SubscriptionBag

/**
 * Each default argument builds a fresh controller, and the interfaces are delegated to them, so
 * members such as toast and likeAfterVerified resolve to those controllers.
 */
open class ActionViewModel(
    private val actionController: TalkActions = ActionDispatcher(),
    private val networkController: ModelNavigator = ContentRepository(),
    private val sideEffectController: NavigationHelper = SideEffectRelay()
) : ViewModel(), ModelNavigator by networkController, TalkActions by actionController, NavigationHelper by sideEffectController {
    companion object {
        private val LOG_TAG = com.pritalix.com.core.ui.common.ViewModel::class.java.simpleName
        const val DEFAULT_JOB_TAG: String = "DEFAULT_JOB_TAG"
    }

    // Use mutableStateOf as counter
    val counter: MutableState<Int> = mutableStateOf(0)
    /**
     * Returns the same MutableState object as counter, so writes through either name are seen by
     * both.
     */
    val dataListState get() = counter

    @JvmField
    var disposables: SubscriptionBag = SubscriptionBag()

    /**
     * Calls are added by addCall and removed by removeCall; the cancel functions only act on
     * entries whose isExecuted is true.
     */
    private val pendingCalls: MutableList<Call<String>> = mutableListOf()

    /**
     * Starts at version 0 with no side effect; every merged side effect raises the version, so two
     * equal effects still give distinct states.
     */
    private val stateFlow: MutableStateFlow<SideEffectState> = MutableStateFlow(SideEffectState(0, null))
    val sideEffectState: StateFlow<SideEffectState> = stateFlow.asStateFlow()

    /**
     * true marks a request starting and false one ending; loadingStatus counts them.
     */
    private val subject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Maps a tag to the latest job launched with it; entries stay after the job finishes and are
     * only replaced.
     */
    private val jobs: MutableMap<String, Job> = mutableMapOf()

    /**
     * The floor at zero keeps a surplus hideLoading from driving the count negative: 1 then false
     * gives 0, 0 then false stays 0.
     */
    private fun updateCount(prev: Int, isIncrement: Boolean) = if (isIncrement) prev + 1 else max(0, prev - 1)

    /**
     * Each read builds a new chain. scan emits its seed 0 first and skip(1) drops it; the publish
     * subject gives each subscriber only later signals. Example: true, true, false, false gives
     * counts 1, 2, 1, 0, then SHOW, SHOW, SHOW, DISMISS, and distinctUntilChanged passes only SHOW
     * then DISMISS.
     */
    val loadingStatus: Observable<LoadingStatus>
        get() = subject
            .scan(0, ::updateCount)
            .skip(1)
            .map { count -> if (count > 0) LoadingStatus.SHOW else LoadingStatus.DISMISS }
            .distinctUntilChanged()

    val loadingViewStatus: Observable<LoadingStatus>
        get() = loadingStatus

    /**
     * A new merged stream is built on every read.
     */
    val sideEffectSource: Observable<SideEffect>
        get() = Observable.merge(
            sideEffectController.source,
            actionController.actionSideEffect,
            networkController.getEvents()
        )

    /**
     * Loading is shown before the caller's start handler runs, and the subclass hook runs last,
     * after the call is registered.
     */
    private fun onRequestStart(
        showLoading: Boolean,
        holder: ActionViewModel,
        callback: Runnable?,
        targetApi: Call<String>
    ) {
        if (showLoading) holder.showLoading()

        holder.runCallback(callback)
        holder.addCall(targetApi)
        holder.onRequestStart()
    }

    /**
     * Mirrors onRequestStart: hide loading, run the end handler, unregister the call, then the
     * subclass hook.
     */
    private fun onRequestEnd(
        showLoading: Boolean,
        holder: ActionViewModel,
        callback: Runnable?,
        targetApi: Call<String>
    ) {
        if (showLoading) holder.hideLoading()

        holder.runCallback(callback)
        holder.removeCall(targetApi)
        holder.onRequestEnd()
    }

    /** Runs as each request starts and ends, after the handlers; a subclass keeps its own request state here. */
    protected open fun onRequestStart() {}
    protected open fun onRequestEnd() {}

    protected fun runCallback(callback: Runnable?) {
        callback?.run()
    }

    /** The side effect controller's toast with the short length. */
    fun showToast(message: String?) = toast(message, Toast.LENGTH_SHORT, false)
    fun toast(message: String?) = showToast(message)

    /** The like action on a model (login checked first) under the name binders call it by. */
    fun performAction(model: Model?, onSuccess: () -> Unit = {}) = likeAfterVerified(model, onSuccess)

    @JvmField
    val isReadyEventTracking: BehaviorSubject<Boolean> = BehaviorSubject.create(false)

    val compositeSubscription: SubscriptionBag get() = disposables

    /**
     * Returns the same call, so registration can be chained.
     */
    fun addCall(api: Call<String>) = api.also {
        pendingCalls.add(api)
    }

    open fun showLoading() = subject.onNext(true)
    open fun hideLoading() = subject.onNext(false)

    fun incrementCounter() {
        counter.value++
    }

    private fun updateState(newState: SideEffectState) {
        stateFlow.update { newState }
    }

    // Clears the pending side effect, keeping the version
    fun resetState() {
        stateFlow.update { it.copy(sideEffect = null) }
    }

    // Function to create new state with side effect
    private fun withSideEffect(state: SideEffectState, sideEffect: SideEffect): SideEffectState {
        return state.copy(
            viewStateFlow = state.viewStateFlow + 1,
            sideEffect = sideEffect
        )
    }

    /**
     * Every call adds another subscription to disposables. scan first emits its seed, which resets
     * stateFlow to version 0. It then keeps its own accumulator, so resetState clears only
     * stateFlow, and the next version continues from the accumulator.
     */
    fun observeSideEffects() {
        sideEffectSource.scan(SideEffectState(0, null), ::withSideEffect)
            .subscribe { newState ->
                updateState(newState)
            }
            .also { it.applyTo(disposables) }
    }

    fun logError(throwable: Throwable?) {
        AppLog.warn(LOG_TAG, throwable.toString())
    }

    /**
     * Sends uncaught coroutine exceptions to the view model's logError.
     */
    class ExceptionHandler(
        key: CoroutineContext.Key<CoroutineExceptionHandler>,
        private val viewModel: ActionViewModel
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) =
            viewModel.logError(exception)
    }

    /**
     * Added to the context of every coroutine started through the private launch.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler(CoroutineExceptionHandler, this)

    /**
     * Subscriptions are disposed before the pending calls are cancelled and the list is emptied.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        cancelAllCalls()
    }

    /**
     * Matches by equality and hash code. Calls not yet executed are skipped, and a cancelled call
     * stays in pendingCalls until removeCall or cancelAllCalls.
     */
    fun <T> cancelCall(targetApi: Call<T>) {
        pendingCalls.asSequence()
            .filter { it.isExecuted }
            .filter { it == targetApi && it.hashCode() == targetApi.hashCode() }
            .forEach {
                NetworkManager.clearInFlight(it)
                it.cancel()
            }
    }

    /**
     * Compares only the URL path, so calls that differ in query string or host still match.
     */
    fun cancelCallsByPath(targetApiPath: String) {
        pendingCalls.asSequence()
            .filter { it.isExecuted }
            .filter { it.request().url.toUrl().path == targetApiPath }
            .forEach {
                NetworkManager.clearInFlight(it)
                it.cancel()
            }
    }

    /**
     * A null call does nothing.
     */
    fun <T> removeCall(targetApi: Call<T>?) {
        targetApi?.let {
            // Only the first matching call is removed
            pendingCalls.iterator().run {
                while (hasNext()) {
                    val call = next()
                    if (call == targetApi && call.hashCode() == targetApi.hashCode()) {
                        remove()
                        break
                    }
                }
            }
        }
    }

    /**
     * Calls not yet executed are dropped from the list without being cancelled.
     */
    fun cancelAllCalls() {
        pendingCalls.asSequence()
            .filter { it.isExecuted }
            .forEach {
                NetworkManager.clearInFlight(it)
                it.cancel()
            }

        pendingCalls.clear()
    }

    fun <T> cancelRequest(targetApi: Call<T>) = cancelCall(targetApi)
    fun cancelRequest(targetApiPath: String) = cancelCallsByPath(targetApiPath)

    /**
     * Returns what enqueueRequest returns, or the original call if it returns null; both wrappers
     * close over this same api for register and unregister.
     */
    protected fun request(
        api: Call<String>,
        startHandler: Runnable? = null,
        successHandler: ((Response<String>) -> Unit)? = null,
        failureHandler: ((Response<String>) -> Unit)? = null,
        endHandler: Runnable? = null,
        allowSameRequestDuplication: Boolean = true,
        showLoading: Boolean = true,
        allowShowSnackBar: Boolean = true,
        showFailureToast: Boolean = true
    ): Call<String> = NetworkManager.enqueueRequest(
        api,
        { onRequestStart(showLoading, this, startHandler, api) },
        successHandler,
        failureHandler,
        { onRequestEnd(showLoading, this, endHandler, api) },
        allowSameRequestDuplication,
        allowShowSnackBar,
        showFailureToast
    ) ?: api

    // A job launched with a tag cancels the previous job with the same tag
    protected fun launch(
        tag: String = DEFAULT_JOB_TAG,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job = when (tag) {
        // Untagged jobs are not tracked, so later launches never cancel them.
        DEFAULT_JOB_TAG -> launch(context, start, block)
        else -> {
            // The old job is cancelled before the new one starts, and its map entry is
            // overwritten.
            jobs[tag]?.cancel()
            launch(context, start, block).also { job ->
                jobs[tag] = job
            }
        }
    }

    /**
     * Jobs run in viewModelScope, so they are cancelled when the ViewModel is cleared.
     */
    private fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(context + exceptionHandler, start, block)
}
