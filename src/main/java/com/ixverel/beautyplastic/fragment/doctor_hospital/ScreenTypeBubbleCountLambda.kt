/*
 * Gives the number of bubble tab items in a captured screen-type state.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorHospitalViewModel

private class ScreenTypeBubbleCountLambda(
    private val screenTypeState: DoctorHospitalViewModel.DoctorHospitalTabUiState.ScreenTypeState
) : () -> Int {

    override fun invoke(): Int {
        // The size is read on each invocation rather than once at construction.
        return screenTypeState.bubbleTabItems.size
    }
}
