package com.pritalix.bds.block.variable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

object DividerHorizontal {

    /** 1dp 두께(기본 타입) */
    private val THIN_THICKNESS: Dp = 1.dp

    /** 8dp 두께(두꺼운 타입) */
    private val THICK_THICKNESS: Dp = 8.dp

    /** 양 끝 18dp 여백 */
    private val PADDING_WIDTH: Dp = 18.dp

    /** 점선 한 칸 길이 */
    private val DASH_WIDTH: Dp = 2.dp


    // 단일 값 getter
    fun getThinThickness(): Dp = THIN_THICKNESS

    fun getThickThickness(): Dp = THICK_THICKNESS

    fun getPaddingWidth(): Dp = PADDING_WIDTH

    fun getDashWidth(): Dp = DASH_WIDTH


    // 타입별 대표 속성 매핑
    enum class Type {
        /**
         * Each non-default type changes exactly one property: THICK the thickness, PADDING the
         * side padding, DASH the dash length. All other properties keep the defaults.
         */
        DEFAULT, DASH, PADDING, THICK;

        /**
         * 두께 값
         * - DEFAULT/PADDING/DASH: 1dp
         * - THICK: 8dp
         */
        val thickness: Dp
            get() = when (this) {
                THICK -> getThickThickness()
                else -> getThinThickness()
            }

        /**
         * 좌우 패딩
         * - PADDING: 18dp
         * - 나머지: 0dp
         */
        val padding: Dp
            get() = when (this) {
                PADDING -> getPaddingWidth()
                else -> 0.dp
            }

        /**
         * 점선 한 칸 길이.
         * - DASH: 2dp
         * - 나머지: null
         */
        val dashEffect: Dp?
            get() = when (this) {
                // A null value marks a type with no dash pattern, so every reader must handle
                // null.
                DASH -> getDashWidth()
                else -> null
            }

        /**
         * This getter reads a theme token, so it is only usable during composition. The color is
         * the same for every type.
         */
        val color: Color
            @Composable
            get() = SemanticColorToken.Divider.default
    }

}
