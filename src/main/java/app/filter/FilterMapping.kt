/*
 * Converts filter selections in both directions between the bottom sheet's types and the flat
 * FilterDataV6 list. toFilterData turns a FilterBottomSheetResult into keyed entries and stores
 * each price as the sheet value times 10000. toSearchRequest reads such a list back into a
 * FilterBottomSheetInitialState, dividing prices by 10000 and reducing category hierarchies to one
 * id. Both directions rely on the same key constants and the same 10000 price scale.
 * locationFilters builds a one-entry LOCATIONS list, and toTabTypes maps filter types to bottom
 * sheet tabs.
 */
package app.filter

import app.filter2.FilterBottomSheetResult
import app.filter2.FilterBottomSheetInitialState
import com.pritalix.android.ui.filter.FilterTabType
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

/**
 * A null or empty id yields an empty list; otherwise it yields one LOCATIONS entry with the id as
 * value and an empty label.
 */
fun locationFilters(locationId: String?): List<FilterDataV6> =
    if (locationId.isNullOrEmpty()) emptyList()
    else listOf(FilterDataV6(FilterDataV6.Key.LOCATIONS, locationId, ""))

/** FilterDataV6 목록 → FilterBottomSheetInitialState 역매핑 */
fun List<FilterDataV6>.toSearchRequest(): FilterBottomSheetInitialState {
    // A HierarchyCategory value gives its id through getFirstId(); any other value, or a null
    // result, falls back to the value's toString().
    val categoryIds = filter { it.key == FilterDataV6.Key.SUB_CATEGORIES }
        .map { (it.value as? FavoriteCategory.HierarchyCategory)?.getFirstId() ?: it.value.toString() }
    // SURGERY_RE ids are appended after the sub-category ids, so both kinds end up in the single
    // selectedCategoryIds list.
    val surgeryIds = filter { it.key == FilterDataV6.Key.SURGERY_RE }
        .map { it.value.toString() }

    // Each single-value key uses only its first entry. Prices use integer division, so 1250000
    // becomes "125" and 5000 becomes "0". A missing or non-numeric value gives an empty string.
    return FilterBottomSheetInitialState(
        selectedCategoryIds = categoryIds + surgeryIds,
        selectedConcernIds  = filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }.map { it.value.toString() },
        selectedRegionIds   = filter { it.key == FilterDataV6.Key.LOCATIONS }.map { it.value.toString() },
        minPrice            = findValue(FilterDataV6.Key.MIN_PRICE)?.toString()?.toLongOrNull()?.let { (it / 10000L).toString() } ?: "",
        maxPrice            = findValue(FilterDataV6.Key.MAX_PRICE)?.toString()?.toLongOrNull()?.let { (it / 10000L).toString() } ?: "",
        gender              = findValue(FilterDataV6.Key.GENDER)?.toString() ?: "",
        career              = findValue(FilterDataV6.Key.CAREER)?.toString() ?: "",
        operatingTime       = findValue(FilterDataV6.Key.OPERATING_TIME)?.toString() ?: "",
    )
}

/**
 * Returns the value of the first entry with the given key, or null when no entry matches.
 */
private fun List<FilterDataV6>.findValue(key: FilterDataV6.Key): Any? = firstOrNull { it.key == key }?.value

/** FilterBottomSheetResult → FilterDataV6 목록 변환 */
fun FilterBottomSheetResult.toFilterData(): List<FilterDataV6> = buildList {

    // SUB_CATEGORIES: parentPath(첫 항목 제외) + 자신을 HierarchyCategory로 구성
    selectedCategories.forEach { category ->
        val hierarchyItems = (category.parentPath.drop(1).map { part ->
            FavoriteCategory().apply { id = part.id; name = part.name }
        } + FavoriteCategory().apply {
            id = category.id; name = category.name
        }).toTypedArray()
        // The hierarchy is parentPath without its first item, followed by the category itself. For
        // example, path [A, B] with category C gives [B, C]. The category name is the label.
        add(FilterDataV6(FilterDataV6.Key.SUB_CATEGORIES, FavoriteCategory.HierarchyCategory(*hierarchyItems), category.name))
    }

    // Each concern and each region becomes its own entry, keyed by id and labelled by name, in
    // selection order.
    selectedConcerns.forEach { concern ->
        add(FilterDataV6(FilterDataV6.Key.BEAUTY_PROBLEM, concern.id, concern.name))
    }

    // Regions use the same LOCATIONS key that locationFilters writes.
    selectedRegions.forEach { region ->
        add(FilterDataV6(FilterDataV6.Key.LOCATIONS, region.id, region.name))
    }

    if (minPrice.isNotEmpty()) {
        // Non-numeric input counts as 0, so "30" becomes 300000. Zero, negative or unparsable
        // input adds no entry because of the check below.
        val wonValue = (minPrice.toLongOrNull() ?: 0L) * 10000L
        // The label is the raw input string with 만원 appended, not the scaled value.
        if (wonValue > 0) add(FilterDataV6(FilterDataV6.Key.MIN_PRICE, wonValue, "${minPrice}만원"))
    }
    // MAX_PRICE follows the same rules as MIN_PRICE, and nothing compares the two prices.
    if (maxPrice.isNotEmpty()) {
        val wonValue = (maxPrice.toLongOrNull() ?: 0L) * 10000L
        if (wonValue > 0) add(FilterDataV6(FilterDataV6.Key.MAX_PRICE, wonValue, "${maxPrice}만원"))
    }

    // Each null selection adds nothing; a chosen one stores its id with its name as label.
    gender?.let { add(FilterDataV6(FilterDataV6.Key.GENDER, it.id, it.name)) }
    career?.let { add(FilterDataV6(FilterDataV6.Key.CAREER, it.id, it.name)) }
    operatingTime?.let { add(FilterDataV6(FilterDataV6.Key.OPERATING_TIME, it.id, it.name)) }
}

/**
 * Filter types without a matching tab map to null.
 */
fun FilterType.toTabType(): FilterTabType? = when (this) {
    is FilterType.BodyPartsProcedure -> FilterTabType.CATEGORY
    is FilterType.BodyPartsFilter -> FilterTabType.CONCERN
    is FilterType.LocationFilter -> FilterTabType.REGION
    is FilterType.PriceFilter -> FilterTabType.PRICE
    is FilterType.GenderFilter -> FilterTabType.GENDER
    is FilterType.CareerFilter -> FilterTabType.CAREER
    is FilterType.OperatingTimeFilter -> FilterTabType.OPERATING_TIME
    else -> null
}
/**
 * Unmapped types are dropped and repeats removed, keeping the order in which tabs first appear.
 */
fun List<FilterType>.toTabTypes(): List<FilterTabType> = mapNotNull(FilterType::toTabType).distinct()
