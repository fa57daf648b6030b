package filter

/**
 * 分类筛选状态
 */
data class CategoryFilterState(
    val categories: List<Any> = emptyList(),
    val allCategories: List<Any> = emptyList(),
    val selectedItems: Map<Any, Any> = emptyMap(),
    val depth: Int = 1,
    val currentMajorCategory: EventOption? = null,
    val foldStates: Map<Any, Any> = emptyMap()
)
