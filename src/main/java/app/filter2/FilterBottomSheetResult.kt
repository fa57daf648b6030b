package app.filter2

/**
 * 필터 바텀시트에서 반환하는 필터 결과. 각 필터 탭의 선택 정보를 포함한다.
 */
data class FilterBottomSheetResult(
    val selectedCategories: List<FilterResultEntry>,
    val selectedConcerns: List<FilterResultEntry>,
    val selectedRegions: List<FilterResultEntry>,
    val minPrice: String,
    val maxPrice: String,
    val gender: FilterResultEntry?,
    val career: FilterResultEntry?,
    val operatingTime: FilterResultEntry?,
)
