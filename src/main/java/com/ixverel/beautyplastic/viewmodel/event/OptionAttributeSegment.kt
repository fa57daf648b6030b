/*
 * Groups attribute pairs under an optional category name.
 */
package com.ixverel.beautyplastic.viewmodel.event

data class OptionAttributeSegment(
    val categoryName: String?,
    val pairs: List<OptionAttributePair>
) {

    /**
     * Joins each pair's displayText with " · ", and returns an empty string when there are no
     * pairs.
     */
    fun joinDisplayTexts(): String =
        pairs.joinToString(" · ") { it.displayText }
}
