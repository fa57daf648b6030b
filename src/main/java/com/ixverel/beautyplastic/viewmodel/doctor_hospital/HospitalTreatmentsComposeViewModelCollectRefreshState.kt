/*
 * Reruns getDataList whenever either the channel's refresh filters or the selected category emits.
 * combine pairs their latest values, and collectLatest cancels an unfinished handler once a newer
 * pair arrives.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

suspend fun HospitalTreatmentsComposeViewModel.collectRefreshState() {
    channel.refreshState.combine(_refreshState.selectedCategory) { list, category ->
        Pair(list, category)
    }.collectLatest {
        val (filters, category) = it
        val pageState = _hospitalUiState.value.pageState

        getDataList(category, pageState.regionId, filters)
    }
}
