package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 *  { }를 사용하여 색 지정된 컬러 텍스트 블록을 보여주는 인터페이스로 { }를 벗어난 사용에 대해 예외처리 되어있지 않습니다.
 */
interface PointedTextGettable {
    fun GetPointedText(): String {
        return ""
    }

    @Composable
    fun GetPointedTextColor(): Color {
        // Same as the block's default colour, so braced segments look unhighlighted unless
        // overridden.
        return SemanticColorToken.Content.Neutral.default
    }
}
