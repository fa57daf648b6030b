/*
 * Renders a payment price summary: a section header, then a placeholder card while loading or a
 * price card that breaks the original price into discount, coupon and voucher reductions and shows
 * the total, and, when voucher options exist, a refund guide box. PaymentPriceSection holds the
 * only state, a showGuide flag. Clickable link text inside the guide sets it, which shows a bottom
 * sheet of the voucher options until that sheet's dismiss callback clears it. Guide text is built
 * from the PaymentTerms blocks when any exist, otherwise from fixed string resources.
 */
package com.ixverel.beautyplastic.compose.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import theme.AppTheme
import theme.appShapes
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.DividerHorizontal
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.sectionHeaderItem
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTerms
import com.ixverel.beautyplastic.model.content.prepaymentevent.TermsBlock
import com.ixverel.beautyplastic.utils.FormatUtils
import block.DividerHorizontalComponent
import app.badge.badgeDefault
import app.resources3.ResourceIds2
import app.resources2.ResourcePrimary

/**
 * Entry point of the section. The caller supplies every amount, including totalPrice, which is not
 * recomputed from the others. Only totalDiscount is derived: for example, discountPrice 10000,
 * couponDiscount 5000 and voucherDiscount 0 give 15000. That value decides whether PriceCard shows
 * its discount block at all. summaryLabel defaults to a string resource, which is read during
 * composition. It is used only by the default guide, when terms carries no blocks.
 */
@Composable
fun PaymentPriceSection(
    originalPrice: Long,
    discountPrice: Long,
    couponDiscount: Long,
    voucherDiscount: Long,
    totalPrice: Long,
    multipleVoucherOptions: List<PaymentOptionGettable>,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    showEmptyCard: Boolean = true,
    terms: PaymentTerms? = null,
    summaryLabel: String = stringResource(ResourceIds2.refundGuideTitle),
) {
    // The flag lives in remember, so it survives recomposition but resets when the section leaves
    // composition. It is never set outside the guide's link callback and the sheet's dismiss
    // callback.
    var showGuide by remember { mutableStateOf(false) }
    val totalDiscount = discountPrice + couponDiscount + voucherDiscount

    Column(modifier = modifier.fillMaxWidth().padding(bottom = 24.dp)) {
        sectionHeaderItem(
            SectionHeader().apply {
                title = stringResource(ResourceIds2.paymentPriceSectionTitle)
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            },
        )

        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp).padding(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // While loading, the amounts are ignored and the placeholder card takes the place of
            // PriceCard.
            if (isLoading) {
                EmptyPriceCard()
            } else {
                PriceCard(
                    originalPrice = originalPrice,
                    discountPrice = discountPrice,
                    couponDiscount = couponDiscount,
                    voucherDiscount = voucherDiscount,
                    totalDiscount = totalDiscount,
                    totalPrice = totalPrice,
                    showEmptyCard = showEmptyCard,
                )
            }

            // The refund guide is shown only when there is at least one voucher option. This also
            // means the link that opens the sheet can only appear when the sheet has options to
            // list.
            if (multipleVoucherOptions.isNotEmpty()) {
                MultipleVoucherRefundGuide(
                    terms = terms,
                    summaryLabel = summaryLabel,
                    onUnitPriceClick = { showGuide = true },
                )
            }
        }
    }

    // The sheet is emitted after and outside the column, so it is not laid out inside the padded
    // section. It stays composed while showGuide is true.
    if (showGuide) {
        UnitPriceGuideBottomSheet(
            options = multipleVoucherOptions,
            onDismiss = { showGuide = false },
        )
    }
}

// region 다특권 환불 안내

