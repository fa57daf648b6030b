/*
 * Shows a modal bottom sheet that explains partial refunds, with one calculation card for each
 * PaymentOption and a tip box after them. PartialRefundGuideBottomSheet lays out a fixed header, a
 * scrolling list and a close button. populateItems fills that list with
 * PartialRefundCalculationCard entries and then PartialRefundTipBox. Each card builds its
 * label/value lines with PartialRefundCalculationRow and CardDivider. The header's close icon and
 * the bottom button both call the caller's onDismiss, which is also passed to the sheet as its
 * dismiss request.
 */
package com.ixverel.beautyplastic.compose.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import block.DividerHorizontalComponent
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.FormatUtils
import theme.shapes
import theme.BdsTheme

/**
 * Caps the height of the sheet's inner Column. Together with the list's weight modifier, this
 * makes long option lists scroll instead of making the sheet taller.
 */
private val sheetMaxHeight = 600.dp

/**
 * 부분 환불 가이드 바텀시트의 전체 레이아웃을 정의합니다.
 *
 * [ModalBottomSheet]를 사용하여 안내 문구 다이얼로그를 구현합니다.
 * 바텀시트의 높이는 내부 계산 항목에 따라 변동되나, [sheetMaxHeight]를 넘지 않도록 제한됩니다.
 *
 * @param options 환불 계산을 위한 결제 옵션 정보 리스트
 * @param onDismiss 바텀 시트를 닫을 때 발생할 콜백
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PartialRefundGuideBottomSheet(
    options: List<PaymentOption>,
    onDismiss: () -> Unit,
) {
    // With skipPartiallyExpanded set to true, the sheet has no half-open state, so it opens
    // straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The sheet's own container is transparent and has no drag handle. The visible rounded surface
    // comes from the inner Column's background, which uses the same 16dp top corners as the sheet
    // shape.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp
        ),
        containerColor = Color.Transparent,
        dragHandle = null,
    ) {
        // The background is applied before the padding, so the 24dp inset falls inside the
        // coloured area. The 600dp cap includes that padding, which leaves 552dp for the header,
        // list and button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = sheetMaxHeight)
                .background(
                    SemanticColorToken.Container.Neutral.inverse,
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp
                    )
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Groups the header row, title and subtitle with a tighter 8dp gap. The outer 16dp gap
            // then separates this group from the list.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                PartialRefundGuideHeader(onDismiss)
                Text(
                    text = stringResource(R.string.payment_refund_plastic_surgery_title),
                    modifier = Modifier.fillMaxWidth(),
                    style = BdsTypography.headingLDefault,
                    color = SemanticColorToken.Content.Neutral.default,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(R.string.payment_refund_plastic_surgery_subtitle),
                    modifier = Modifier.fillMaxWidth(),
                    style = BdsTypography.bodySDefault,
                    color = SemanticColorToken.Content.Neutral.subtle,
                    textAlign = TextAlign.Center
                )
            }

            // weight(1f, fill = false) makes Column measure the header group and the button first.
            // The list gets at most the height left over, and only as much as its items need. For
            // example, if the header group and button use 200dp of the 552dp, the list is limited
            // to the remaining space minus the two 16dp gaps, and it scrolls beyond that.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Adds one card per option in list order, then the tip box. An empty list still
                // shows the tip box.
                populateItems(options)
            }

            // Calls onDismiss directly without hiding sheetState first, so closing the sheet
            // depends on how the caller handles the callback.
            BottomButtonUnitComponent(
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ButtonDefault.Size.LARGE.buttonHeight),
                text = stringResource(R.string.common_close),
                style = ButtonColorType.PLASTIC_SURGERY
            )
        }
    }
}

/**
 * 부분 환불 가이드 바텀시트 상단 헤더 영역을 구성합니다.
 *
 * @param onClose 우측 닫기 버튼 클릭 시 실행될 콜백
 */
@Composable
private fun PartialRefundGuideHeader(onClose: () -> Unit) {
    // Stacks the label pill and the close icon in one Box, so the pill stays centred across the
    // full width while the icon sits on the right edge. The row is at least 28dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 28.dp)
    ) {
        // RoundedCornerShape(50) is a 50 percent corner radius, which gives the pill fully rounded
        // ends. linearGradient has no start or end offsets here, so its three stops run diagonally
        // from the top-left to the bottom-right of the pill.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .background(
                    brush = Brush.linearGradient(
                        0.0f to Color(0xFFFFA1B9),
                        0.5f to Color(0xFFFF2F76),
                        1f to Color(0xFFF25EFF)
                    ),
                    shape = RoundedCornerShape(50)
                )
                .padding(horizontal = 10.dp, vertical = 4.dp)
        ) {
            Text(
                text = stringResource(R.string.payment_refund_plastic_surgery_label),
                style = BdsTypography.captionMStrong,
                color = SemanticColorToken.Content.Neutral.inverse
            )
        }

        // clickable comes after size(16.dp), so the tappable area is the 16dp icon itself.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            tint = SemanticColorToken.Content.Neutral.default,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(16.dp)
                .clickable { onClose.invoke() }
        )
    }
}

