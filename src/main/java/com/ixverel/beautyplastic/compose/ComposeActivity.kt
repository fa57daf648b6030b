/*
 * Base activity for Compose screens: onCreate calls setContentWithState, which renders OnRender
 * with the view model's dataListState value, or 0 when the view model or value is null.
 * bindLoadingStatus, when called, maps the view model's loading stream onto showLoading and
 * dismissLoading.
 */
package com.ixverel.beautyplastic.compose

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.view.custom.LoadingImpl
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.ActivityEvent

abstract class ComposeActivity<VM : ViewModel> : BaseActivityViewModelHolder<VM>(), LoadingImpl, ComposeViewController {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithState()
    }

    /**
     * No custom factory by default; subclasses override this to supply one.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory? = null

    open fun setContentWithState() {
        setContent {
            val count = getViewModel()?.dataListState?.value ?: 0
            OnRender(count)
        }
    }

    fun bindLoadingStatus() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed.
        getViewModel()?.loadingViewStatus?.compose<LoadingStatus>(this.bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            if (it == LoadingStatus.SHOW) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
    }
}
