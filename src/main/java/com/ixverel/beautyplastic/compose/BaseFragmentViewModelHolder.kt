/*
 * Gives fragments a view model that the viewModels delegate resolves lazily from viewModelClass
 * and provideViewModelFactory, and exposes it as nullable so that resolution errors yield null.
 */
package com.ixverel.beautyplastic.compose

import com.ixverel.beautyplastic.fragment.BaseFragment
import com.ixverel.beautyplastic.utils.viewModels
import com.ixverel.beautyplastic.viewmodel.ViewModel

abstract class BaseFragmentViewModelHolder<VM : ViewModel> : BaseFragment(), ViewModelInitializer<VM>,
    ViewModelHolder<VM> {

    // Resolved on first access; failures are caught in getViewModel
    private val lazyViewModel: VM by viewModels({ viewModelClass() }) { provideViewModelFactory() }

    /**
     * Every read of viewModel goes through getViewModel, so callers must handle null.
     */
    override val viewModel: VM? get() = getViewModel()

    @JvmName("viewModelOrNull")
    fun getViewModel(): VM? {
        return try {
            lazyViewModel
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
