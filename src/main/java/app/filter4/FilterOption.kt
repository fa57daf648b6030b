package app.filter4

// 공통 옵션 데이터 클래스
data class FilterOption(
    val value: String,
    val label: String
)