@Composable
private fun MultipleVoucherRefundGuide(
    terms: PaymentTerms?,
    summaryLabel: String,
    onUnitPriceClick: () -> Unit,
) {
    // A null terms and a terms with empty blocks both fall back to the resource-based guide. A
    // missing title becomes an empty string, which makes RefundGuideBox omit its header row.
    val blocks = terms?.blocks.orEmpty()
    if (blocks.isEmpty()) {
        DefaultMultipleVoucherRefundGuide(summaryLabel = summaryLabel, onUnitPriceClick = onUnitPriceClick)
        return
    }
    RefundGuideBox(title = terms?.title.orEmpty()) {
        for (block in blocks) {
            // HEADING and BULLET blocks render the same way, as bullets. NOTE blocks render as
            // indented subtle captions. Blocks whose resolvedType is null are skipped silently.
            when (block.resolvedType) {
                TermsBlock.Type.HEADING,
                TermsBlock.Type.BULLET,
                -> RefundGuideBullet(text = block.toGuideText(onUnitPriceClick))
                TermsBlock.Type.NOTE -> Text(
                    text = block.toGuideText(onUnitPriceClick),
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.captionSDefault,
                    modifier = Modifier.padding(start = 12.dp),
                )
                null -> Unit
            }
        }
    }
}

/**
 * The fallback guide has two bullets. The second places a clickable link between a prefix and a
 * suffix resource, with one space appended after the prefix. A click calls onUnitPriceClick, which
 * opens the options sheet.
 */
@Composable
private fun DefaultMultipleVoucherRefundGuide(
    summaryLabel: String,
    onUnitPriceClick: () -> Unit,
) {
    RefundGuideBox(title = summaryLabel) {
        RefundGuideBullet(
            text = AnnotatedString(stringResource(ResourceIds2.refundGuideFirstBullet)),
        )
        RefundGuideBullet(
            text = buildAnnotatedString {
                append(stringResource(ResourceIds2.refundGuideSecondBulletPrefix))
                append(" ")
                withLink(
                    LinkAnnotation.Clickable(
                        tag = "unit_price",
                        styles = TextLinkStyles(
                            style = SpanStyle(
                                color = SemanticColorToken.Content.Primary.default,
                                fontWeight = FontWeight.Bold,
                                textDecoration = TextDecoration.Underline,
                            ),
                        ),
                        linkInteractionListener = remember(onUnitPriceClick) {
                            // The listener is keyed on the callback, so a new instance is created
                            // only when a different lambda is passed in.
                            LinkInteractionListener { onUnitPriceClick() }
                        },
                    ),
                ) {
                    append(stringResource(ResourceIds2.refundGuideUnitPriceLink))
                }
                append(stringResource(ResourceIds2.refundGuideSecondBulletSuffix))
            },
        )
    }
}

// endregion

// region 가격 섹션

@Composable
private fun DiscountDetailRow(
    label: String,
    value: String,
    fontWeight: FontWeight = FontWeight.Normal,
) {
    // Used for the per-source discount lines under the total-discount row. A 3dp round dot is
    // drawn first, and the weighted value text fills the rest of the row and aligns to the end,
    // pushing the amount to the right edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .size(3.dp)
                .clip(CircleShape)
                .background(SemanticColorToken.Content.Neutral.default),
        )
        Text(
            text = label,
            color = SemanticColorToken.Content.Neutral.default,
            fontWeight = fontWeight,
            style = BdsTypography.bodySDefault,
        )
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = SemanticColorToken.Content.Neutral.default,
            fontWeight = fontWeight,
            textAlign = TextAlign.End,
            style = BdsTypography.bodyMDefault,
        )
    }
}

/**
 * Lays out the breakdown top to bottom: original price, an optional discount block, a dashed
 * divider, the total with a badge, and an optional hint row. Discount amounts are negated before
 * formatting, so they go to the formatter as negative numbers.
 */
