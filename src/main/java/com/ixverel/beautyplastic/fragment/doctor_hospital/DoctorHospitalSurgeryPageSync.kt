/*
 * Reports the pager's current page to the caller only when it differs from the tab index held in
 * the screen-type state.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import androidx.compose.foundation.pager.PagerState
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorHospitalViewModel

internal suspend fun doctorHospitalSurgeryPageSync(
    pagerState: PagerState,
    screenTypeState: DoctorHospitalViewModel.DoctorHospitalTabUiState.ScreenTypeState,
    onPageSelected: (Int) -> Unit
) {
    // For example, current page 2 with index 0 calls onPageSelected(2), while equal values call
    // nothing.
    if (pagerState.currentPage != screenTypeState.selectedScreenTabIndex) {
        onPageSelected(pagerState.currentPage)
    }
}
