/*
 * Gives fragments a lazily created view model held in the fragment's own ViewModelStore. It is
 * built from the subclass's viewModelClass and provideViewModelFactory. If creation throws,
 * callers get null instead of a crash.
 */
package com.ixverel.beautyplastic.compose

import androidx.lifecycle.ViewModelLazy
import com.ixverel.beautyplastic.fragment.BaseFragment
import com.ixverel.beautyplastic.utils.FragmentCreationExtrasGetter
import com.ixverel.beautyplastic.utils.FragmentFactoryProvider
import com.ixverel.beautyplastic.utils.FragmentViewModelStoreGetter
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

abstract class BaseFragment2<VM : ActionViewModel> : BaseFragment(), DomainValidator<VM>, ViewModelDelegate<VM> {
    /**
     * viewModelClass() is called in this property initializer, while the base constructor runs, so
     * a subclass override that reads its own fields sees them uninitialised. The factory lambda
     * runs later, on first access.
     */
    private val viewModelLazy = ViewModelLazy(
        viewModelClass = viewModelClass(),
        storeProducer = FragmentViewModelStoreGetter<VM>(this),
        factoryProducer = FragmentFactoryProvider<VM>({ provideViewModelFactory() }, this),
        extrasProducer = FragmentCreationExtrasGetter<VM>(this)
    )

    @JvmName("viewModelOrNull")
    fun getViewModel(): VM? = viewModel

    override val viewModel: VM?
        get() {
            // ViewModelLazy caches only a successful result, so after a failure every later access
            // tries creation again.
            return try {
                viewModelLazy.value
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
}
