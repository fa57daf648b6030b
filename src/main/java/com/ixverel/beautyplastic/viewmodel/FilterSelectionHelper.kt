/*
 * Builds selected-filter entries from a scheme URI and matches query parameters against the
 * available filter definitions. buildFilters hands the scheme to parseSchemeFilters. For a
 * non-empty scheme, that function returns a sort entry first, then possibly a beauty-problem
 * hierarchy entry. collectSelectedFilters walks the filter definitions and removes each matched
 * key from the caller's mutable query map. It returns only matches that are not already selected.
 */
package com.ixverel.beautyplastic.viewmodel

import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.extension.parseQueryMap
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

object FilterSelectionHelper {
    private const val ARRAY_SUFFIX = "[]"
    
    /**
     * Scheme query로부터 선택된 필터 목록을 생성합니다.
     * 
     * 1. scheme 파라미터가 있으면 scheme 파싱
     * 2. 아무것도 없으면 빈 리스트 반환
     * 
     * @param scheme 파라미터로 전달받은 scheme
     * @param schemeType 기본 정렬을 결정하는 scheme 종류
     * @return 선택된 FilterDataV6 목록
     */
    fun buildFilters(
        scheme: String?,
        schemeType: String?
    ): List<FilterDataV6> {
        return parseSchemeFilters(scheme, schemeType)
    }

    private fun parseSchemeFilters(
        scheme: String?,
        schemeType: String?
    ): List<FilterDataV6> {
        // A null or empty scheme yields no entries at all, not even a sort entry.
        if (scheme.isNullOrEmpty()) return emptyList()

        val uri = scheme.parseUri()
        val filters = mutableListOf<FilterDataV6>()

        // 1. Parse Sort - 기본 정렬 결정
        // - keyword_related_talks/list: DEFAULT
        // - cross_category_recommend: ACCURACY
        // - 나머지: POPULAR
        val defaultSort = when (schemeType) {
            "talks/keyword_related_talks/list" -> FilterType.Sort.Type.DEFAULT
            "events/cross_category_recommend" -> FilterType.Sort.Type.ACCURACY
            else -> FilterType.Sort.Type.POPULAR
        }
        // A missing or unrecognised sort parameter keeps the default. For example, schemeType
        // "events/cross_category_recommend" with no sort parameter yields ACCURACY.
        var sortType = defaultSort
        uri.getQueryParameter("sort")?.let { sortValue ->
            FilterType.Sort.Type.findByKey(sortValue)?.let { sortType = it }
        }
        filters.add(FilterDataV6(FilterDataV6.Key.SORT, sortType.key, sortType.text))

        // 2. Parse Beauty Problem (Hierarchy)
        val beautyKey = FilterDataV6.Key.BEAUTY_PROBLEM
        // This checks the raw scheme text for all three substrings before doing any query parsing.
        // The hierarchy entry is added only when every one is present.
        val hasHierarchicalParams = scheme.contains(beautyKey.fieldName, ignoreCase = false) &&
                scheme.contains("parent_id", ignoreCase = false) &&
                scheme.contains("name", ignoreCase = false)
        if (hasHierarchicalParams) {
            val params = scheme.parseQueryMap()
            if (params.isNotEmpty()) {
                val parentId = params["parent_id"]
                val childId = params[beautyKey.fieldName]
                // A missing name becomes an empty label. parentId and childId may be null and are
                // passed into FavoriteCategory as they are.
                val name = params["name"] ?: ""
                filters.add(
                    FilterDataV6(
                        beautyKey,
                        FavoriteCategory.HierarchyCategory(FavoriteCategory(parentId), FavoriteCategory(childId)),
                        name
                    )
                )
            }
        }

        return filters
    }

    private val BOOLEAN_FILTER_KEYS = setOf(
        FilterDataV6.Key.EVENT_PAYMENT,
        FilterDataV6.Key.KAKAO
    )

    fun collectSelectedFilters(
        query: MutableMap<String, String>,
        allFilters: List<FilterType>,
        alreadySelected: List<FilterDataV6>
    ): List<FilterDataV6> {
        val found = mutableListOf<FilterDataV6>()
        for (filterType in allFilters) {
            // Only ValueFilter and EventOption definitions can match. Every other filter type is
            // skipped.
            val isSupportedType = filterType is FilterType.ValueFilter || filterType is FilterType.EventOption
            if (!isSupportedType) continue
            
            // Only the first key of each definition is checked. Keys ending in "[]" are skipped,
            // so array-style parameters are never matched here.
            val filterTypeKey = filterType.keys.firstOrNull() ?: continue
            if (filterTypeKey.fieldName.endsWith(ARRAY_SUFFIX)) continue
            
            val queryValue = query[filterTypeKey.fieldName] ?: continue
            
            val matchedFilter = when (filterType) {
                is FilterType.ValueFilter -> if (filterType.value.toString() == queryValue) {
                    FilterDataV6(filterTypeKey, filterType.value, filterType.name)
                } else null
                is FilterType.EventOption -> if (filterTypeKey in BOOLEAN_FILTER_KEYS && queryValue.equals("true", ignoreCase = true)) {
                    FilterDataV6(filterTypeKey, true, filterType.name)
                } else null
                else -> null
            }
            
            matchedFilter?.let {
                // The key is removed from the caller's map on every match, even when the entry is
                // already selected. This runs before the duplicate check.
                query.remove(filterTypeKey.fieldName)
                // An entry counts as a duplicate when an existing selection has both the same key
                // and the same value.
                if (alreadySelected.none { sel -> sel.key == it.key && sel.value == it.value }) {
                    found.add(it)
                }
            }
        }
        return found
    }
}
