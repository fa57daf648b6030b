package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Corner Badge 스타일
 *
 * 스타일별 배경 색상 제공
 */
enum class CornerBadgeStyle {
    /** 골드 뱃지 */
    GOLD,

    /** 은 뱃지 */
    SILVER,

    /** 동 뱃지 */
    BRONZE,

    /** 일반 뱃지 */
    NEUTRAL;

    /**
     * Composable 밖에서도 사용할 수 있도록 Color 값을 바로 반환
     */
    fun getColor(): Color {
        // GOLD and BRONZE use fixed colors, while SILVER and NEUTRAL read semantic container
        // tokens.
        return when (this) {
            // Compose reads this Long as a packed ARGB value, alpha in the top byte.
            GOLD -> Color(
                4293043499L,
            )
            SILVER -> SemanticColorToken.Container.Neutral.alter
            BRONZE -> Color(
                4291589394L
            )
            NEUTRAL -> SemanticColorToken.Container.Neutral.default
        }
    }

}
