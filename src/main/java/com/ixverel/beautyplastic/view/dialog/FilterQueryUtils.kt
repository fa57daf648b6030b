/*
 * Turns the user's selected filter entries into query parameters. The list helpers rewrite or
 * prune entries, toQueryParams maps each listed filter type to a named parameter, groupBy gathers
 * entry values by field name, and normalizeParams reshapes a parameter map. normalizeParams
 * handles the shapes toQueryParams emits: order_filter as a list, and flags as true or an empty
 * list.
 */
package com.ixverel.beautyplastic.view.dialog

import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

/** event/counsel 필터 키 */
private val counselFilterKeys = setOf(
    "event_payment_filter",
    "kakao_counsel_filter",
)

/**
 * With hasScore set, each sort entry whose value is the max or min score key is replaced by a copy
 * holding "max_score" or "min_score", and a null historyName becomes empty text. The copy is added
 * at the end of the list, so [SORT=MAX_SCORE.key] becomes [SORT="max_score"]. If any sort entry
 * holds another value, the inline return leaves the whole function with the untouched receiver and
 * drops replacements already made.
 */
fun List<FilterDataV6>.normalizeScoreSort(hasScore: Boolean): List<FilterDataV6> {
    if (hasScore) {
        val list = toMutableList()
        // Filtering first gives a separate snapshot, so removing from and adding to list inside
        // forEach does not disturb the iteration.
        list.filter { it.key == FilterDataV6.Key.SORT || it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT }.forEach {
            val type = when (it.value) {
                FilterType.Sort.Type.MAX_SCORE.key -> "max_score"
                FilterType.Sort.Type.MIN_SCORE.key -> "min_score"
                else -> return this
            }
            list.remove(it)
            list.add(FilterDataV6(it.key, type, it.historyName ?: ""))
        }
        return list
    }
    return this
}

/**
 * Collects every id after the first in each SUB_CATEGORIES hierarchy, then drops each
 * SUB_CATEGORIES entry whose getFirstId() is among them. For example, hierarchies [a, b] and [b]
 * put b in the set, so an entry whose getFirstId() gives b is removed. Entries that are not
 * hierarchies get a null id, which the set never holds, so they are kept.
 */
fun List<FilterDataV6>.removeChildCategories(): List<FilterDataV6> {
    val parentIds = mutableListOf<String>()
    this
        .filter { it.key == FilterDataV6.Key.SUB_CATEGORIES && it.value is FavoriteCategory.HierarchyCategory }
        .forEach {
            parentIds.addAll(
                (it.value as FavoriteCategory.HierarchyCategory).categories
                    .drop(1) // 첫 번째 카테고리는 제외
                    .mapNotNull { c -> c?.id }
            )
        }
    val parentIdSet = parentIds.toSet()
    return filterNot { validFilter ->
        val checkFilterId = (validFilter.value as? FavoriteCategory.HierarchyCategory)?.getFirstId()
        (validFilter.key == FilterDataV6.Key.SUB_CATEGORIES && checkFilterId in parentIdSet)
    }
}

fun List<FilterDataV6>.removePopularSort(): List<FilterDataV6> {
    return filterNot {
        (it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT || it.key == FilterDataV6.Key.SORT)
                && it.value == FilterType.Sort.Type.POPULAR.key
    }
}

/**
 * 필터 타입 목록으로부터 쿼리 파라미터 생성
 * 필터 타입을 순회하며 쿼리 이름과 값을 매핑
 */
