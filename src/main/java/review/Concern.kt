package review

/** 고민(카테고리) 정보 */
data class Concern(
    val id: String,
    val name: String?,
    val parentId: Int?,
    val scheme: String?,
)
