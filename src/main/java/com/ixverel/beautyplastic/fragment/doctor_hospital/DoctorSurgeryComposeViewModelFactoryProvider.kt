/*
 * Supplies a ViewModel factory with a single initializer that builds a
 * DoctorSurgeryComposeViewModel from three true flags and a list holding one search-doctor binder.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorSurgeryComposeViewModel

private object DoctorSurgeryComposeViewModelFactoryProvider : () -> ViewModelProvider.Factory? {

    /**
     * Calling the object like a function returns a fresh factory each time, and that factory is
     * never null.
     */
    override fun invoke(): ViewModelProvider.Factory? {
        return viewModelFactory {
            initializer {
                DoctorSurgeryComposeViewModel(
                    true,
                    true,
                    true,
                    listOf(DoctorHospitalComposeFragment.SearchDoctorCustomBinder())
                )
            }
        }
    }
}
