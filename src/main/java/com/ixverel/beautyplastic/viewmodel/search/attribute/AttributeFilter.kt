package com.ixverel.beautyplastic.viewmodel.search.attribute

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.category.CategoryAttribute
import com.ixverel.beautyplastic.model.content.category.CategoryAttributeGroup
import com.ixverel.beautyplastic.model.content.category.CategoryAttributeValue

/**
 * Selection count at which every unselected chip gets disabled.
 */
const val SELECTION_THRESHOLD = 50

const val DEBOUNCE_MS = 400L

const val VISIBLE_CHIP_COUNT = 10

/**
 * Joins the applied option tokens of all rows with commas; `null` when none apply.
 */
internal fun joinSelectedLabels(
    rows: List<AttributeFilterRow>,
    applied: Map<Int, Set<String>>
): String? {
    val labels = rows.flatMap { row ->
        val picked = applied[row.attributeId].orEmpty()
        row.chips
            .filter { it.token in picked }
            .map { it.token }
    }

    // Order follows rows, then chips, not selection order. Selected tokens that match no chip are
    // dropped.
    return labels.takeIf(List<String>::isNotEmpty)?.joinToString(",")
}

/**
 * Title shown on a row; `null` when the label is blank.
 */
val AttributeFilterRow.opt_att_key: String?
    get() = label.takeIf(String::isNotBlank)

/**
 * `attrId → disabledTokens`: once the selection threshold is reached every unselected
 * chip is disabled; otherwise, for rows with a related row, the unselected chips whose
 * parent is not among the parents selected in the row or its related row.
 */
internal fun computeDisabledOptions(
    rows: List<AttributeFilterRow>,
    selected: Map<Int, Set<String>>
): Map<Int, Set<String>> {
    val totalSelected = selected.countSelected()
    // At 50 or more selected tokens in total, every unselected chip in every row is disabled,
    // whether or not the row has a related row.
    val bulkBlock = totalSelected >= SELECTION_THRESHOLD
    // The lookup only serves the related-row branch, so bulk mode skips building it.
    val rowsById = if (bulkBlock) emptyMap() else rows.associateBy(AttributeFilterRow::attributeId)

    return rows.mapNotNull { row ->
        val relatedAttrId = row.relatedAttributeId
        // Null when there is no related row or neither row has a selected chip with a parent,
        // which leaves the row unconstrained.
        val ancestorBlocks = if (bulkBlock || relatedAttrId == null) {
            null
        } else {
            val mine = selectedOptionIds(row, selected)
            val theirs = rowsById[relatedAttrId]
                ?.let { selectedOptionIds(it, selected) }
                .orEmpty()
            (mine + theirs).takeIf { it.isNotEmpty() }
        }

        // Below the threshold, unconstrained rows get no map entry at all rather than an empty
        // set.
        if (!bulkBlock && ancestorBlocks == null) return@mapNotNull null

        val picked = selected[row.attributeId].orEmpty()
        val disabled = row.chips.asSequence()
            .filter { it.token !in picked }
            .filter { chip ->
                val parent = chip.parentValueId
                // In ancestor mode a chip without a parent is never disabled. With parents {3}
                // selected, a chip with parent 4 is disabled, while one with parent 3 or none
                // stays enabled.
                ancestorBlocks == null || (parent != null && parent !in ancestorBlocks)
            }
            .mapTo(HashSet()) { it.token }

        // Rows with nothing to disable are left out, so absence means every chip is enabled.
        if (disabled.isEmpty()) null else row.attributeId to disabled
    }.toMap()
}

/**
 * Parent ids of the chips selected in [row].
 */
private fun selectedOptionIds(
    row: AttributeFilterRow,
    selected: Map<Int, Set<String>>
): Set<Int> {
    val picked = selected[row.attributeId] ?: return emptySet()
    return row.chips.mapNotNullTo(HashSet()) { chip ->
        chip.parentValueId?.takeIf { chip.token in picked }
    }
}

/**
 * Counts tokens across all rows, so {1: {a, b}, 2: {c}} gives 3.
 */
