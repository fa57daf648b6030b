/*
 * Maps each floating button color option to a Brush for its background: two options give solid
 * theme container colors, and POINT gives a gradient.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * FloatingBtn의 색상 정책 enum
 * 3가지 색상 옵션 제공
 */
enum class FloatingBtnColor {

    /** Common (9) */
    COMMON_9,

    /** Plastic Surgery (9) */
    PLASTIC_SURGERY_9,

    /** 포인트 - 그라데이션 */
    POINT;

    /**
     * Brush로 변환하는 함수
     */
    @Composable
    fun toBrush(): Brush {
        // Must be called during composition, since toBrush is @Composable.
        return when (this) {
            COMMON_9 -> SolidColor(SemanticColorToken.Container.Neutral.default)
            PLASTIC_SURGERY_9 -> SolidColor(SemanticColorToken.Container.Primary.default)
            // With no start or end given, the gradient runs diagonally from top-left to
            // bottom-right.
            POINT -> Brush.linearGradient(
                colors = listOf(
                    Color(4294916221L),
                    AtomicColorPalette.Pink.c500,
                )
            )
        }
    }


}
