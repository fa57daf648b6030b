/*
 * Renders one page of a horizontal pager, choosing the doctor or hospital surgery screen from the
 * screen type at that page index. Each page keeps its own scroll state in a shared map keyed by
 * page number, and the page composed most recently becomes the fragment's listState. Both screens
 * get their callback flows gated by the fragment's status, so callbacks pass only while the
 * fragment is not hidden.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.ixverel.beautyplastic.compose.doctor_hospital.doctor.DoctorSurgeryScreen
import com.ixverel.beautyplastic.compose.doctor_hospital.hospital.HospitalSurgeryListScreen
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorHospitalViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PagerScope.HorizontalPagerPage(
  page: Int,
  listStates: SnapshotStateMap<Int, LazyListState>,
  fragment: DoctorHospitalComposeFragment,
  screenTypeState: DoctorHospitalViewModel.DoctorHospitalTabUiState.ScreenTypeState,
) {
  // A page already in the map reuses its stored state, so its scroll position is kept; otherwise a
  // newly remembered state is stored under that page.
  val listState = listStates.getOrPut(page) { rememberLazyListState() }
  fragment.listState = listState

  // getOrNull gives null for an index past the end of screenTypes, which falls to the branch that
  // renders nothing.
  when (screenTypeState.screenTypes.getOrNull(page)) {
    DoctorHospitalViewModel.ScreenType.DOCTOR -> {
      // Combining with the status flow re-emits the latest callback whenever the status changes,
      // and pairs whose status is hidden are dropped.
      DoctorSurgeryScreen(
        viewModel = fragment.doctorSurgeryComposeViewModelHolder.viewModel,
        listState = listState,
        onCategoryChanged = fragment.onCategoryChangedListener,
        onDoctorCategoryAction = {
          it
            .combine(fragment.fragmentStatusFlow()) { callback, fragmentStatus -> callback to fragmentStatus }
            .filter { !it.second.hidden }
            .map { it.first }
        },
      )
    }
    DoctorHospitalViewModel.ScreenType.HOSPITAL -> {
      // With no hospital view model, the return exits the whole composable, so this page draws
      // nothing.
      HospitalSurgeryListScreen(
        viewModel = fragment.hospitalSurgeryComposeViewModelHolder.viewModel ?: return,
        listState = listState,
        onCategoryChanged = fragment.onCategoryChangedListener,
        onSuccessToast = {
          // Only pass callbacks through while the fragment is visible
          it
            .combine(fragment.fragmentStatusFlow()) { callback, fragmentStatus -> callback to fragmentStatus }
            .filter { !it.second.hidden }
            .map { it.first }
        },
      )
    }
    null -> Unit
  }
}
