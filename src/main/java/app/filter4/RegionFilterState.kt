package app.filter4

import com.pritalix.android.data.model.Region

/**
 * currentProvince is a ConcernNode, not an entry of regions; selectedProvinceIndex defaults to 0.
 */
data class RegionFilterState(
    val regions: List<Region> = emptyList(),
    val selectedProvinceIndex: Int = 0,
    val selectedItems: Map<String, List<SelectedChipItem>> = emptyMap(),
    val depth: Int = 1,
    val currentProvince: ConcernNode? = null,
)
