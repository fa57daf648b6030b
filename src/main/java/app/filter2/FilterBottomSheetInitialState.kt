package app.filter2

/**
 * 바텀시트 초기 선택 상태.
 */
data class FilterBottomSheetInitialState(
    val selectedCategoryIds: List<String> = emptyList(),
    val selectedMajorCategoryId: String? = null,
    val selectedConcernIds: List<String> = emptyList(),
    val selectedRegionIds: List<String> = emptyList(),
    val minPrice: String = "",
    val maxPrice: String = "",
    val gender: String = "",
    val career: String = "",
    val operatingTime: String = "",
)
