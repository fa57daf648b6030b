package com.ixverel.beautyplastic.compose.component._etc

/**
 * Separator style choice; only DOT and LINE describe a drawn shape.
 */
enum class RowDividerType {
    NONE,
    /** 점 모양으로 구분선 표시 */
    DOT,
    /** 일직선으로 구분선 표시 */
    LINE
}