@Composable
private fun PriceCard(
    originalPrice: Long,
    discountPrice: Long,
    couponDiscount: Long,
    voucherDiscount: Long,
    totalDiscount: Long,
    totalPrice: Long,
    showEmptyCard: Boolean,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft, MaterialTheme.appShapes.cardShape)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        PriceRow(
            label = stringResource(ResourceIds2.originalPriceLabel),
            value = FormatUtils.formatWonLong(originalPrice),
        )

        // The whole discount block, with its leading divider, appears only when the summed
        // discount is positive. With all three parts at 0, the card goes straight from the
        // original price to the final divider.
        if (totalDiscount > 0L) {
            PriceDivider()
            PriceRow(
                label = stringResource(ResourceIds2.totalDiscountLabel),
                value = FormatUtils.formatWonLong(-totalDiscount),
                labelColor = SemanticColorToken.Content.Primary.default,
                valueColor = SemanticColorToken.Content.Primary.default,
                fontWeight = FontWeight.Bold,
            )

            // Each detail line is shown only when its own amount is positive. In the 10000/5000/0
            // example, the discount and coupon lines appear and the voucher line does not. Coupon
            // and voucher lines are bold, while the plain discount line uses the default weight.
            if (discountPrice > 0L) {
                DiscountDetailRow(
                    label = stringResource(ResourceIds2.discountPriceLabel),
                    value = FormatUtils.formatWonLong(-discountPrice),
                )
            }

            if (couponDiscount > 0L) {
                DiscountDetailRow(
                    label = stringResource(ResourceIds2.couponDiscountLabel),
                    value = FormatUtils.formatWonLong(-couponDiscount),
                    fontWeight = FontWeight.Bold,
                )
            }

            if (voucherDiscount > 0L) {
                DiscountDetailRow(
                    label = stringResource(ResourceIds2.voucherDiscountLabel),
                    value = FormatUtils.formatWonLong(-voucherDiscount),
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        PriceDivider()

        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 2.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(ResourceIds2.totalPriceLabel),
                        style = BdsTypography.bodySStrong,
                        color = SemanticColorToken.Content.Neutral.default,
                    )
                    badgeDefault(
                        BadgeDefault.Type.FILL,
                        BadgeDefault.Size.SMALL,
                        BadgeDefault.ColorStyle.PRIMARY_SUBTLE,
                        stringResource(ResourceIds2.totalPriceBadge),
                    )
                }

                Text(
                    text = FormatUtils.formatWonLong(totalPrice),
                    style = BdsTypography.headingMDefault,
                    color = SemanticColorToken.Content.Neutral.default,
                )
            }

            // The hint row needs both showEmptyCard and a total of at least 50000. A total of
            // 49999 hides it, and 50000 shows it. Inside it, the total is narrowed to Int before
            // being formatted into the hint string.
            if (showEmptyCard && totalPrice >= 50000L) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 2.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(ResourceIds2.priceHintLabel),
                        style = BdsTypography.bodySDefault,
                        color = SemanticColorToken.Content.Neutral.soft,
                    )
                    Text(
                        text = stringResource(
                            ResourceIds2.priceHintValue,
                            FormatUtils.formatWon(totalPrice.toInt()),
                        ),
                        style = BdsTypography.bodyMDefault,
                        color = SemanticColorToken.Content.Primary.default,
                    )
                }
            }
        }
    }
}

/**
 * A dashed horizontal divider in the divider color, shared by PriceCard for both of its
 * separators.
 */
@Composable
fun PriceDivider() {
    DividerHorizontalComponent(
        type = DividerHorizontal.Type.DASH,
        lineColor = SemanticColorToken.Divider.alter,
    )
}

/**
 * A label and value pair whose value is weighted to fill the row and aligned to the end. The
 * colors default to Neutral.alter, and PriceCard overrides them with the primary color only for
 * the total-discount row.
 */
