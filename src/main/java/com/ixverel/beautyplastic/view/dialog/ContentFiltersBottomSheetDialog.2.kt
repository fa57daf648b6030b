package com.ixverel.beautyplastic.view.dialog

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.custom.FilterType.Sort

/**
 * Rewrites entries only when isRegion is true. SORT and PREPAYMENT_EVENT_SORT entries holding
 * MAX_SCORE or MIN_SCORE become "max_score" or "min_score", and each rewritten entry moves to the
 * end of the list.
 */
fun List<FilterDataV6>.convertSortValueIfRegion(isRegion: Boolean = false): List<FilterDataV6> =
    if (isRegion.not()) {
        this
    } else {
        // filter builds its own snapshot, so removing from the copy inside forEach is allowed.
        toMutableList().let { filters ->
            filters.filter { it.key == FilterDataV6.Key.SORT || it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT }
                .forEach { sortFilter ->
                    val value = when (sortFilter.value) {
                        Sort.Type.MAX_SCORE.key -> "max_score"
                        Sort.Type.MIN_SCORE.key -> "min_score"
                        // Unknown sort value: keep the original list untouched
                        else -> return this
                    }
                    filters.remove(sortFilter)
                    filters.add(FilterDataV6(sortFilter.key, value, sortFilter.historyName ?: ""))
                }
            filters
        }
    }

/**
 * Drops only SORT or PREPAYMENT_EVENT_SORT entries whose value is POPULAR. Other keys with that
 * value stay.
 */
fun List<FilterDataV6>.excludePopularSortFilter(): List<FilterDataV6> =
    filterNot { filterData ->
        (filterData.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT || filterData.key == FilterDataV6.Key.SORT)
                && filterData.value == Sort.Type.POPULAR.key
    }

/**
 * Null values are skipped. HierarchyCategory values go through toParamValue. Entries sharing a key
 * name are grouped into one list, so duplicates end up as a multi-value param.
 */
fun List<FilterDataV6>.toParams(
    keyName: (Pair<FilterDataV6.Key, Any>) -> String = { it.first.fieldName },
    value: (Pair<FilterDataV6.Key, Any>) -> Any? = { it.second }
) =
    asSequence()
        .mapNotNull {
            val value = when (it.value) {
                is FavoriteCategory.HierarchyCategory -> (it.value as FavoriteCategory.HierarchyCategory).toParamValue()
                else -> it.value
            }
            if (value != null) {
                (it.key to value)
            } else {
                null
            }

        }
        .groupBy(keyName, value)
