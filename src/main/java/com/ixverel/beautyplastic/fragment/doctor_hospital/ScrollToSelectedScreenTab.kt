/*
 * Moves the pager, without animation, to the tab index held in the screen type state.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorHospitalViewModel

@OptIn(ExperimentalFoundationApi::class)
private suspend fun scrollToSelectedScreenTab(
  pagerState: PagerState,
  screenTypeState: DoctorHospitalViewModel.DoctorHospitalTabUiState.ScreenTypeState
) {
  // Scrolls only when the pager is on a different page.
  if (pagerState.currentPage != screenTypeState.selectedScreenTabIndex) {
    pagerState.scrollToPage(screenTypeState.selectedScreenTabIndex)
  }
}
