package com.ixverel.beautyplastic.compose

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.utils.activityViewModelsByTag
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import kotlin.reflect.KClass

/**
 * A view model of the activity kept under [key], so one activity can hold several instances of the
 * same class (one per tab). It is made on the first read with [factory]; a failed creation reads as
 * null.
 */
fun <VM : ActionViewModel> FragmentActivity.viewModelDelegate(
    viewModelClass: KClass<VM>,
    key: String = viewModelClass.simpleName.toString(),
    factory: () -> ViewModelProvider.Factory,
): ViewModelDelegate<VM> {
    val viewModelLazy = activityViewModelsByTag(
        viewModelClass = { viewModelClass },
        tag = key,
        factoryProducer = factory,
    )
    return object : ViewModelDelegate<VM> {
        override val viewModel: VM?
            get() = try {
                viewModelLazy.value
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
    }
}

/**
 * The same delegate, called with the activity as its first argument.
 */
object ComposeViewModels {
    fun <VM : ActionViewModel> viewModelDelegate(
        activity: FragmentActivity,
        viewModelClass: KClass<VM>,
        key: String = viewModelClass.simpleName.toString(),
        factoryProvider: () -> ViewModelProvider.Factory,
    ): ViewModelDelegate<VM> = activity.viewModelDelegate(viewModelClass, key, factoryProvider)
}
