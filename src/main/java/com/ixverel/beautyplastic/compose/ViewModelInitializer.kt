/*
 * Supplies the view model class and an optional factory. A null factory means the component's
 * default factory is used.
 */
package com.ixverel.beautyplastic.compose

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

interface ViewModelInitializer<VM : ViewModel> {
    fun viewModelClass(): KClass<VM>
    fun provideViewModelFactory(): ViewModelProvider.Factory?
}
