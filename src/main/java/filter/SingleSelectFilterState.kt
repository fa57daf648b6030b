package filter

/**
 * 单选筛选状态通用抽象，复用于性别、从业年限、营业时间
 */
data class SingleSelectFilterState(
    val options: List<Any> = emptyList(),
    val selectedValue: String? = null
)
