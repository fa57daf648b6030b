package filter

import region.Province

/**
 * 地区筛选状态
 */
data class RegionFilterState(
    val regions: List<Any> = emptyList(),
    val selectedProvinceIndex: Int = 0,
    val selectedItems: Map<Any, Any> = emptyMap(),
    val depth: Int = 1,
    val currentProvince: Province? = null
)
