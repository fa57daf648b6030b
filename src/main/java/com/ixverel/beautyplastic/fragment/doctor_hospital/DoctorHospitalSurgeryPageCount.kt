/*
 * Supplies the pager's page count as the number of bubble tab items in the screen-type state.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorHospitalViewModel

internal class DoctorHospitalSurgeryPageCount(
    private val screenTypeState:
            DoctorHospitalViewModel.DoctorHospitalTabUiState.ScreenTypeState
) : Function0<Int> {
    override fun invoke(): Int {
        // This is read on each call, and an empty list gives zero pages.
        return screenTypeState.bubbleTabItems.size
    }
}
