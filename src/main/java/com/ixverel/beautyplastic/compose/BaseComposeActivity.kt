/*
 * Hosts Compose content in an activity. On creation it sets Compose content that provides a
 * navigator built from this activity through LocalNavigationCallback, then calls OnRender with the
 * view model's counter. On destroy it cancels the view model's pending calls. The view model comes
 * from StringExtKt and may be null, so every access is null-safe. observeLoadingStatus is not
 * called here, so a subclass must call it to link the loading helper to the view model's status.
 */
package com.ixverel.beautyplastic.compose

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import me.LocalNavigationCallback
import app.navigation.toNavigator

abstract class BaseComposeActivity<VM : ActionViewModel> : StringExtKt<VM>(), ComposeViewController {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithState()
    }

    @JvmName("viewModelOrNull")
    fun getViewModel(): VM? = viewModel

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, and is skipped when the view model could not be obtained.
        viewModel?.cancelAllCalls()
    }

    /**
     * The subscription is disposed at DESTROY. Any status other than SHOW, not just an explicit
     * hide, releases the activity helper.
     */
    fun observeLoadingStatus() {
        viewModel?.loadingStatus
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { status ->
                if (status == LoadingStatus.SHOW) setupActivityHelper()
                else releaseActivityHelper()
            }
    }

    open fun setContentWithState() {
        setContent {
            CompositionLocalProvider(LocalNavigationCallback provides this.toNavigator()) {
                // Observe the counter from the ViewModel
                val counterValue = viewModel?.counter?.value ?: 0
                // Pass the value down to the content
                OnRender(counterValue)
            }
        }
    }

    /**
     * StringExtKt passes this null result to ActivityFactoryProvider through a lambda, so a
     * subclass needing its own factory must override it.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory? = null
}
