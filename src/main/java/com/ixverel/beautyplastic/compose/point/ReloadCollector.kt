/*
 * A flow collector that, on each emitted value, calls refresh on every point detail view model in
 * its list.
 */
package com.ixverel.beautyplastic.compose.point

import com.ixverel.beautyplastic.viewmodel.etc.PointDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class ReloadCollector(
    private val viewModels: List<PointDetailViewModel>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModels.forEach { it.refresh() }
    }
}
