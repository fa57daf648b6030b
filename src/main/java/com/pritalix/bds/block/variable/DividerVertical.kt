package com.pritalix.bds.block.variable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

object DividerVertical {

    /** 1dp 라인 */
    private val LINE_WIDTH: Dp = 1.dp

    /** 3dp 화소 간격 */
    private val DOT_SPACING: Dp = 3.dp

    /** 최소 간격(간격 없음) */
    private val NO_SPACING: Dp = 0.dp

    // 단일 값 getter
    fun getLineWidth(): Dp = LINE_WIDTH

    fun getDotSpacing(): Dp = DOT_SPACING

    fun getNoSpacing(): Dp = NO_SPACING


    // 타입별 대표 속성 매핑
    enum class Type {
        DEFAULT,
        DOT;

        /** 라인 굵기 */
        val lineWidth: Dp get() = getLineWidth()

        /** 화소 간격: 3.dp */
        val dotSpacing: Dp get() = getDotSpacing()

        /** 여백: 0.dp (간격 없음) */
        val padding: Dp get() = getNoSpacing()

        /**
         * This getter is composable because it reads a theme token. It uses the alter divider
         * color, whereas horizontal dividers use default.
         */
        val color: Color
            @Composable
            get() = SemanticColorToken.Divider.alter
    }
}
