/*
 * Activity counterpart of BaseFragment2. It lazily creates the view model in the activity's
 * ViewModelStore from the subclass's class and factory. It returns null when creation throws, and
 * turns edge-to-edge off.
 */
package com.ixverel.beautyplastic.compose

import androidx.lifecycle.ViewModelLazy
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.utils.ActivityCreationExtrasGetter
import com.ixverel.beautyplastic.utils.ActivityFactoryProvider
import com.ixverel.beautyplastic.utils.ActivityViewModelStoreGetter
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

abstract class StringExtKt<VM : ActionViewModel> : BaseActivity(), DomainValidator<VM>, ViewModelDelegate<VM> {
    /**
     * viewModelClass() is called while the base constructor runs, so a subclass override must not
     * depend on its own fields.
     */
    private val viewModelLazy = ViewModelLazy(
        viewModelClass = viewModelClass(),
        storeProducer = ActivityViewModelStoreGetter<VM>(this),
        factoryProducer = ActivityFactoryProvider<VM>({ provideViewModelFactory() }, this),
        extrasProducer = ActivityCreationExtrasGetter<VM>(this)
    )

    /**
     * Returns true for every subclass that does not override it.
     */
    override val edgeToEdgeDisabled: Boolean
        get() = true

    override val viewModel: VM?
        get() {
            return try {
                viewModelLazy.value
            } catch (e: Exception) {
                e.printStackTrace()
                // Because the failure is not cached, the next access retries creation.
                null
            }
        }
}
