/*
 * Supplies a ViewModel factory with a single initializer that builds a
 * HospitalSurgeryComposeViewModel from three true flags and two null arguments, without any binder
 * list.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel

private object HospitalSurgeryComposeViewModelFactoryProvider : () -> ViewModelProvider.Factory? {

    /**
     * Calling the object like a function returns a fresh factory each time, and that factory is
     * never null.
     */
    override fun invoke(): ViewModelProvider.Factory? {
        return viewModelFactory {
            initializer {
                HospitalSurgeryComposeViewModel(
                    true,
                    true,
                    true,
                    null,
                    null,
                )
            }
        }
    }
}
