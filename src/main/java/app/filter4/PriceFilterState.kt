/*
 * Two pairs of min/max price text, one pair marked pending, all empty by default.
 */
package app.filter4

data class PriceFilterState(
    val minPrice: String = "",
    val maxPrice: String = "",
    val pendingMinPrice: String = "",
    val pendingMaxPrice: String = ""
)
