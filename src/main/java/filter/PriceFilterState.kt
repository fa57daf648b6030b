package filter

/**
 * 价格范围筛选状态
 */
data class PriceFilterState(
    val minPrice: String = "",
    val maxPrice: String = "",
    val pendingMinPrice: String = "",
    val pendingMaxPrice: String = ""
)
