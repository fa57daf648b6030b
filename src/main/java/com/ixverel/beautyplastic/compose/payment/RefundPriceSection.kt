/*
 * Builds a refund calculation section from amounts and payment options passed in by the caller.
 * RefundPriceSection shows a header, then either an empty-price card or RefundCard, which lists
 * the total, each used option as a deduction and the refund amount. The one piece of shared state
 * is a flag in RefundPriceSection. The clickable link in PartialRefundNotice sets it, and the
 * bottom sheet's dismiss clears it; while it is set, UnitPriceGuideBottomSheet is shown.
 * RefundCard works out a zero-refund case from its inputs, which turns the refund amount red and
 * can add ZeroRefundNotice.
 */
package com.ixverel.beautyplastic.compose.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.sectionHeaderItem
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.FormatUtils

import icons.IconResources
import com.ixverel.beautyplastic.R as BRes
import theme.appShapes

/**
 * Renders the whole section from caller-supplied values and keeps no data of its own beyond the
 * sheet flag. showGuide controls both guide notices: the partial refund notice here and the
 * zero-refund notice inside RefundCard.
 */
@Composable
fun RefundPriceSection(
    totalAmount: Int,
    usedOptions: List<PaymentOption>,
    refundAmount: Int,
    multipleVoucherOptions: List<PaymentOption>,
    modifier: Modifier = Modifier,
    isEmptyPrice: Boolean = false,
    showGuide: Boolean = true
) {
    // Whether the unit price guide bottom sheet is shown
    var isExpandedSection by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        sectionHeaderItem(
            SectionHeader(
                SectionHeader.ModelType.DEFAULT.type,
                stringResource(BRes.string.cancel_calculation_title)
            ).apply {
                // The padding size is set on the SectionHeader through apply, before the object is
                // handed to sectionHeaderItem, so the header is built with it.
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .padding(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // When isEmptyPrice is true, totalAmount and refundAmount are not shown at all, and
            // usedOptions only affects the notice check below.
            if (isEmptyPrice) {
                EmptyPriceCard()
            } else {
                RefundCard(
                    totalAmount = totalAmount,
                    options = usedOptions,
                    refundAmount = refundAmount,
                    showNotice = showGuide
                )
            }

            // All three conditions must hold. For example, one used option with an empty
            // multipleVoucherOptions shows no notice. This check does not look at isEmptyPrice, so
            // the notice can appear under EmptyPriceCard too.
            if (showGuide && usedOptions.isNotEmpty() && multipleVoucherOptions.isNotEmpty()) {
                PartialRefundNotice(onClick = { isExpandedSection = true })
            }
        }

        if (isExpandedSection) {
            // The sheet gets the same multipleVoucherOptions list that gated the notice, so it is
            // only opened when that list was non-empty.
            UnitPriceGuideBottomSheet(
                options = multipleVoucherOptions,
                onDismiss = { isExpandedSection = false }
            )
        }
    }
}

/**
 * Draws a bordered card in a fixed order: total row, optional option rows, divider, refund row,
 * optional zero-refund notice.
 */
@Composable
private fun RefundCard(
    totalAmount: Int,
    options: List<PaymentOption>,
    refundAmount: Int,
    showNotice: Boolean
) {
    // A zero refund is flagged only when something was used. One option with refundAmount 0 gives
    // true, but an empty options list with refundAmount 0 gives false, so the amount stays in the
    // neutral color.
    val isZeroRefund = options.isNotEmpty() && refundAmount == 0

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = MaterialTheme.appShapes.cardShape
            )
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PriceRow(
            label = stringResource(BRes.string.entire_amount),
            value = FormatUtils.formatWonAmount(totalAmount)
        )

        // With options, one divider separates the total from the option rows and a second one
        // follows them. Without options, a single divider sits between the total and the refund
        // row.
        if (options.isNotEmpty()) {
            PriceDivider()
            options.forEach { option ->
                UsedOptionRow(option)
            }
        }

        PriceDivider()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(BRes.string.payment_price),
                style = BdsTypography.bodySStrong,
                color = SemanticColorToken.Content.Neutral.alter
            )
            Text(
                text = FormatUtils.formatWonAmount(refundAmount),
                style = BdsTypography.headingMDefault,
                fontWeight = FontWeight.Bold,
                color = if (isZeroRefund) {
                    SemanticColorToken.Content.Error.default
                } else {
                    SemanticColorToken.Content.Neutral.default
                }
            )
        }

        // Needs both a flagged zero refund and showNotice, which RefundPriceSection passes from
        // showGuide.
        if (isZeroRefund && showNotice) {
            ZeroRefundNotice()
        }
    }
}

