/*
 * Pairs each optional action with the latest fragment status, drops pairs whose status is hidden,
 * and then keeps only the action, null actions included.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class DoctorHospitalTreatmentsVisibleActions(
    private val fragment: DoctorHospitalComposeFragment
) : Function1<Flow<(() -> Unit)?>, Flow<(() -> Unit)?>> {
    // Passes actions on only while the fragment is not hidden.
    override fun invoke(it: Flow<(() -> Unit)?>): Flow<(() -> Unit)?> {
        // combine waits until both flows have emitted once, then emits again whenever either flow
        // emits, so a fragment becoming visible re-emits the latest action.
        return combine(it, fragment.fragmentStatusFlow()) { action, fragmentStatus ->
            action to fragmentStatus
        }.filter { (_, fragmentStatus) ->
            fragmentStatus.hidden.not()
        }.map { (action, _) ->
            action
        }
    }
}
