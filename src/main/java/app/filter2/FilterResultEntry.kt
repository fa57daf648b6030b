package app.filter2

/**
 * 필터 결과에 포함되는 단일 항목.
 * parentPath는 상위 항목들(최상위부터)이며 기본값이 빈 리스트이다.
 */
data class FilterResultEntry(
    val id: String,
    val name: String,
    val parentPath: List<FilterResultEntry> = emptyList(),
)
