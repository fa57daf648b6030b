package app.filter4

/**
 * selectedBodyPartIndex is 0 even when concerns is empty; check bounds before indexing.
 */
data class ConcernFilterState(
    val concerns: List<FilterCategoryUiModel> = emptyList(),
    val selectedBodyPartIndex: Int = 0,
    val selectedItems: Map<String, List<SelectedChipItem>> = emptyMap(),
    val depth: Int = 1,

    val currentBodyPart: FilterCategoryUiModel? = null,
)
