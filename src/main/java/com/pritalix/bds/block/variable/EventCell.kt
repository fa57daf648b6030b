/*
 * Holds the price area width, the image corner radius, and a price text style, color and spacing
 * for each event cell type, with DEFAULT and COUPON as the only types.
 */
package com.pritalix.bds.block.variable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

object EventCell {

    /** 가격 영역 넓이 */
    private val CELL_WIDTH = 90.dp

    fun getCellWidth() = CELL_WIDTH

    /** 이미지 모서리 */
    val imageRadius = 8.dp

    enum class Type {
        DEFAULT,

        COUPON;

        /** 타입별 가격 스타일 매핑 */
        val textStyle: TextStyle
            get() = when (this) {
                // copy builds a new style on each read, keeping the other settings of
                // titleMDefault but forcing Bold weight.
                DEFAULT -> BdsTypography.titleMDefault.copy(fontWeight = FontWeight.Bold)
                COUPON -> BdsTypography.captionMStrong
            }

        /** 타입별 가격 컬러 매핑 */
        val priceColor: Color
            @Composable
            get() = when (this) {
                DEFAULT -> SemanticColorToken.Content.Neutral.default
                COUPON -> SemanticColorToken.Content.Neutral.alter
            }

        /** 간격 */
        val spacing get() = when (this) {
            DEFAULT -> 3.dp
            COUPON -> 4.dp
        }
    }
}
