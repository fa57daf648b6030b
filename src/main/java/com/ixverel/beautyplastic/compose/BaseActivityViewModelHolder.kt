/*
 * Supplies activities with a view model that is created lazily on first access from the subclass's
 * class and optional factory. It exposes the model as nullable so a creation failure yields null
 * rather than a crash.
 */
package com.ixverel.beautyplastic.compose

import androidx.lifecycle.ViewModelLazy
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.viewmodel.ViewModel

abstract class BaseActivityViewModelHolder<VM: ViewModel> : BaseActivity(),
    ViewModelInitializer<VM>, ViewModelHolder<VM> {

    // Falls back to the activity's default factory when no custom factory is provided
    private val lazyViewModelDelegate = ViewModelLazy<VM>(
        viewModelClass = viewModelClass(),
        storeProducer = { this.viewModelStore },
        factoryProducer = { provideViewModelFactory() ?: defaultViewModelProviderFactory },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    private val lazyViewModel: VM get() = lazyViewModelDelegate.value

    override val viewModel: VM? get() = getViewModel()

    /**
     * Renamed on the JVM because the viewModel property's getter would otherwise have the same
     * getViewModel signature.
     */
    @JvmName("viewModelOrNull")
    fun getViewModel(): VM? = try {
        lazyViewModel
    } catch (e: Exception) {
        // Any exception during creation is printed and mapped to null. ViewModelLazy caches only a
        // successful result, so the next access tries again.
        e.printStackTrace()
        null
    }
}
