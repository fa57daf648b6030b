/*
 * Shows a full-height modal bottom sheet that explains the unit price for each payment option
 * passed in. UnitPriceGuideBottomSheet stacks a header, a scrollable list and a close button. The
 * list holds one UnitPriceCalculationCard per option, in list order, followed by a single
 * RefundFormulaBox. Each card reads its description, final price, max quantity and min point
 * amount from its PaymentOptionGettable. The close icon, the bottom button and a dismiss request
 * all call the same onDismiss callback, and the list routes its scrolling through
 * NestedScrollPassthrough so that flings inside it do not move the sheet.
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.DividerHorizontal
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable
import com.ixverel.beautyplastic.utils.FormatUtils
import block.DividerHorizontalComponent
import icons.IconResources
import resources.ResourceIds
import theme.AppMaterialTheme
import theme.appShapes

/**
 * Caps the sheet's content column. Because the list is weighted with fill = false, the header and
 * button are measured first, and the list gets only the height left under this cap.
 */
private val MaxSheetHeight = 600.dp
/**
 * Colors the unit-price word inside the refund formula; titleHighlightStyle below adds bold for
 * the same word in the sheet's description.
 */
private val primarySpanStyle = SpanStyle(color = SemanticColorToken.Content.Primary.default)
private val titleHighlightStyle = SpanStyle(
    color = SemanticColorToken.Content.Primary.default,
    fontWeight = FontWeight.Bold
)

/**
 * Overlays two children in one Box: a centered pill label and a close icon pinned to the end. The
 * 28dp minimum height keeps the row from collapsing to the 16dp icon.
 */
@Composable
private fun UnitPriceGuideHeader(onClose: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 28.dp)
    ) {
        // RoundedCornerShape(50) means 50 percent corners, so the gradient pill gets fully rounded
        // ends whatever its text width.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .background(
                    brush = Brush.linearGradient(
                        0f to Color(0xFFFFA1B9),
                        0.5f to Color(0xFFFF2F76),
                        1f to Color(0xFFF25EFF),
                    ),
                    shape = RoundedCornerShape(50)
                )
                .padding(horizontal = 10.dp, vertical = 4.dp)
        ) {
            Text(
                text = stringResource(id = ResourceIds.unit_price),
                style = BdsTypography.captionMStrong,
                color = SemanticColorToken.Content.Neutral.inverse
            )
        }
        // Tapping the icon calls onClose, which the sheet wires to onDismiss, so it behaves
        // exactly like the bottom close button.
        Icon(
            painter = painterResource(id = IconResources.closeIcon),
            contentDescription = null,
            tint = SemanticColorToken.Content.Neutral.default,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(16.dp)
                .clickable { onClose() }
        )
    }
}

/**
 * Dashed separator used twice in each card: below the description and above the unit-price total.
 */
@Composable
private fun CardDivider() {
    DividerHorizontalComponent(
        color = SemanticColorToken.Divider.alter,
        type = DividerHorizontal.Type.DASH,
    )
}

/**
 * Static explanation box with no inputs; it is appended once after all option cards as the last
 * list item.
 */
@Composable
private fun RefundFormulaBox() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = SemanticColorToken.Container.Neutral.bright,
                shape = MaterialTheme.appShapes.boxShape
            )
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.subtle,
                shape = MaterialTheme.appShapes.boxShape
            )
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            text = stringResource(id = ResourceIds.refund_formula_title),
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.captionSStrong
        )
        // The pieces are concatenated with no separator here, so any spacing around the
        // highlighted word must come from the prefix and suffix strings themselves.
        Text(
            text = buildAnnotatedString {
                append(stringResource(id = ResourceIds.refund_formula_prefix))
                withStyle(style = primarySpanStyle) {
                    append(stringResource(id = ResourceIds.unit_price))
                }
                append(stringResource(id = ResourceIds.refund_formula_suffix))
            },
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodySDefault
        )
    }
}

/**
 * Renders one option as a bordered card: a description of at most two lines ending in an ellipsis,
 * then price and count rows, then the unit-price total.
 */
