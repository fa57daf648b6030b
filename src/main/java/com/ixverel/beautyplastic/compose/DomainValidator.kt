/*
 * Declares how a view model is produced: its class, and an optional factory that the base classes
 * and delegate builders pass on to the lazy creators.
 */
package com.ixverel.beautyplastic.compose

import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import kotlin.reflect.KClass

interface DomainValidator<VM: ActionViewModel> {
    fun viewModelClass(): KClass<VM>
    fun provideViewModelFactory(): ViewModelProvider.Factory?
}