/**
 * A tinted notice with an info title and two bullets; onClick is the only way the unit price guide
 * sheet gets opened.
 */
@Composable
private fun PartialRefundNotice(
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.appShapes.noticeShape)
            .background(SemanticColorToken.Container.Neutral.bright)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(IconResources.infoIcon),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = SemanticColorToken.Content.Neutral.subtle
            )
            Text(
                text = stringResource(BRes.string.partial_refund_warning_title),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.captionMStrong,
            )
        }
        // The first bullet is three string resources joined in order. Only the middle one is a
        // link, tagged "unit_price", styled bold, underlined and in the primary color; tapping it
        // calls onClick.
        RefundGuideBullet(buildAnnotatedString {
            append(stringResource(BRes.string.partial_refund_warning_desc_1))
            withLink(
                LinkAnnotation.Clickable(
                    tag = "unit_price",
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            color = SemanticColorToken.Content.Primary.default,
                            fontWeight = FontWeight.Bold,
                            textDecoration = TextDecoration.Underline
                        )
                    ),
                    linkInteractionListener = { onClick.invoke() }
                )
            ) {
                append(stringResource(BRes.string.unit_price_desc_1))
            }
            append(stringResource(BRes.string.partial_refund_warning_desc_2))
        })
        // The error color is applied both as a span on the text and as the bullet's color
        // argument.
        RefundGuideBullet(buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = SemanticColorToken.Content.Error.default
                )
            ) {
                append(stringResource(BRes.string.partial_refund_desc_1))
            }
        }, color = SemanticColorToken.Content.Error.default)
    }
}

/**
 * One deduction line: name and quantity on the left, the negated price on the right.
 */
@Composable
private fun UsedOptionRow(option: PaymentOption) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) lets the name column take the remaining width while the amount keeps its own
        // width. Long names are cut to one line with an ellipsis rather than pushing the amount
        // aside.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = option.name,
                color = SemanticColorToken.Content.Neutral.alter,
                style = BdsTypography.captionMDefault,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = stringResource(BRes.string.option_quantity_format, option.count),
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.captionXsDefault,
            )
        }
        Spacer(modifier = Modifier.size(8.dp))
        // The price is negated so it reads as a deduction, and a null beforePrice is treated as 0.
        // For example, beforePrice 30000 formats -30000, while null formats 0.
        Text(
            text = FormatUtils.formatWonAmount(-(option.beforePrice ?: 0)),
            color = SemanticColorToken.Content.Neutral.alter,
            textAlign = TextAlign.End,
            style = BdsTypography.bodyMDefault,
        )
    }
}

/**
 * A pink-backed row with an error-tinted icon and message; it is shown only from RefundCard's
 * zero-refund branch.
 */
@Composable
private fun ZeroRefundNotice() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.appShapes.noticeShape)
            .background(SemanticColorToken.Container.Pink.subtle)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Icon(
            painter = painterResource(IconResources.infoIcon),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = SemanticColorToken.Content.Error.default
        )
        // weight(1f) gives the message all the width left after the fixed 18dp icon, so long text
        // wraps beside the icon.
        Text(
            text = stringResource(BRes.string.zero_refund_desc),
            modifier = Modifier.weight(1f),
            color = SemanticColorToken.Content.Error.default,
            style = BdsTypography.captionMDefault,
        )
    }
}
