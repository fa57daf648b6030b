/*
 * Builds ViewModels for fragments and activities in two ways: a ViewModelLazy bound to the owner's
 * own store, or an unsynchronized lazy that asks ViewModelProvider for the instance stored under a
 * caller-given tag. In both cases a null result from factoryProducer falls back to the owner's
 * default factory, and the owner's default creation extras are passed along. The tagged path lets
 * callers that share one store get the same instance by using the same tag, while a different tag
 * gives a separate instance. A separate helper copies a Bundle into a fresh SavedStateHandle.
 */
package com.ixverel.beautyplastic.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * 从CreationExtras创建SavedStateHandle，并写入bundle中的所有键值
 */
fun CreationExtras.createSavedStateHandle(
    bundle: Bundle?,
): SavedStateHandle {
    val savedStateHandle = createSavedStateHandle()
    // Every key in the bundle is copied into the handle, and a key already present is overwritten.
    // A null bundle leaves the handle exactly as createSavedStateHandle returned it.
    bundle?.keySet()?.forEach { key -> savedStateHandle[key] = bundle[key] }
    return savedStateHandle
}
/**
 * viewModelClass() runs right away, when the Lazy is built. The store, the factory and the extras
 * are read only on first access to the value, so factoryProducer runs at that later point.
 */
fun <VM: ViewModel> Fragment.fragmentViewModels(
    viewModelClass: () -> KClass<VM>,
    factoryProducer: () -> ViewModelProvider.Factory?,
): Lazy<VM> = ViewModelLazy(
    viewModelClass(),
    storeProducer = {viewModelStore},
    factoryProducer = {factoryProducer() ?: defaultViewModelProviderFactory},
    extrasProducer = {defaultViewModelCreationExtras}
)

/**
 * 根据tag缓存viewModel
 * 不同fragment需要保持相同标识, 否则无法获取相同的viewModel
 * @param tag 唯一标识
 */
fun <VM : ViewModel> Fragment.fragmentViewModelsByTag(
    viewModelClass: () -> KClass<VM>,
    tag: String,
    factoryProducer: () -> ViewModelProvider.Factory? = { null },
): Lazy<VM> {
    // LazyThreadSafetyMode.NONE has no locking, so the first access should come from one thread.
    // After that, the cached instance is returned without asking the store again.
    return lazy(LazyThreadSafetyMode.NONE) {
        createFragmentViewModel(this,factoryProducer,tag,viewModelClass)
    }
}
/**
 * This is the same as the fragment variant but uses the activity's store, so the instance lives as
 * long as the activity's store does.
 */
fun <VM: ViewModel> FragmentActivity.activityViewModels(
    viewModelClass: () -> KClass<VM>,
    factoryProducer: () -> ViewModelProvider.Factory?,
): Lazy<VM> = ViewModelLazy(
    viewModelClass(),
    storeProducer = {viewModelStore},
    factoryProducer = {factoryProducer() ?: defaultViewModelProviderFactory},
    extrasProducer = {defaultViewModelCreationExtras}
)

/**
 * 根据tag缓存viewModel
 * 不同fragment需要保持相同标识, 否则无法获取相同的viewModel
 * @param tag 唯一标识
 */
fun <VM : ViewModel> FragmentActivity.activityViewModelsByTag(
    viewModelClass: () -> KClass<VM>,
    tag: String,
    factoryProducer: () -> ViewModelProvider.Factory? = { null },
): Lazy<VM> {
    return lazy(LazyThreadSafetyMode.NONE) {
        createActivityViewModel(this,factoryProducer,tag,viewModelClass)
    }
}

/**
 * 根据tag缓存viewModel
 * 不同fragment需要保持相同标识, 否则无法获取相同的viewModel
 * @param tag 唯一标识
 */
private fun <VM: ViewModel> createActivityViewModel(
    activity: FragmentActivity,
    factoryProducer: () -> ViewModelProvider.Factory?,
    tag: String,
    viewModelClass: () -> KClass<VM>,
): VM {
    // get(tag, class) returns the instance kept under tag in the activity's store. The factory
    // creates one only when that key holds nothing yet.
    return ViewModelProvider(
        store = activity.viewModelStore,
        factory = factoryProducer() ?: activity.defaultViewModelProviderFactory,
        defaultCreationExtras = activity.defaultViewModelCreationExtras
    ).get(tag,viewModelClass().java)
}

/**
 * 根据tag缓存viewModel
 * 不同fragment需要保持相同标识, 否则无法获取相同的viewModel
 * @param tag 唯一标识
 */
private fun <VM: ViewModel> createFragmentViewModel(
    fragment: Fragment,
    factoryProducer: () -> ViewModelProvider.Factory?,
    tag: String,
    viewModelClass: () -> KClass<VM>,
): VM {
    // The tag is looked up only within this fragment's own viewModelStore.
    return ViewModelProvider(
        store = fragment.viewModelStore,
        factory = factoryProducer() ?: fragment.defaultViewModelProviderFactory,
        defaultCreationExtras = fragment.defaultViewModelCreationExtras
    ).get(tag,viewModelClass().java)
}