/**
 * [LazyColumn] 내부에 부분 환불 정보 목록의 아이템들을 채워넣습니다.
 *
 * 제공된 각각의 [PaymentOption] 객체에 대해 계산 카드를 렌더링하며,
 * 마지막에 부분 환불 이용 팁 박스를 추가합니다.
 *
 * @param options 렌더링할 아이템 정보 리스트
 */
private fun LazyListScope.populateItems(options: List<PaymentOption>) {
    items(options) { option ->
        PartialRefundCalculationCard(option = option)
    }
    item { PartialRefundTipBox() }
}

/**
 * 개별 결제 옵션(상품)에 대한 부분 환불 계산 내역을 보여주는 카드 컴포넌트입니다.
 *
 * [PartialRefundCalculationRow]로 각 계산 항목을 표시하고,
 * 하단에 차감 금액과 안내 문구를 보여줍니다.
 *
 * @param option 계산 기준이 되는 결제 정보
 */
@Composable
private fun PartialRefundCalculationCard(
    option: PaymentOption
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = BdsTheme.shapes.card
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Limits the option description to two lines and cuts longer text off with an ellipsis.
        Text(
            text = option.GetDescription(),
            color = SemanticColorToken.Content.Neutral.alter,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = BdsTypography.bodyMStrong
        )

        CardDivider()

        // option.qty is passed as the format argument of the example value string.
        PartialRefundCalculationRow(
            label = stringResource(R.string.payment_refund_plastic_surgery_tip_example),
            value = stringResource(R.string.payment_refund_plastic_surgery_tip_example_value, option.qty)
        )

        // The expected point values are formatted with FormatUtils.formatNumber, not through a
        // string resource.
        PartialRefundCalculationRow(
            label = stringResource(R.string.payment_refund_plastic_surgery_tip_calculation_pushpoint_expect),
            value = FormatUtils.formatNumber(option.expectedPushpoint)
        )

        PartialRefundCalculationRow(
            label = stringResource(R.string.payment_refund_plastic_surgery_tip_calculation_bonus_expect),
            value = FormatUtils.formatNumber(option.expectedBonusPoint)
        )

        CardDivider()

        // deductedPoint is inserted into a format string from the payment_reepay resource set.
        PartialRefundCalculationRow(
            label = stringResource(R.string.payment_refund_plastic_surgery_tip_calculation_deducted_point),
            value = stringResource(
                R.string.payment_reepay_refund_partial_deducted_point_value,
                option.deductedPoint
            )
        )

        Column(modifier = Modifier.fillMaxWidth()) {
            // The 2dp horizontal padding applies only to the total-deduction line, not to the
            // caption below it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 2.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.payment_refund_plastic_surgery_tip_calculation_total_deduction),
                    color = SemanticColorToken.Content.Neutral.alter,
                    style = BdsTypography.bodySStrong
                )
                // A null partialRefundFee is treated as 0. The value is negated before formatting,
                // so a fee of 5000 is passed as -5000 and shown in the error colour.
                Text(
                    text = FormatUtils.formatNumber(-(option.partialRefundFee ?: 0)),
                    color = SemanticColorToken.Content.Error.default,
                    style = BdsTypography.headingMDefault
                )
            }
            Text(
                text = stringResource(R.string.payment_refund_plastic_surgery_tip_calculation_caption),
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.captionSDefault
            )
        }
    }
}

/**
 * 계산 카드 안에서 좌측 레이블과 우측 정렬된 값을 한 줄로 표시합니다.
 *
 * @param label 좌측에 표시할 레이블
 * @param value 우측에 표시할 값
 */
@Composable
private fun PartialRefundCalculationRow(
    label: String,
    value: String,
) {
    // The label takes its natural width. The value gets weight(1f) and is right-aligned in the
    // remaining space, so a long label leaves less room for the value.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = SemanticColorToken.Content.Neutral.alter,
            style = BdsTypography.bodySDefault
        )
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = SemanticColorToken.Content.Neutral.alter,
            textAlign = TextAlign.End,
            style = BdsTypography.bodyMDefault
        )
    }
}

/**
 * Used for both separators in every card so they share the same divider colour.
 */
@Composable
private fun CardDivider() {
    DividerHorizontalComponent(
        color = SemanticColorToken.Divider.default
    )
}

/**
 * 부분 환불 이용 팁 박스를 표시합니다.
 */
@Composable
private fun PartialRefundTipBox() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = SemanticColorToken.Container.Neutral.bright,
                shape = BdsTheme.shapes.box
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The same style object sets the icon box height and the text style below. That keeps the
        // icon box in step with the text's line height, which is converted from sp to dp using the
        // current density.
        val textStyle = BdsTypography.captionMDefault
        // 아이콘을 첫 줄 텍스트 높이에 맞춰 가운데 정렬
        Box(
            modifier = Modifier.height(with(LocalDensity.current) { textStyle.lineHeight.toDp() }),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_lightbulb),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = SemanticColorToken.Content.Neutral.default
            )
        }
        // weight(1f) lets the tip text wrap in the width left after the icon box and the 4dp gap,
        // so it does not push the icon out of the row.
        Text(
            text = stringResource(R.string.payment_refund_plastic_surgery_tip),
            modifier = Modifier.weight(1f),
            color = SemanticColorToken.Content.Neutral.default,
            style = textStyle
        )
    }
}
