/*
 * Draws one pager page of the treatments tab, choosing the doctor or hospital treatments screen by
 * the screen type at that page's index. Each page keeps its own LazyListState in the shared
 * listStates map, and the fragment is handed the state of the page composed last. Both screens get
 * the fragment's category listener and a hook that gates their click flow on the fragment's status
 * flow.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.ixverel.beautyplastic.compose.doctor_hospital.doctor.DoctorTreatmentsScreen
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorHospitalViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

private class DoctorHospitalTreatmentsPageContent(
    private val listStates: SnapshotStateMap<Int, LazyListState>,
    private val fragment: DoctorHospitalComposeFragment,
    private val tabState: DoctorHospitalViewModel.DoctorHospitalTabUiState.ScreenTypeState,
) {

    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // The lambda runs only when the map has no entry for this page, so each page index reuses
        // its first list state and keeps its scroll position.
        val listState = listStates.getOrPut(page) {
            rememberLazyListState()
        }.apply {
            // This is set on every composition of any page, so fragment.listState holds the state
            // of the page composed most recently.
            fragment.listState = this
        }
        // getOrNull gives null for an index past the end of screenTypes, which falls to the empty
        // else branch and draws nothing.
        when (tabState.screenTypes.getOrNull(page)) {
            DoctorHospitalViewModel.ScreenType.DOCTOR -> {
                DoctorTreatmentsScreen(
                    fragment.doctorTreatmentsComposeViewModelHolder.viewModel,
                    listState,
                    fragment.onCategoryChangedListener,
                ) { flow ->
                    // Only passes clicks on while the fragment is not hidden
                    flow
                        .combine(
                            fragment.fragmentStatusFlow(),
                            transform = { onClick, stateInfo -> onClick to stateInfo }
                        )
                        .filter {
                            // Each click is paired with the latest fragment status, and pairs
                            // whose status is hidden are dropped before map takes the status back
                            // off.
                            !it.second.hidden
                        }
                        .map {
                            it.first
                        }
                }
            }

            DoctorHospitalViewModel.ScreenType.HOSPITAL -> {
                // If the holder has no view model yet, the whole page returns early and draws
                // nothing in this composition.
                val hospitalTreatmentsComposeViewModel =
                    fragment.hospitalTreatmentsComposeViewModelHolder.viewModel
                        ?: return
                HospitalTreatmentsScreen(
                    hospitalTreatmentsComposeViewModel,
                    listState,
                    fragment.onCategoryChangedListener,
                ) { flow ->
                    // Only passes clicks on while the fragment is not hidden
                    flow
                        .combine(
                            fragment.fragmentStatusFlow(),
                            transform = { onClick, stateInfo -> onClick to stateInfo }
                        )
                        .filter {
                            !it.second.hidden
                        }
                        .map {
                            it.first
                        }
                }
            }

            else -> {

            }
        }
    }
}