@Composable
fun PriceRow(
    label: String,
    value: String,
    labelColor: androidx.compose.ui.graphics.Color = SemanticColorToken.Content.Neutral.alter,
    valueColor: androidx.compose.ui.graphics.Color = SemanticColorToken.Content.Neutral.alter,
    fontWeight: FontWeight = FontWeight.Normal,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, style = BdsTypography.bodySDefault, color = labelColor, fontWeight = fontWeight)
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            style = BdsTypography.bodyMDefault,
            color = valueColor,
            fontWeight = fontWeight,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * A rounded, filled container shared by both guide variants, with 8dp spacing between its
 * children. The icon and title header is drawn only for a non-empty title, and content is placed
 * after it in the same column.
 */
@Composable
private fun RefundGuideBox(
    title: String,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.appShapes.guideBoxShape)
            .background(SemanticColorToken.Container.Neutral.bright)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (title.isNotEmpty()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(ResourcePrimary.refundGuideIcon),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = SemanticColorToken.Content.Neutral.subtle,
                )
                Text(
                    text = title,
                    style = BdsTypography.captionMStrong,
                    color = SemanticColorToken.Content.Neutral.default,
                )
            }
        }
        content()
    }
}

/**
 * The color parameter tints only the bullet glyph. The text itself is always drawn in
 * Neutral.alter, and its weight lets long text wrap beside the bullet instead of pushing it away.
 */
@Composable
fun RefundGuideBullet(
    text: AnnotatedString,
    color: androidx.compose.ui.graphics.Color = SemanticColorToken.Content.Neutral.alter,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(text = "•", style = BdsTypography.captionMDefault, color = color)
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = BdsTypography.captionMDefault,
            color = SemanticColorToken.Content.Neutral.alter,
        )
    }
}

// Link segments without their own tag fall back to the "unit_price" tag.
@Composable
private fun TermsBlock.toGuideText(onUnitPriceClick: () -> Unit): AnnotatedString =
    buildAnnotatedString {
        // Segments are appended in order. A null segment list yields an empty string, and a null
        // segment text appends nothing. Every link segment calls the same onUnitPriceClick
        // whatever its tag, so the tag only labels the annotation.
        segments.orEmpty().forEach { segment ->
            if (segment.isLink) {
                val linkTag = segment.link.orEmpty().ifEmpty { "unit_price" }
                withLink(
                    LinkAnnotation.Clickable(
                        tag = linkTag,
                        styles = TextLinkStyles(
                            style = SpanStyle(
                                color = SemanticColorToken.Content.Primary.default,
                                fontWeight = FontWeight.Bold,
                                textDecoration = TextDecoration.Underline,
                            ),
                        ),
                        linkInteractionListener = remember(onUnitPriceClick) {
                            // This is called once per link segment inside the loop, and each call
                            // site keeps its own remembered listener tied to the current callback.
                            LinkInteractionListener { onUnitPriceClick() }
                        },
                    ),
                ) {
                    append(segment.text.orEmpty())
                }
            } else {
                append(segment.text.orEmpty())
            }
        }
    }

// endregion

// region 빈 카드

@Composable
fun EmptyPriceCard() {
    // The placeholder that replaces PriceCard while loading. It has the same border and card shape
    // but is centered and has 12dp vertical padding instead of 14dp. It only shows an icon and a
    // message.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft, MaterialTheme.appShapes.cardShape)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(ResourcePrimary.emptyPriceIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = SemanticColorToken.Content.Neutral.subtle,
        )
        Text(
            text = stringResource(ResourceIds2.emptyPriceMessage),
            style = BdsTypography.bodyMDefault,
            color = SemanticColorToken.Content.Neutral.subtle,
            textAlign = TextAlign.Center,
        )
    }
}

// endregion

@Preview
@Composable
private fun PaymentPriceSectionPreview() {
    // With all amounts at zero and no options, this preview shows only the original price row, the
    // divider and the total row. No discount block, hint row or guide box appears.
    AppTheme {
        PaymentPriceSection(
            originalPrice = 0L,
            discountPrice = 0L,
            couponDiscount = 0L,
            voucherDiscount = 0L,
            totalPrice = 0L,
            multipleVoucherOptions = emptyList(),
        )
    }
}
