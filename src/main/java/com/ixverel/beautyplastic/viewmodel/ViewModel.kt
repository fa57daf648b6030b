/*
 * Base Android ViewModel that hands action, network and side-effect behaviour to three injected
 * controllers and adds shared plumbing on top. request wraps NetworkManager.request: its start
 * step shows loading and registers the call for cancellation, and its end step dismisses loading
 * and unregisters it. Loading requests are counted into a show/dismiss stream. Side effects from
 * all three controllers are merged and folded into a StateFlow, but only after
 * subscribeMapSideEffect has been called. That subscription is held in compositeSubscription.
 */
package com.ixverel.beautyplastic.viewmodel

import androidx.compose.runtime.mutableStateOf

import com.ixverel.beautyplastic.delegate.NetworkController
import com.ixverel.beautyplastic.delegate.NetworkDelegate
import com.ixverel.beautyplastic.delegate.action.ActionController
import com.ixverel.beautyplastic.delegate.action.ActionDelegate
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.delegate.side_effect.SideEffectController
import com.ixverel.beautyplastic.delegate.side_effect.SideEffectDelegate
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.view.custom.LoadingStatus

import kotlin.math.max

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import retrofit2.Call
import retrofit2.Response

import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

/**
 * Each delegated interface's members forward to the matching constructor controller, which is also
 * kept privately so getSideEffectSource can read its streams.
 */
open class ViewModel(
    private val actionController: ActionDelegate = ActionController(),
    private val networkController: NetworkDelegate = NetworkController(),
    private val sideEffectController: SideEffectDelegate = SideEffectController()
) : androidx.lifecycle.ViewModel(),
    ActionDelegate by actionController,
    NetworkDelegate by networkController,
    SideEffectDelegate by sideEffectController {

    @JvmField
    val isReadyEventTracking: BehaviorSubject<Boolean> = BehaviorSubject.create(false)

    val dataListState = mutableStateOf(0)

    @JvmField
    var compositeSubscription = CompositeSubscription()

    /**
     * Holds calls registered when a request starts and removed when it ends; cancel methods act
     * only on entries that have already executed.
     */
    private val useForCancelApi = mutableListOf<Call<String>>()

    private val _sideEffectState = MutableStateFlow(SideEffectState(0, null))
    val sideEffectState = _sideEffectState.asStateFlow()

    /**
     * viewStateFlow grows by one per effect, so two equal consecutive effects still give unequal
     * states and the StateFlow does not drop the second.
     */
    data class SideEffectState(val viewStateFlow: Int, val sideEffect: SideEffect?)

    /**
     * A PublishSubject does not replay, so show or dismiss signals sent before loadingViewStatus
     * is subscribed are not counted.
     */
    private val _loadingStatus = PublishSubject.create<Boolean>()

    fun addCancelApi(api: Call<String>) = api.apply { this@ViewModel.useForCancelApi.add(api) }

    /**
     * Matching calls are cancelled but stay in the list until removeCancelApi or cancelRequests
     * removes them.
     */
    fun <T> cancelRequest(targetApi: Call<T>) {
        useForCancelApi
            .asSequence()
            .filter { it.isExecuted }
            .filter { it == targetApi && it.hashCode() == targetApi.hashCode() }
            .forEach {
                NetworkManager.clearInFlight(it)
                it.cancel()
            }
    }

    /**
     * Compares only the URL path, so a call to "/items?page=2" matches targetApiPath "/items".
     */
    fun cancelRequest(targetApiPath: String) {
        useForCancelApi
            .asSequence()
            .filter { it.isExecuted }
            .filter { it.request().url.toUrl().path == targetApiPath }
            .forEach {
                NetworkManager.clearInFlight(it)
                it.cancel()
            }
    }

    /**
     * Only executed calls are cancelled, yet the list is cleared entirely, so unexecuted entries
     * are dropped without being cancelled.
     */
    fun cancelRequests() {
        useForCancelApi
            .asSequence()
            .filter { it.isExecuted }
            .forEach {
                NetworkManager.clearInFlight(it)
                it.cancel()
            }
        useForCancelApi.clear()
    }

    /**
     * A null target is ignored, and only the first matching entry is removed.
     */
    fun <T> removeCancelApi(targetApi: Call<T>?) {
        targetApi ?: return
        val iterator = useForCancelApi.iterator()
        while (iterator.hasNext()) {
            val api = iterator.next()
            if (api == targetApi && api.hashCode() == targetApi.hashCode()) {
                iterator.remove()
                break
            }
        }
    }

    fun dismissLoading() {
        _loadingStatus.onNext(false)
    }

    /**
     * Each access builds a new chain with its own counter. For example, true, true, false gives
     * counts 1, 2, 1, which map to SHOW three times and emit SHOW once. skip(1) drops the seed 0,
     * and an extra false is clamped at 0.
     */
    val loadingViewStatus: Observable<LoadingStatus>
        get() {
            // Counts overlapping loading requests; shown while at least one is active
            return _loadingStatus
                .scan(0) { acc, shouldLoad ->
                    if (shouldLoad) acc + 1 else max(0, acc - 1)
                }
                .skip(1)
                .map { count -> if (count > 0) LoadingStatus.SHOW else LoadingStatus.DISMISS }
                .distinctUntilChanged()
        }

    /**
     * Loading is shown before the caller's start handler runs and dismissed before its end handler
     * runs. The call is registered last on start and removed last on end.
     */
    protected fun request(
        api: Call<String>,
        startHandler: Runnable? = null,
        successHandler: ((Response<String>) -> Unit)? = null,
        failureHandler: ((Response<String>) -> Unit)? = null,
        endHandler: Runnable? = null,
        allowSameRequestDuplication: Boolean = true,
        showLoading: Boolean = true,
        allowShowSnackBar: Boolean = true
    ) = NetworkManager.request(
        api = api,
        startHandler = {
            if (showLoading) showLoading()
            runHandler(startHandler)
            addCancelApi(api)
        },
        successHandler = successHandler,
        failureHandler = failureHandler,
        endHandler = {
            if (showLoading) dismissLoading()
            runHandler(endHandler)
            removeCancelApi(api)
        },
        allowSameRequestDuplication = allowSameRequestDuplication,
        allowShowSnackBar = allowShowSnackBar,
    )

    fun runHandler(runnable: Runnable?) {
        runnable?.run { this.run() }
    }


    /**
     * Clears only the effect; the counter is kept so later effects still produce new states.
     */
    fun initializeSideEffect() {
        _sideEffectState.update { it.copy(sideEffect = null) }
    }

    fun getSideEffectSource(): Observable<SideEffect> {
        return Observable.merge(
            sideEffectController.source,
            actionController.actionSideEffect,
            networkController.networkSideEffect
        )
    }

    /**
     * scan emits its seed first, so the StateFlow is immediately set to (0, null) and then
     * advances by one per merged effect.
     */
    fun subscribeMapSideEffect() {
        getSideEffectSource()
            .scan(SideEffectState(0, null)) { state, effect ->
                SideEffectState(state.viewStateFlow + 1, effect)
            }
            .subscribe { state ->
                _sideEffectState.update { state }
            }.addDisposable(compositeSubscription)
    }

    fun showLoading() {
        _loadingStatus.onNext(true)
    }

    /**
     * Bumping this Compose state makes readers of dataListState recompose even when the underlying
     * list object is unchanged.
     */
    fun updateDataListState() {
        dataListState.value += 1
    }

}
