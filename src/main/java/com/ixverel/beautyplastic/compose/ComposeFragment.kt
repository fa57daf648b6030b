/*
 * Base fragment that draws its screen with Jetpack Compose and feeds view-model state into it.
 * onCreateView returns a ComposeView whose content renders OnRender with the view model's counter.
 * A DisposableEffect in that content subscribes to hiddenSubject and copies each hidden value into
 * a StateFlow, which subclasses read through getStatusFlow. onViewReady separately subscribes to
 * the view model's loading status until DESTROY_VIEW, toggling showLoading and hideLoading, and
 * then binds side effects through SideEffectMapper.
 */
package com.ixverel.beautyplastic.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.delegate.mapper.SideEffectMapper
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import rx.Subscription

abstract class ComposeFragment<VM : ActionViewModel> : BaseFragment2<VM>(), ComposeViewController {

    /**
     * Starts with no visible hint and not hidden until the hidden subject emits.
     */
    private val state = MutableStateFlow(
        FragmentStatusHolder.FragmentStatus(userVisibleHint = false, hidden = false)
    )

    protected fun getStatusFlow(): MutableStateFlow<FragmentStatusHolder.FragmentStatus> = state

    private fun onLoadingStatus(status: LoadingStatus) {
        if (status == LoadingStatus.SHOW) showLoading() else hideLoading()
    }

    override fun onViewReady() {
        super.onViewReady()

        // The subscription is bound until DESTROY_VIEW, so it ends with the view; with no view
        // model or no loadingStatus the safe-call chain stops and nothing is subscribed.
        getViewModel()?.loadingStatus?.compose(bindUntilEvent<LoadingStatus>(FragmentEvent.DESTROY_VIEW))
            ?.let { loadingStatusObservable ->
                loadingStatusObservable.subscribe { status ->
                    onLoadingStatus(status)
                }
            }

        SideEffectMapper.bindFragmentEffects(this, getViewModel())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createComposeView()
    }

    private fun createComposeView(): View {
        val composeView = ComposeView(requireContext())
        composeView.run {
            // The composition is disposed when the view tree's lifecycle is destroyed, which also
            // runs the DisposableEffect cleanup below and unsubscribes from hiddenSubject.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                renderContent()
            }
        }
        return composeView
    }

    @Composable
    private fun renderContent() {
        // A missing view model or counter value falls back to 0; for example, a counter value of 3
        // renders OnRender(count = 3).
        val isLoading = getViewModel()?.counter?.value?.toInt() ?: 0
        OnRender(
            count = isLoading
        )

        // Keyed on Unit, so the subscription is made once when this content enters composition and
        // is kept across recompositions.
        DisposableEffect(key1 = Unit) {
            createDisposableEffect()
        }
    }

    // Mirrors the hidden state into the status flow until the effect is disposed
    private fun createDisposableEffect(): DisposableEffectResult {
        return hiddenSubject.run {
            val disposable = subscribe {
                updateFlag(it)
            }
            DisposeSubscription(disposable)
        }
    }

    /**
     * Only hidden changes; userVisibleHint keeps its current value.
     */
    private fun updateFlag(flag: Boolean) = state.update { it.copy(hidden = flag) }

    override fun provideViewModelFactory(): ViewModelProvider.Factory? = null

    /**
     * Adapts an Rx Subscription to Compose's disposal callback, so leaving composition
     * unsubscribes.
     */
    private class DisposeSubscription(
        private val subscription: Subscription
    ) : DisposableEffectResult {
        override fun dispose() {
            subscription.unsubscribe()
        }
    }
}
