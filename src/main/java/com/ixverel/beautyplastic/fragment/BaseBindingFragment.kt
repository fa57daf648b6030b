/*
 * Ties a view binding and an optional view model to the fragment lifecycle. The view model is
 * created in onCreate and dropped in onDestroy, while the binding lives only from onCreateView to
 * onDestroyView. viewBindEvent emits true and false at those two points. bindViews maps loading
 * status to showLoading or dismissLoading and passes side effects to the mapper.
 */
package com.ixverel.beautyplastic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixverel.beautyplastic.delegate.mapper.SideEffectMapper
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.subjects.BehaviorSubject

abstract class BaseBindingFragment<VB : ViewBinding, VM : ViewModel> :
    BaseFragment() {

    protected var binding: VB? = null
    private var viewModelValue: VM? = null

    var viewModel: VM?
        get() = viewModelValue
        protected set(value) {
            viewModelValue = value
        }

    /**
     * A BehaviorSubject replays its latest value, so a late subscriber learns at once whether a
     * view exists.
     */
    val viewBindEvent = BehaviorSubject.create<Boolean>()

    open fun createViewModel(): VM? = null

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        viewBindEvent.onNext(true)
        return binding?.root
    }

    override fun bindViews() {
        super.bindViews()
        // This subscription ends at DESTROY_VIEW, so a recreated view does not stack duplicate
        // loading observers.
        viewModelValue?.loadingViewStatus?.compose(
            bindUntilEvent(FragmentEvent.DESTROY_VIEW)
        )?.subscribe {
            if (it == LoadingStatus.SHOW) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
        SideEffectMapper.mapSideEffect(this, viewModelValue)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending requests are cancelled with the view, but the view model itself lasts until
        // onDestroy.
        viewModelValue?.cancelRequests()
        binding = null
        viewBindEvent.onNext(false)
    }

    protected fun requireBinding(): VB {
        // Throws IllegalArgumentException outside the window from onCreateView to onDestroyView.
        return requireNotNull(binding)
    }

    protected val unusedBinding: VB get() = requireBinding()

    @JvmName("bindingOrNull")
    fun getBinding(): VB? = binding

    @JvmName("viewModelOrNull")
    fun getViewModel(): VM? = viewModel
}
