/*
 * Draws the doctor and hospital screen body inside a Surface padded by the given content padding,
 * then attaches the screen's side effects. The class is itself a composable function of
 * PaddingValues, so it can be passed wherever a content lambda taking padding is expected. It
 * passes the view model, the fragment, both maps of list states keyed by Int, and the toolbar and
 * tab states to the body unchanged.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier

import com.ixverel.beautyplastic.delegate.AppServiceToolBarState
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorHospitalViewModel

/**
 * 页面内容：按 contentPadding 设置内边距的 Surface，以及页面副作用。
 */
internal class DoctorHospitalScreenContent(
    private val model: DoctorHospitalViewModel,
    private val fragment: DoctorHospitalComposeFragment,
    private val listStates: SnapshotStateMap<Int, LazyListState>,
    private val otherListStates: SnapshotStateMap<Int, LazyListState>,
    private val toolBarState: State<AppServiceToolBarState>,
    private val tabUiState: State<DoctorHospitalViewModel.DoctorHospitalTabUiState>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(contentPadding: PaddingValues) {
        Surface(
            modifier = Modifier.padding(contentPadding),
        ) {
            doctorHospitalScreenBody(
                fragment = fragment,
                listStates = listStates,
                model = model,
                otherListStates = otherListStates,
                toolBarState = toolBarState,
                tabUiState = tabUiState,
            )
        }
        // Side effects emitted by the model are handled by an action built from the fragment.
        ScreenSideEffect(model, doctorHospitalScreenSideEffectAction(fragment))
        // Keyed on the toolbar state value, so a change to that value cancels the running effect
        // and starts a new one.
        LaunchedEffect(toolBarState.value) {
            doctorHospitalScreenEffect(model, toolBarState)
        }
    }
}
