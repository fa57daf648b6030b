/*
 * Decides how many event payment options can be selected and builds their display text. Up to 1
 * option can be chosen under a special discount, otherwise up to 10. There are labels for option
 * numbers, ticket counts and VAT. optionAttributeSegments turns treatment attributes into segments
 * of name/value pairs, formatting whole-number values with formatAttributeValue. joinSegments then
 * flattens those segments into a single line.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.FormatUtils

const val SPECIAL_OPTION_LIMIT = 1
const val DEFAULT_OPTION_LIMIT = 10
const val MIN_OPTION_COUNT = 1
const val LIST_SEPARATOR = ", "

private const val SEGMENT_SEPARATOR = " · "
private const val TERM_SEPARATOR = " + "
private val NUMERIC_PATTERN = Regex("0|[1-9][0-9]*")

fun maxOptionCount(isSpecialDiscount: Boolean): Int =
    if (isSpecialDiscount) SPECIAL_OPTION_LIMIT else DEFAULT_OPTION_LIMIT

/**
 * The comparison is strict. Under a special discount only a count of 0 is below the limit of 1;
 * otherwise counts 0 to 9 are.
 */
fun isBelowOptionLimit(count: Int, isSpecialDiscount: Boolean): Boolean =
    count < maxOptionCount(isSpecialDiscount)

fun isMultipleCount(count: Int): Boolean =
    count > MIN_OPTION_COUNT

fun hasMultipleSelected(selectedCount: Int): Boolean = selectedCount >= 2

fun optionLabel(number: Int?): String? = number?.let { "옵션 $it" }

/**
 * A special discount takes precedence over any count. An optionCount of 3 gives the count label
 * with 3, while 0, a negative value or null give null.
 */
fun ticketCountLabel(isSpecialDiscount: Boolean, optionCount: Int?): String? = when {
    isSpecialDiscount -> "1회체험가"
    optionCount != null && optionCount >= MIN_OPTION_COUNT -> "${optionCount}회권"
    else -> null
}

fun vatIncludedLabel(includeVat: Boolean): String? = if (includeVat) "VAT 포함" else null

/** Returns the entry of [items] with the same id as [current], falling back to [current]. */
fun findMatchingPaymentOption(
    current: PaymentOption?,
    items: List<PaymentOption>?,
): PaymentOption? {
    // A null current gives null even if items are present. A null items list or a missing id keeps
    // current itself.
    if (current == null) return null
    return items?.find { it.id == current.id } ?: current
}

/**
 * Returns -1 both when targetOptionId is null and when it is not in optionIds, matching indexOf's
 * not-found value.
 */
fun indexOfTargetOption(optionIds: List<String>, targetOptionId: String?): Int =
    targetOptionId?.let { optionIds.indexOf(it) } ?: -1

/** Formats plain integer strings with thousands separators; anything else is returned unchanged. */
fun formatAttributeValue(value: String): String {
    // The pattern rejects leading zeros, signs, spaces and decimals, so "007" or "-5" come back
    // untouched. toLongOrNull still returns the input for digit strings too long for a Long.
    if (!NUMERIC_PATTERN.matches(value)) return value
    return value.toLongOrNull()?.let { FormatUtils.formatThousandsLong(it) } ?: value
}

/**
 * " 3 " gives "3"; "0", "-2", "abc" and null all give null.
 */
fun normalizeOptionCount(raw: String?): String? =
    raw?.trim()?.toIntOrNull()?.takeIf { it > 0 }?.toString()

/** Builds display segments, dropping values and attributes that end up without any text. */
fun optionAttributeSegments(
    attributes: List<Event.TreatmentAttribute>?,
): List<OptionAttributeSegment> {
    // Null lists at any level count as empty. Blank raw values are dropped before joining, so
    // ["1000", " "] keeps only the formatted "1000".
    return (attributes ?: emptyList()).mapNotNull { attr ->
        val pairs = (attr.getValues() ?: emptyList()).mapNotNull { attributeValue ->
            val value = (attributeValue.getValues() ?: emptyList())
                .filter { it.isNotBlank() }
                .joinToString(LIST_SEPARATOR) { formatAttributeValue(it) }
            if (value.isEmpty()) {
                null
            } else {
                OptionAttributePair(
                    name = attributeValue.getName()?.takeIf { it.isNotBlank() },
                    value = value,
                )
            }
        }
        // An attribute whose values all collapse to empty text produces no segment at all.
        if (pairs.isEmpty()) {
            null
        } else {
            OptionAttributeSegment(
                categoryName = attr.getCategoryName()?.takeIf { it.isNotBlank() },
                pairs = pairs,
            )
        }
    }
}

/**
 * Each segment is its category name (when present) and its body joined by a space, so a null
 * category leaves just the body.
 */
fun List<OptionAttributeSegment>.joinSegments(): String =
    joinToString(TERM_SEPARATOR) { segment ->
        val prefix = segment.categoryName
        val body = segment.joinDisplayTexts()
        listOfNotNull(prefix, body).joinToString(" ")
    }
