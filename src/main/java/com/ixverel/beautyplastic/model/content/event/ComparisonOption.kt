/*
 * Comparison option; discountedPrice stays null unless given, and price defaults to 0.
 */
package com.ixverel.beautyplastic.model.content.event

data class ComparisonOption(
    val id: String? = null,
    val name: String? = null,
    val price: Int = 0,
    val discountedPrice: Int? = null,
    val optionCount: Int = 0
)
