/*
 * Adds a view binding and an optional view model to the base fragment. createViewModel runs once
 * in onCreate and createBinding in each onCreateView, replacing the base layout inflation. Once
 * the view is ready, the model's loading status drives the shared dialog. onDestroyView cancels
 * the model's calls and drops the binding, while the model lives until onDestroy.
 */
package com.ixverel.beautyplastic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.delegate.mapper.SideEffectMapper
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.subjects.BehaviorSubject
import androidx.viewbinding.ViewBinding

abstract class BindingViewModelFragment<VB : ViewBinding, VM : ActionViewModel> : BaseFragment() {
    protected var binding: VB? = null
    protected var viewModel: VM? = null

    /**
     * No initial value: true on each onCreateView, false on each onDestroyView.
     */
    val viewAliveSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    private fun onLoadingStatusChanged(status: LoadingStatus?) {
        // Any status but SHOW, null included, hides the dialog.
        when (status) {
            LoadingStatus.SHOW -> showLoading()
            else -> hideLoading()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // With a null model nothing is subscribed, but SideEffectMapper is still called with null.
        viewModel?.loadingStatus?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))?.subscribe { status ->
            onLoadingStatusChanged(status)
        }
        SideEffectMapper.bindFragmentEffects(this, viewModel)
    }

    open fun createViewModel(): VM? {
        return null
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        viewAliveSubject.onNext(true)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel?.cancelAllCalls()
        binding = null
        viewAliveSubject.onNext(false)
    }

    protected val requireBinding: VB
        get() = requireNotNull(binding)
}
