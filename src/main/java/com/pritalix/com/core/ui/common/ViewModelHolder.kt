/*
 * Lets an activity or fragment get a ViewModel by composition instead of inheritance. Each
 * extension wraps the class and the factory lambda in an initializer, then hands it to a local
 * holder that resolves the ViewModel lazily from the owner's store. The holder yields null if
 * creation throws.
 */
package com.pritalix.com.core.ui.common

import androidx.lifecycle.ViewModel
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

interface ViewModelHolder<VM : ViewModel> {
    val viewModel: VM?
}

fun <VM : ViewModel> FragmentActivity.viewModelHolder(
    viewModelClass: KClass<VM>,
    factoryProvider: () -> ViewModelProvider.Factory
): ViewModelHolder<VM> {
    // The factory lambda runs only when the lazy ViewModel is first resolved, not here.
    val initializer = object : ViewModelInitializer<VM> {
        override fun viewModelClass() = viewModelClass
        override fun provideViewModelFactory() = factoryProvider.invoke()
    }

    class LocalActivityViewModelHolder<VM : ViewModel>(
        fragmentActivity: FragmentActivity,
        viewModelInitializer: ViewModelInitializer<VM>
    ) : ViewModelHolder<VM> {

        private val lazyViewModel by ViewModelLazy(
            viewModelInitializer.viewModelClass(),
            { fragmentActivity.viewModelStore },
            {
                viewModelInitializer.provideViewModelFactory()
                    ?: fragmentActivity.defaultViewModelProviderFactory
            },
            { fragmentActivity.defaultViewModelCreationExtras }
        )

        /**
         * Each read retries the lazy lookup, so a failed creation returns null now and may succeed
         * on a later access.
         */
        override val viewModel: VM?
            get() = try {
                lazyViewModel
            } catch (e: Exception) {
                // Unlike the fragment version, the exception is dropped without being printed.
                null
            }
    }

    // The holder keeps a reference to this activity for the store, factory and extras lookups.
    return LocalActivityViewModelHolder(this, initializer)
}

fun <VM : ViewModel> Fragment.viewModelHolder(
    viewModelClass: KClass<VM>,
    factoryProvider: () -> ViewModelProvider.Factory
): ViewModelHolder<VM> {
    val initializer = object : ViewModelInitializer<VM> {
        override fun viewModelClass() = viewModelClass
        override fun provideViewModelFactory() = factoryProvider.invoke()
    }

    // ✅ Fragment를 위한 ViewModelHolder
    class LocalFragmentViewModelHolder<VM : ViewModel>(
        fragment: Fragment,
        viewModelInitializer: ViewModelInitializer<VM>
    ) : ViewModelHolder<VM> {

        /**
         * Store, factory and extras are read from the fragment itself, so the ViewModel is scoped
         * to this fragment, not to its activity.
         */
        private val lazyViewModel by ViewModelLazy(
            viewModelInitializer.viewModelClass(),
            { fragment.viewModelStore },
            {
                viewModelInitializer.provideViewModelFactory()
                    ?: fragment.defaultViewModelProviderFactory
            },
            { fragment.defaultViewModelCreationExtras }
        )

        override val viewModel: VM?
            get() = try {
                lazyViewModel
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
    }

    return LocalFragmentViewModelHolder(this, initializer)
}
