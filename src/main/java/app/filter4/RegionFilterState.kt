package app.filter4

import com.pritalix.android.ui.filter.model.FilterItemStatus

/**
 * currentProvince is the ConcernNode of the province shown at depth 2; selectedProvinceIndex defaults to 0.
 */
data class RegionFilterState(
    val regions: List<ConcernNode> = emptyList(),
    val selectedProvinceIndex: Int = 0,
    val selectedItems: Map<String, FilterItemStatus> = emptyMap(),
    val depth: Int = 1,
    val currentProvince: ConcernNode? = null,
)
