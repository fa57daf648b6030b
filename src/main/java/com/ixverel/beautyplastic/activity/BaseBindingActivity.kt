/*
 * Hosts a screen built from a view binding and a view model, both created in onCreate and cleared
 * in onDestroy. onCreate reads the intent first, then inflates the binding, creates the view model
 * and sets the content. It then runs initViews, bindViewModel, bindViews, initListeners and
 * initData in that order.
 */
package com.ixverel.beautyplastic.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.ixverel.beautyplastic.delegate.mapper.SideEffectMapper
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.viewmodel.BaseViewModel
import com.trello.rxlifecycle.android.ActivityEvent

abstract class BaseBindingActivity<VB: ViewBinding, VM: BaseViewModel> : BaseActivity(), ActivityHooks {

    protected var binding: VB? = null
    protected var viewModel: VM? = null

    @JvmName("viewModelOrNull")
    fun getViewModel(): VM? = viewModel

    @JvmName("bindingOrNull")
    fun getBinding(): VB? = binding

    /**
     * Subclasses override this or createBinding.
     */
    open fun inflateBinding(inflater: LayoutInflater): VB = requireNotNull(createBinding(inflater))

    /**
     * If a subclass keeps this null and does not override inflateBinding, requireNotNull in
     * inflateBinding throws IllegalArgumentException.
     */
    open fun createBinding(layoutInflater: LayoutInflater): VB? = null

    open fun createViewModel(savedInstanceState: Bundle?): VM? {
        return null
    }

    override fun initViews() {
    }

    override fun bindViewModel() {
        // A SHOW status sets up the activity helper and any other status releases it. The
        // subscription ends at DESTROY.
        viewModel?.loadingStatus?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { handleLoadingStatus(it) }
        SideEffectMapper.bindActivityEffects(this, viewModel)
    }

    override fun handleIntent(intent: Intent) {
    }

    override fun initListeners() {
    }

    open fun bindViews() {
    }

    open fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent runs before the binding and view model are created, so overrides cannot use
        // either of them.
        handleIntent(intent)
        binding = inflateBinding(layoutInflater)
        viewModel = createViewModel(savedInstanceState)
        setContentView(binding?.root)
        initViews()
        bindViewModel()
        bindViews()
        initListeners()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After onDestroy, both getters return null.
        binding = null
        viewModel = null
    }

    private fun handleLoadingStatus(status: LoadingStatus) {
        if (status == LoadingStatus.SHOW) setupActivityHelper() else releaseActivityHelper()
    }
}