fun Map<Int, Set<String>>.countSelected(): Int =
    values.sumOf { it.size }

/**
 * Extracts a category id from a response body.
 *
 * Reads `meta.category_ids.tag` first, then `meta.category_ids.sub`, both as plain
 * string ids. Returns `null` on malformed payloads or when neither is present.
 */
internal fun parseCategoryId(body: String): String? = runCatching {
    val meta = JsonParser.parseString(body).asJsonObject
        .get("meta")?.takeIf(JsonElement::isJsonObject)?.asJsonObject
    val categoryIds = meta?.get("category_ids")
        ?.takeIf(JsonElement::isJsonObject)?.asJsonObject
        ?: return@runCatching null

    // "tag" wins over "sub", and a blank or non-primitive value falls through to the next field. A
    // non-object root throws inside runCatching and yields null.
    listOf("tag", "sub")
        .firstNotNullOfOrNull { field ->
            categoryIds.get(field)
                ?.takeIf { it.isJsonPrimitive }
                ?.asString
                ?.takeIf(String::isNotBlank)
        }
}.getOrNull()

/**
 * Pulls `meta.pagination.total` out of a search response body.
 *
 * Returns `null` on any parse failure or missing field.
 */
internal fun parseTotalCount(body: String): Int? = runCatching {
    val meta = JsonParser.parseString(body).asJsonObject
        .get("meta")?.takeIf(JsonElement::isJsonObject)?.asJsonObject
    val pagination = meta?.get("pagination")?.takeIf(JsonElement::isJsonObject)?.asJsonObject
    pagination?.get("total")
        ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }
        ?.asInt
}.getOrNull()

internal fun List<CategoryAttributeGroup>.buildRows(): List<AttributeFilterRow> =
    buildList {
        this@buildRows.forEach { group ->
            // `mapNotNull` drops attributes without usable values.
            val rows = group.attributes.orEmpty().mapNotNull { attribute ->
                toRow(attribute)
            }
            val rowIds = rows.mapTo(HashSet(), AttributeFilterRow::attributeId)
            // Only attributes that produced a row can be targets, so a relation to a dropped
            // attribute stays null. With duplicate type ids, the later attribute wins.
            val typeToId = group.attributes.orEmpty()
                .mapNotNull { attr -> attr.takeIf { it.id in rowIds }?.let { it.attributeTypeId to it.id } }
                .toMap()
            val itemTypeToRelated = group.attributes.orEmpty()
                .associate { attr -> attr.id to attr.relatedAttributeTypeId }
            // Relations are resolved only within the same group.
            val withRelations = rows.map { row ->
                itemTypeToRelated[row.attributeId]
                    ?.let { relatedTypeId -> typeToId[relatedTypeId] }
                    ?.let { relatedId -> row.copy(relatedAttributeId = relatedId) }
                    ?: row
            }
            addAll(withRelations)
        }
    }

private fun toRow(attribute: CategoryAttribute): AttributeFilterRow? {
    // Drop blank values before chipping.
    val values = attribute.values.orEmpty().mapNotNull { value ->
        value.takeIf { !it.name.isNullOrBlank() }
    }
    val chips = values.map { value ->
        AttributeFilterChip(
            token = attribute.optionKey(value),
            label = value.name.orEmpty(),
            parentValueId = value.parentValueId
        )
    }.distinctBy(AttributeFilterChip::token)
    // An attribute without usable values yields no row.
    return chips.isEmpty().takeIf(Boolean::not)?.let {
        AttributeFilterRow(
            attributeId = attribute.id,
            label = attribute.name.orEmpty(),
            chips = chips,
            relatedAttributeId = null,
            isInput = attribute.inputType == CategoryAttribute.InputType.INPUT
        )
    }
}

fun CategoryAttribute.optionKey(value: CategoryAttributeValue): String =
    when (inputType) {
        // Input attributes key by name and others by value id. Attribute 7 with value "Red" gives
        // "7:Red", and with value id 12 gives "7:12".
        CategoryAttribute.InputType.INPUT -> "${id}:${value.name}"
        else -> "${id}:${value.id}"
    }
