package app.filter2

/**
 * 필터 결과에 포함되는 단일 항목.
 * parentPath는 기본값이 빈 리스트이다.
 */
data class FilterResultEntry(
    val id: String,
    val name: String,
    val parentPath: List<String> = emptyList(),
)
