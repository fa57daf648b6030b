/*
 * Provides a base view model that takes its action, side-effect and navigation behavior by
 * delegating to the objects in one ViewModelDelegates bundle. Action side effects and dispatched
 * events are merged into a single flow. Navigation effects are mapped to external navigation
 * events. Intents reach subclasses only through dispatchIntent, which calls handleIntent.
 */
package com.pritalix.presentation.base

import androidx.lifecycle.viewModelScope
import delegate.ActionDelegate
import delegate.NavigationDelegate
import com.pritalix.presentation.delegate.PresentationDelegate
import com.pritalix.presentation.delegate.UiEffect
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import me.NavEvent
import kotlinx.coroutines.launch
import common.ViewIntent
import common.ViewModelDelegates

abstract class BaseViewModel<I : ViewIntent>(
    private val delegates: ViewModelDelegates
) : PresentationBaseViewModel(),
    ActionDelegate by delegates.actionDelegate,
    PresentationDelegate by delegates.sideEffectDelegate,
    NavigationDelegate by delegates.navigationDelegate {

    /**
     * Combines both delegates' effect flows, so an effect from either source comes out of one
     * stream.
     */
    private val mergedSideEffect: Flow<UiEffect> = merge(
        delegates.actionDelegate.actionSideEffect,
        delegates.sideEffectDelegate.eventDispatcher
    )
    /**
     * The navigation delegate's scheme moves, as the navigation events the screens' NavigationEffect
     * collects.
     */
    val navigationEvent: Flow<NavEvent> = delegates.navigationDelegate.navigationFlow
        .filterIsInstance<UiEffect.Navigate>()
        .map { NavEvent.ExternalNavEvent(it.scheme) }

    private val launchedJobs = mutableMapOf<String, Job>()

    /**
     * A tagged launch cancels the earlier job stored under that tag before storing the new one, so
     * a repeated tag replaces the previous work. Untagged jobs are never tracked.
     */
    protected fun launch(tag: String? = null, block: suspend () -> Unit): Job {
        tag?.let { launchedJobs[it]?.cancel() }
        val job = viewModelScope.launch { block() }
        tag?.let { launchedJobs[it] = job }
        return job
    }

    fun dispatchIntent(intent: I) = this.handleIntent(intent)

    protected abstract fun handleIntent(intent: I)
}
