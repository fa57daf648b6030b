package com.ixverel.beautyplastic.compose.reservation

import androidx.compose.ui.graphics.Color

/**
 * 상태 헤더에 표시할 아이콘, 제목, 설명 리소스와 아이콘 색.
 */
internal data class StatusHeaderContent(
    val iconRes: Int,
    val titleRes: Int,
    val descRes: Int,
    val iconTint: Color? = null,
)
