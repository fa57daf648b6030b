/*
 * Supplies a ViewModel factory with a single initializer that builds a
 * HospitalTreatmentsComposeViewModel, with the hospital-cell binder list passed first.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalTreatmentsComposeViewModel

private object HospitalTreatmentsComposeViewModelFactoryProvider : () -> ViewModelProvider.Factory? {

    override fun invoke(): ViewModelProvider.Factory? {
        return viewModelFactory {
            initializer {
                // The argument order differs from the surgery variant: binders come first, then
                // three true flags and two nulls.
                HospitalTreatmentsComposeViewModel(
                    listOf(HospitalCellBinder()),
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
