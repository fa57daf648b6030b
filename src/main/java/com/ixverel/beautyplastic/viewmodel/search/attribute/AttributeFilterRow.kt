/*
 * One filter row per attribute: attributeId keys the selections, and chips lists its options.
 */
package com.ixverel.beautyplastic.viewmodel.search.attribute

data class AttributeFilterRow(
    val attributeId: Int,
    val label: String,
    val chips: List<AttributeFilterChip>,
    val relatedAttributeId: Int? = null,
    val isInput: Boolean = false,
)
