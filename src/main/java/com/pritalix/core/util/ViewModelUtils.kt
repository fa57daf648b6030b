/*
 * Lazily resolved ViewModel providers for activities and fragments with an optional factory, plus
 * a SavedStateHandle seeded from a Bundle.
 */
package com.pritalix.core.util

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
 * The ViewModel is fetched from or created in viewModelStore on first access, and a null factory
 * falls back to the default one.
 */
fun <VM : ViewModel> FragmentActivity.viewModels(
    viewModelClass: () -> KClass<VM>,
    factoryProducer: () -> ViewModelProvider.Factory?,
): Lazy<VM> = ViewModelLazy(
    viewModelClass(),
    { viewModelStore },
    { factoryProducer() ?: defaultViewModelProviderFactory },
    { defaultViewModelCreationExtras }
)

fun <VM : ViewModel> Fragment.viewModels(
    viewModelClass: () -> KClass<VM>,
    factoryProducer: () -> ViewModelProvider.Factory?,
): Lazy<VM> = ViewModelLazy(
    viewModelClass(),
    { viewModelStore },
    { factoryProducer() ?: defaultViewModelProviderFactory },
    { defaultViewModelCreationExtras }
)

fun CreationExtras.createSavedStateHandleWithBundle(
    bundle: Bundle?
): SavedStateHandle {
    val savedStateHandle = createSavedStateHandle()
    // Keys are copied after the handle is created, so a key found in both the extras and the
    // bundle takes the bundle's value.
    bundle?.keySet()?.forEach { key ->
        savedStateHandle[key] = bundle[key]
    }
    return savedStateHandle
}
