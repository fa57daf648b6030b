/*
 * Builds ViewModelDelegate objects for a fragment or an activity, with the view model looked up
 * under a string tag. Each function wraps the given class and factory lambda in a DomainValidator.
 * It passes that validator's methods as lambdas to the tag-based lazy helper. It returns a
 * delegate whose getter gives null if creation throws. The fragment version prints the stack
 * trace; the activity version does not.
 */
package com.ixverel.beautyplastic.compose

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.utils.activityViewModelsByTag
import com.ixverel.beautyplastic.utils.fragmentViewModelsByTag
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import kotlin.reflect.KClass

fun <VM : ActionViewModel> Fragment.fragmentViewModelDelegate(
    viewModelClass: KClass<VM>,
    tag: String = viewModelClass.simpleName.toString(),
    factoryProvider: () -> ViewModelProvider.Factory
): ViewModelDelegate<VM> {
    val initializer = object : DomainValidator<VM> {
        override fun viewModelClass(): KClass<VM> = viewModelClass
        override fun provideViewModelFactory(): ViewModelProvider.Factory {
            return factoryProvider()
        }
    }
    return object : ViewModelDelegate<VM> {
        /**
         * This lazy is created together with the delegate object, that is, when
         * fragmentViewModelDelegate is called. The view model itself is resolved on first read of
         * viewModel.
         */
        private val viewModelLazy = fragmentViewModelsByTag(
            viewModelClass = { initializer.viewModelClass() },
            tag = tag,
            factoryProducer = { initializer.provideViewModelFactory() }
        )
        override val viewModel: VM?
            get() {
                // A failed creation is not cached, so each read retries and prints the trace
                // again.
                return try { viewModelLazy.value } catch (e: Exception) { e.printStackTrace(); null }
            }
    }
}

fun <VM : ActionViewModel> FragmentActivity.activityViewModelDelegate(
    viewModelClass: KClass<VM>,
    tag: String = viewModelClass.simpleName.toString(),
    factoryProvider: () -> ViewModelProvider.Factory
): ViewModelDelegate<VM> {
    val initializer = object : DomainValidator<VM> {
        override fun viewModelClass(): KClass<VM> = viewModelClass
        override fun provideViewModelFactory(): ViewModelProvider.Factory {
            return factoryProvider()
        }
    }
    return object : ViewModelDelegate<VM> {
        private val viewModelLazy = activityViewModelsByTag(
            viewModelClass = { initializer.viewModelClass() },
            tag = tag,
            factoryProducer = { initializer.provideViewModelFactory() }
        )
        override val viewModel: VM?
            get() {
                // Unlike the fragment variant, the exception is swallowed without being printed.
                return try { viewModelLazy.value } catch (e: Exception) { null }
            }
    }
}
