/*
 * Holds composable lambdas as values on one object so that callers can pass them around without
 * defining new functions. Several lambdas draw only a previewTitle line of text. Others render
 * EventOptionCardItemComponent with a PaymentOptionPlaceholder, each with different settings for
 * selection, enabled state and option count. The lambdas share no state, and no call order between
 * them is needed.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pritalix.bds.block.variable.DividerVertical
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import block.DividerVerticalComponent

object EventOptionCardItemComposables {

    val optionSummaryLambda: @Composable () -> Unit = {
        previewTitle("속성 있음 · 1회체험가 · VAT 포함 · 할인 · 스테퍼 최소")
    }

    val optionSingleLineLambda: @Composable () -> Unit = {
        previewTitle("속성 없음 · 1줄 · N회권 · 정가 · 스테퍼 최대")
    }

    val optionLineLimitLambda: @Composable () -> Unit = {
        previewTitle("속성 없음 · 2줄 초과 · 라벨 없음 · number 없음")
    }

    // 전달받은 문자열은 사용하지 않고 점선 구분선만 그린다
    val dotDividerLambda: @Composable (String) -> Unit = { _ ->
        Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
            DividerVerticalComponent(type = DividerVertical.Type.DOT)
        }
    }

    val chipListLambda: @Composable () -> Unit = {
        val chipText = "일이삼사오육칠팔구십".take(10)
        EventOptionCardItemComponent(
            payment = PaymentOptionPlaceholder(
                description = chipText,
                null,
                optionCount = null,
                attributes = emptyList()
            ),
            isSelected = false
        )
    }

    val slotListLambda: @Composable () -> Unit = {
        previewTitle("타겟/목록 (슬롯 없음)")
    }

    /**
     * The empty onClickSelect means a tap on this selected card does nothing.
     */
    val buttonLambda: @Composable () -> Unit = {
        EventOptionCardItemComponent(
            payment = PaymentOptionPlaceholder(),
            isSelected = true,
            onClickSelect = {},
        )
    }

    /**
     * This card is drawn selected but with enabled set to false, and it carries an optionCount of
     * 1.
     */
    val numberFieldLambda: @Composable () -> Unit = {
        EventOptionCardItemComponent(
            payment = PaymentOptionPlaceholder(optionCount = 1),
            isSelected = true,
            enabled = false,
        )
    }

    val sheetListLambda: @Composable () -> Unit = {
        previewTitle("시트 목록 (테두리 없음)")
    }

}
