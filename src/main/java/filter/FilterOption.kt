package filter

/**
 * 筛选选项
 */
data class FilterOption(
    val value: String,
    val label: String
)
