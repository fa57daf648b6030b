package filter

/**
 * 关注部位筛选状态
 */
data class ConcernFilterState(
    val concerns: List<Any> = emptyList(),
    val selectedBodyPartIndex: Int = 0,
    val selectedItems: Map<Any, Any> = emptyMap(),
    val depth: Int = 1,
    val currentBodyPart: EventOption? = null
)