@Composable
private fun UnitPriceCalculationCard(gettable: PaymentOptionGettable) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = MaterialTheme.appShapes.cardShape
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Description
        Text(
            text = gettable.GetDescription(),
            style = BdsTypography.bodyMStrong,
            color = SemanticColorToken.Content.Neutral.alter,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        CardDivider()

        // Price
        UnitPriceCalculationRow(
            label = stringResource(id = ResourceIds.price_label),
            value = FormatUtils.formatWonAmount(gettable.getFinalPrice())
        )

        // Count
        UnitPriceCalculationRow(
            label = stringResource(id = ResourceIds.count_label),
            value = stringResource(id = ResourceIds.count_format, gettable.getMaxQuantity())
        )

        CardDivider()

        // Unit price
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = ResourceIds.unit_price),
                style = BdsTypography.bodySStrong,
                color = SemanticColorToken.Content.Neutral.alter
            )
            // The total shown is getMinPointAmount() formatted as won; this code does not divide
            // price by count, so the three figures agree only if the model's values do.
            Text(
                text = FormatUtils.formatWonAmount(gettable.getMinPointAmount()),
                style = BdsTypography.headingMDefault,
                color = SemanticColorToken.Content.Primary.default
            )
        }
    }
}

/**
 * Lays out a label and value at opposite ends of the row. The label is held to one line, and the
 * value takes at most the remaining width, wrapping and staying right-aligned when it is long.
 */
@Composable
private fun UnitPriceCalculationRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = BdsTypography.bodySDefault,
            color = SemanticColorToken.Content.Neutral.alter,
            maxLines = 1
        )
        // weight(1f, fill = false) lets a short value keep its natural width, while a long value
        // is bounded by the space after the label instead of pushing it out.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = value,
            style = BdsTypography.bodyMDefault,
            color = SemanticColorToken.Content.Neutral.alter,
            textAlign = TextAlign.End
        )
    }
}

/**
 * The caller decides when the sheet is shown by composing it. It must stop composing it once
 * onDismiss fires, because this function never hides itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UnitPriceGuideBottomSheet(
    options: List<PaymentOptionGettable>,
    onDismiss: () -> Unit,
) {
    // Skipping the partial state makes the sheet open straight to full expansion, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The sheet container is transparent and has no drag handle, so the visible surface and
    // rounded top come entirely from the inner Column. The sheet therefore looks only as tall as
    // its content, up to MaxSheetHeight.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.Transparent,
        dragHandle = null,
    ) {
        // The background is applied before the padding, so it also covers the 24dp padding area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = MaxSheetHeight)
                .background(
                    SemanticColorToken.Container.Neutral.inverse,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Header
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                UnitPriceGuideHeader(onClose = onDismiss)

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = ResourceIds.unit_price_guide_title),
                    style = BdsTypography.headingLDefault,
                    color = SemanticColorToken.Content.Neutral.default,
                    textAlign = TextAlign.Center
                )

                // Unlike the refund formula, an explicit space is added after the prefix before
                // the bold highlighted unit-price word.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = buildAnnotatedString {
                        append(stringResource(id = ResourceIds.unit_price_guide_description_prefix))
                        append(" ")
                        withStyle(style = titleHighlightStyle) {
                            append(stringResource(id = ResourceIds.unit_price))
                        }
                        append(stringResource(id = ResourceIds.unit_price_guide_description_suffix))
                    },
                    style = BdsTypography.bodySDefault,
                    color = SemanticColorToken.Content.Neutral.subtle,
                    textAlign = TextAlign.Center
                )
            }

            // With fill = false, a short list wraps its content and a long one scrolls within the
            // leftover height. In NestedScrollPassthrough, fling leftovers are returned as
            // consumed, so a fling that hits the list's top with 300px remaining does not drag the
            // sheet. Drag leftovers return Offset.Zero and still reach the sheet.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .nestedScroll(NestedScrollPassthrough),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // If options is empty, the list shows only the refund box.
                items(options) { option ->
                    UnitPriceCalculationCard(option)
                }
                item {
                    RefundFormulaBox()
                }
            }

            // Calls onDismiss directly without first animating sheetState to hidden, so how the
            // sheet closes depends on the caller removing it.
            BottomButtonUnitComponent(
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ButtonDefault.Size.LARGE.buttonHeight),
                text = stringResource(id = ResourceIds.close_button),
                style = ButtonColorType.PLASTIC_SURGERY,
            )
        }
    }
}

@Composable
private fun UnitPriceGuideBottomSheetPreview() {
    AppMaterialTheme {
    }
}
