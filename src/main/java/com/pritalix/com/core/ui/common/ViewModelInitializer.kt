/*
 * Declares how a screen supplies its ViewModel's class and an optional factory for creating it.
 */
package com.pritalix.com.core.ui.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

interface ViewModelInitializer<VM : ViewModel> {
    abstract fun viewModelClass(): KClass<VM>
    abstract fun provideViewModelFactory(): ViewModelProvider.Factory?
}
