/*
 * Moves the pager to the tab the view model reports as selected, run as a suspend call inside a
 * coroutine scope.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import androidx.compose.foundation.pager.PagerState
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorHospitalViewModel
import kotlinx.coroutines.CoroutineScope

private class DoctorHospitalTreatmentsScrollEffect(
    private val pagerState: PagerState,
    private val tabState: DoctorHospitalViewModel.DoctorHospitalTabUiState.ScreenTypeState,
) {

    suspend operator fun CoroutineScope.invoke() {
        // When the pages already match, no scroll call is made; scrollToPage jumps without
        // animation.
        if (pagerState.currentPage != tabState.selectedScreenTabIndex) {
            pagerState.scrollToPage(tabState.selectedScreenTabIndex)
        }
    }
}
