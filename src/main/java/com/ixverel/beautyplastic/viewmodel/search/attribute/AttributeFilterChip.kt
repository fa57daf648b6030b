/*
 * Selectable option within an attribute row; its token is the value stored in selections.
 */
package com.ixverel.beautyplastic.viewmodel.search.attribute

data class AttributeFilterChip(
    val token: String,
    val label: String,
    val parentValueId: Int? = null,
)
