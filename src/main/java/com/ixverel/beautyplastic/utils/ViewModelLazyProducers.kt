/*
 * Six small function objects in two matching sets, one bound to a ComponentActivity and one to a
 * Fragment. Each keeps only its owner reference and reads the owner again on every invoke, with
 * nothing cached, so the store, factory or extras it returns are whatever the owner holds at that
 * moment.
 */
package com.ixverel.beautyplastic.utils

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The producers a ViewModelLazy reads on its first access: the owner's store, the factory (the
 * given one, else the owner's default) and the owner's default creation extras.
 */
class ActivityViewModelStoreGetter<VM : ViewModel>(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

class ActivityFactoryProvider<VM : ViewModel>(
    private val factory: () -> ViewModelProvider.Factory?,
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    /**
     * The factory lambda runs on each invoke; only a null result falls back to the activity's
     * default factory.
     */
    override fun invoke(): ViewModelProvider.Factory = factory() ?: activity.defaultViewModelProviderFactory
}

class ActivityCreationExtrasGetter<VM : ViewModel>(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}

class FragmentViewModelStoreGetter<VM : ViewModel>(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * The fragment must be attached when this runs; AndroidX throws for a detached fragment's
     * store.
     */
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}

class FragmentFactoryProvider<VM : ViewModel>(
    private val factory: () -> ViewModelProvider.Factory?,
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = factory() ?: fragment.defaultViewModelProviderFactory
}

class FragmentCreationExtrasGetter<VM : ViewModel>(private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.defaultViewModelCreationExtras
}
