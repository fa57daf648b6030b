package com.ixverel.beautyplastic.utils

import android.os.Bundle
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import java.util.WeakHashMap
import kotlin.Lazy
import kotlin.reflect.KClass

fun CreationExtras.createSavedStateHandleWithBundle(bundle: Bundle?):SavedStateHandle {
    return this.createSavedStateHandle().apply {
        // Every bundle key is copied in and overwrites any same-named value the handle already
        // holds. A null bundle leaves the handle as created.
        bundle?.keySet()?.forEach { key -> this[key] = bundle.get(key) }
    }
}

// One owner per activity or fragment, so every lookup there with the same tag gets the same store.
private val taggedStoreOwners = WeakHashMap<LifecycleOwner, TaggedViewModelStoreOwner>()

@MainThread
internal fun LifecycleOwner.taggedStoreOwner(): TaggedViewModelStoreOwner =
    taggedStoreOwners.getOrPut(this) { TaggedViewModelStoreOwner(lifecycleScope, lifecycle.currentStateFlow) }

// ViewModels created here live in a store chosen by tag rather than in the activity's own store.
@MainThread
fun <VM : ViewModel> FragmentActivity.viewModels(
    viewModelClass: () -> KClass<VM>,
    tag: String,
    factoryProducer: () -> ViewModelProvider.Factory? = { null }
): Lazy<VM> {
    // The activity's owner is taken (built on first use) when this is called, but the store for the
    // tag is only looked up on first access of the lazy value.
    val taggedViewModelStoreOwner = taggedStoreOwner()

    // ViewModelLazy resolves store, factory and extras once, on first access, and caches the
    // ViewModel. A null factory falls back to the default one.
    return ViewModelLazy(
        viewModelClass(),
        { taggedViewModelStoreOwner.getStoreForTag(tag)},
        { factoryProducer() ?: this.defaultViewModelProviderFactory },
        { this.defaultViewModelCreationExtras }
    )
}

// ViewModels created here live in a store chosen by tag rather than in the fragment's own store.
@MainThread
fun <VM : ViewModel> Fragment.viewModels(
    viewModelClass: () -> KClass<VM>,
    tag: String,
    factoryProducer: () -> ViewModelProvider.Factory? = { null }
): Lazy<VM> {
    val taggedViewModelStoreOwner = taggedStoreOwner()

    return ViewModelLazy(
        viewModelClass(),
        { taggedViewModelStoreOwner.getStoreForTag(tag)},
        { factoryProducer() ?: this.defaultViewModelProviderFactory },
        { this.defaultViewModelCreationExtras }
    )
}

/**
 * Uses the activity's own store, so the ViewModel is shared with any other lookup of the same
 * class there.
 */
@MainThread
fun <VM : ViewModel> FragmentActivity.viewModels(
    viewModelClass: () -> KClass<VM>,
    factoryProducer: () -> ViewModelProvider.Factory?
): Lazy<VM> {
    return ViewModelLazy(
        viewModelClass(),
        { this.viewModelStore },
        { factoryProducer() ?: this.defaultViewModelProviderFactory },
        { this.defaultViewModelCreationExtras }
    )
}

@MainThread
fun <VM : ViewModel> Fragment.viewModels(
    viewModelClass: () -> KClass<VM>,
    factoryProducer: () -> ViewModelProvider.Factory?
): Lazy<VM> {
    return ViewModelLazy(
        viewModelClass(),
        { this.viewModelStore },
        { factoryProducer() ?: this.defaultViewModelProviderFactory },
        { this.defaultViewModelCreationExtras }
    )
}
