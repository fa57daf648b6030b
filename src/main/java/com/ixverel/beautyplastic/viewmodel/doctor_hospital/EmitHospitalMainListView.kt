/*
 * Sends a tracking event for the treatments hospital list rather than loading any data. The
 * extension launches a coroutine and emits a deferred call to EventTracker carrying the category,
 * the resolved filters and the page's region.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import kotlinx.coroutines.launch

/**
 * The category may be null and is passed along as is; filterKey is only used to look up filters
 * through getFilters, while the filters list is reported as a separate argument.
 */
fun HospitalTreatmentsComposeViewModel.getDataList(
    category: FavoriteCategory?,
    filterKey: String,
    filters: List<FilterDataV6>
) {
    viewModelScope.launch {
        sendEventTracker.emit {
            // Region values are read from the current ui state when the event is sent
            EventTracker.shared.sendViewHospitalMainList(
                AppServiceType.Type.TREATMENTS,
                category,
                getFilters(filterKey),
                filters,
                hospitalTreatmentsUiState.value.pageState.regionName,
                hospitalTreatmentsUiState.value.pageState.regionId
            )
        }
    }
}
