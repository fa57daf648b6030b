package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette

/**
 * 광고 배지 색상설정
 *
 * @property backgroundColor 배경 색상
 * @property textColor 텍스트 색상
 * @property borderColor 테두리 색상
 */
enum class AdBadgeStyle : com.pritalix.com.core.ui.component.unit.AdBadgeStyle {
    /** 아웃라인 형태 */
    Outline,

    /** 채움 형태 */
    Fill;

    /** 배경색상 */
    override val backgroundColor: Color
        get() {
            return when (this) {
                // Outline has no fill, so the grey300 border is the only visible edge of the
                // badge.
                Outline -> BabiColorPalette.transparent
                // Fill tints whatever lies behind it with black at 10% opacity.
                Fill -> BabiColorPalette.black.copy(alpha = 0.1f)
            }
        }

    /** 테두리 색상 */
    override val borderColor: Color
        get() {
            return when (this) {
                Outline -> BabiColorPalette.grey300
                Fill -> BabiColorPalette.grey200
            }
        }

    /** 텍스트 색상 */
    override val textColor: Color
        get() {
            return when (this) {
                // In Outline, the text uses the same grey300 as the border.
                Outline -> BabiColorPalette.grey300
                Fill -> BabiColorPalette.white
            }
        }
}
