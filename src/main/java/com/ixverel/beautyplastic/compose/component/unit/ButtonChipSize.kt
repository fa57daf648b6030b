package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 버튼버블 사이즈설정: 높이, 간격, 패딩
 *
 * @property height 버튼버블 높이
 * @property fontSize 글자 크기
 * @property iconPadding  아이콘 배경 패딩(크기 별로 다름)
 * @property iconSize 아이콘 크기(크기 별로 다름)
 * @property padding 가로 패딩
 */
enum class ButtonChipSize(val height: Dp) {
    /** 작은 버튼 버블 */
    SMALL(20.dp),

    /** 중간 버튼 버블 */
    MEDIUM(24.dp),

    /** 큰 버튼 버블 */
    LARGE(28.dp),

    /** 매우 큰 버튼버블 */
    X_LARGE(32.dp);

    val fontSize: TextUnit
        get() {
            return when (this) {
                SMALL -> 10.sp
                MEDIUM -> 12.sp
                // LARGE keeps the 12.sp text of MEDIUM. It differs from MEDIUM only in height and
                // horizontal padding.
                LARGE -> 12.sp
                X_LARGE -> 14.sp
            }
        }

    /**
     * Unlike in BadgeSize, the spacing values here are Dp rather than plain Int.
     */
    val padding: Dp
        get() {
            return when (this) {
                SMALL -> 6.dp
                MEDIUM -> 8.dp
                LARGE, X_LARGE -> 10.dp
            }
        }

    val iconSize: Dp
        get() {
            return when (this) {
                // SMALL is the only size with a 10.dp icon and 2.dp icon padding.
                SMALL -> 10.dp
                MEDIUM, LARGE, X_LARGE -> 12.dp
            }
        }

    val iconPadding: Dp
        get() {
            return when (this) {
                SMALL -> 2.dp
                MEDIUM, LARGE, X_LARGE -> 4.dp
            }
        }
}
