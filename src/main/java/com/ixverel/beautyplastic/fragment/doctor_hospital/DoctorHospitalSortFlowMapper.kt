/*
 * Passes callbacks on only while the fragment is not hidden. Each emission from either flow pairs
 * the latest callback with the latest status, drops pairs whose status is hidden, and yields the
 * callback.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import com.ixverel.beautyplastic.compose.PageStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/** 与 [PageStatus.FragmentStatus] 组合后过滤隐藏态，再取回原回调。 */
internal class DoctorHospitalSortFlowMapper(
    private val fragment: DoctorHospitalComposeFragment,
) : (Flow<() -> Unit>) -> Flow<() -> Unit> {
    /**
     * combine emits nothing until both flows have emitted once.
     */
    override fun invoke(statusFlow: Flow<() -> Unit>): Flow<() -> Unit> =
        combine(statusFlow, fragment.fragmentStatusFlow()) { block, status -> block to status }
            .filter { it.second.hidden.not() }
            .map { it.first }
}
