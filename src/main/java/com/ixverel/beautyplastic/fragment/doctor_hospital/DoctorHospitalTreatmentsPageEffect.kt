/*
 * Reports the pager's current page through a callback, so the screen-type state can follow the
 * visible page.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import androidx.compose.foundation.pager.PagerState

import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorHospitalViewModel

private suspend fun collectPageChanges(
    pagerState: PagerState,
    screenTypeState: DoctorHospitalViewModel.DoctorHospitalTabUiState.ScreenTypeState,
    onPageChanged: (Int) -> Unit
) {
    // Skips the callback when the two already match, for example page 2 with a selected index of
    // 2.
    if (pagerState.currentPage != screenTypeState.selectedScreenTabIndex) {
        onPageChanged(pagerState.currentPage)
    }
}