fun List<FilterType>.toQueryParams(selectedFilters: List<FilterDataV6>): Map<String, Any?> {
    // Each filter type yields one name-value pair, and unmatched types yield nothing. distinctBy
    // keeps the first pair for each name, so if both sort types or both exhibition types are
    // listed, the earlier one wins. Flag filters give true when any selected entry has their key,
    // and an empty list otherwise.
    return mapNotNull { filterType ->
        when (filterType) {
            is FilterType.Sort,
            is FilterType.PrepaymentEventSortFilter -> "order_filter" to listOfNotNull(
                selectedFilters
                    .firstOrNull { it.key == FilterDataV6.Key.SORT || it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT }
                    ?.historyName
            )

            is FilterType.BodyPartsFilter -> "beauty_filter" to selectedFilters
                .filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }
                .map { it.historyName ?: "" }

            is FilterType.LocationFilter -> "location_filter" to selectedFilters
                .filter { it.key == FilterDataV6.Key.LOCATIONS }
                .map { it.historyName ?: "" }

            is FilterType.PriceFilter -> "price_filter" to selectedFilters
                .filter { it.key == FilterDataV6.Key.MAX_PRICE || it.key == FilterDataV6.Key.MIN_PRICE }
                .map { it.historyName ?: "" }

            is FilterType.SpecialDiscount -> "special_discount_filter" to selectedFilters
                .filter { it.key == FilterDataV6.Key.SPECIAL_DISCOUNT }
                .map { it.historyName ?: "" }

            is FilterType.Exhibition,
            is FilterType.PrepaymentExhibition -> "crm_exhibition_filter" to selectedFilters
                .filter { it.key == FilterDataV6.Key.EXHIBITIONS || it.key == FilterDataV6.Key.PREPAYMENT_EXHIBITIONS }
                .map { it.historyName ?: "" }

            is FilterType.KakaoFilter -> "kakao_counsel_filter" to if (selectedFilters.any { it.key == FilterDataV6.Key.KAKAO }) true else listOf<Any>()

            is FilterType.EventPaymentFilter -> "event_payment_filter" to if (selectedFilters.any { it.key == FilterDataV6.Key.EVENT_PAYMENT }) true else listOf<Any>()

            is FilterType.DoctorEventStatusFilter -> "doctor_counsel_filter" to if (selectedFilters.any { it.key == FilterDataV6.Key.DOCTOR_EVENT_STATUS }) true else listOf<Any>()

            is FilterType.HospitalEventStatusFilter -> "hospital_counsel_filter" to if (selectedFilters.any { it.key == FilterDataV6.Key.HOSPITAL_EVENT_STATUS }) true else listOf<Any>()

            is FilterType.SpecialistFilter -> "specialist_filter" to if (selectedFilters.any { it.key == FilterDataV6.Key.SPECIALIST }) true else listOf<Any>()

            is FilterType.CctvFilter -> "safezone_filter" to if (selectedFilters.any { it.key == FilterDataV6.Key.CCTV }) true else listOf<Any>()

            is FilterType.CareerFilter -> "career_filter" to selectedFilters
                .filter { it.key == FilterDataV6.Key.CAREER }
                .map { it.historyName ?: "" }

            is FilterType.GenderFilter -> "gender_filter" to selectedFilters
                .filter { it.key == FilterDataV6.Key.GENDER }
                .map { it.historyName ?: "" }

            else -> null
        }
    }.distinctBy { it.first }.toMap()
}

/**
 * FilterDataV6 리스트를 그룹핑
 * 동일한 키로 여러 값이 있을 경우 리스트로 반환
 */
fun List<FilterDataV6>.groupBy(
    keyName: (Pair<FilterDataV6.Key, Any>) -> Any? = { it.first.fieldName },
    value: (Pair<FilterDataV6.Key, Any>) -> Any? = Pair<FilterDataV6.Key, Any>::second,
): Map<Any?, List<Any?>> = this
    .asSequence()
    .mapNotNull {
        // Hierarchy values are reduced to getFirstId(), and an entry whose resulting value is null
        // is dropped before grouping.
        when {
            it.value is FavoriteCategory.HierarchyCategory -> it.value.getFirstId()
            else -> it.value
        }?.let { v -> it.key to v }
    }
    .groupByTo(mutableMapOf<Any?, MutableList<Any?>>(), keyName) {
        value(it)
    }

/**
 * 필터 파라미터를 후처리
 * - order_filter는 리스트에서 첫번째 값만 사용
 * - counsel 관련 필터 키의 값이 Boolean이 아니면 false로 변환
 */
fun Map<String, Any?>.normalizeParams(): Map<String, Any?> {
    return mapNotNull { (key, value) ->
        when {
            // A list becomes its first element; an empty list or a null first element drops the
            // key from the result.
            key == "order_filter" && value is List<*> -> {
                value.firstOrNull()?.let { key to it }
            }

            // For example, an empty list for kakao_counsel_filter becomes false, while true passes
            // through unchanged.
            key in counselFilterKeys && value !is Boolean -> {
                key to false
            }

            else -> key to value
        }
    }.toMap()
}
