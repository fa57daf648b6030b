/*
 * Produces a ViewModel factory whose only initializer builds EventAskMemoListScreenViewModel for
 * the surgery service type. Each call builds a new factory, and it never returns null despite the
 * nullable type. Asking the factory for any other view model class fails.
 */
package com.ixverel.beautyplastic.fragment.review

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoListScreenViewModel

internal object SurgeryEventAskMemoFactoryProducer : () -> ViewModelProvider.Factory? {
    override fun invoke(): ViewModelProvider.Factory? {
        return run {
            val viewModelInitializer = InitializerViewModelFactoryBuilder().apply {
                addInitializer(clazz = EventAskMemoListScreenViewModel::class) {
                    EventAskMemoListScreenViewModel(serviceType = AppServiceType.Type.SURGERY)
                }
            }
            val factory = viewModelInitializer.build()
            factory
        }
    }
}
