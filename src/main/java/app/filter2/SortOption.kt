package app.filter2

/**
 * Because it is a data class, equality compares all four fields, including isSelected.
 */
data class SortOption(
    val text: String,           // 표시 텍스트
    val key: String,           // 정렬 키
    val isSelected: Boolean,   // 현재 정렬 옵션 활성화 여부
    val tooltipText: String?   // 툴팁 텍스트 (nullable)
)
