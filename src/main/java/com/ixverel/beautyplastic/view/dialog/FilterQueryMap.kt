package com.ixverel.beautyplastic.view.dialog

import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

/**
 * The selected filters as request query parameters, keyed by each filter's field name. A category
 * hierarchy is sent as its first id. Array fields ("...[]") keep every selected value; any other
 * field sends its first value.
 */
fun List<FilterDataV6>.toQueryMap(): Map<String, Any?> =
    mapNotNull { filter ->
        val value = when (val selected = filter.value) {
            is FavoriteCategory.HierarchyCategory -> selected.getFirstId()
            else -> selected
        }
        value?.let { filter.key.fieldName to it }
    }
        .groupBy({ it.first }, { it.second })
        .mapValues { (field, values) -> if (field.endsWith("[]")) values else values.first() }

/**
 * The filter query helpers in the call form FilterQueryUtils.method(...) that list screens use.
 */
object FilterQueryUtils {
    fun toQueryMap(filters: List<FilterDataV6>): Map<String, Any?> = filters.toQueryMap()

    fun toQueryParams(filters: List<FilterDataV6>): Map<String, Any?> = filters.toQueryMap()

    /** The history parameters of the shown filter types (order_filter, beauty_filter, ...). */
    fun toQueryParams(filterTypes: List<FilterType>, selectedFilters: List<FilterDataV6>): Map<String, Any?> =
        filterTypes.toQueryParams(selectedFilters)

    fun buildQueryParams(filters: List<FilterDataV6>): Map<String, Any?> = filters.toQueryMap()

    fun buildFilterParams(filters: List<FilterDataV6>): Map<String, Any?> = filters.toQueryMap()

    fun buildQueryMap(filters: List<FilterDataV6>): Map<String, Any?> = filters.toQueryMap()

    fun toQueryPairs(filters: List<FilterDataV6>): List<Pair<String, Any?>> = filters.toQueryMap().toList()

    fun groupBy(filters: List<FilterDataV6>): Map<Any?, List<Any?>> = filters.groupBy()

    fun normalizeScoreSort(filters: List<FilterDataV6>, hasScore: Boolean): List<FilterDataV6> =
        filters.normalizeScoreSort(hasScore)
}
