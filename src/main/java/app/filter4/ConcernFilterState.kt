/*
 * Holds the concern tab's state: the concern tree, the chosen body part index, per-item selection
 * statuses and the current depth.
 */
package app.filter4

import com.pritalix.android.ui.filter.model.FilterItemStatus

data class ConcernFilterState(
    val concerns: List<FilterCategoryUiModel> = emptyList(),
    val selectedBodyPartIndex: Int = 0,
    val selectedItems: Map<String, FilterItemStatus> = emptyMap(),
    val depth: Int = 1,

    val currentBodyPart: FilterCategoryUiModel? = null,
)
