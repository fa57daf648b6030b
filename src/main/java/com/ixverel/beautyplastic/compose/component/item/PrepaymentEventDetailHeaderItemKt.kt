/*
 * Draws the header of an event detail screen from an EventModelGettable as one padded column:
 * optional badges, the title, a tappable rating row, the price block and a purchase-count line.
 * The price block's styling and wording depend on one flag. The flag is true only when the model
 * is a PrepaymentEvent that reports a max discount price. The same flag also picks which
 * purchase-count string is shown. All data comes from the gettable's accessors. The only action is
 * a tap on the rating row, which runs the "review_scheme" handler.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritalix.com.core.ui.component.block.BadgeFlowBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.discountPercentBlock
import com.ixverel.beautyplastic.compose.component.block.discountPriceBlock
import com.ixverel.beautyplastic.compose.component.block.originalPriceBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.R

/**
 * 선예약 이벤트 상세의 헤더 블록.
 *
 * 배지 / 타이틀 / 평점·후기 수 / 가격 블록 / 누적 건수 문구를 차례로 표시하며,
 * [PrepaymentEvent]의 최대할인가 노출 여부에 따라 가격 영역의 스타일과 문구가 달라진다.
 */
@Composable
fun PrepaymentEventDetailHeaderItemComponent(
    gettable: EventModelGettable,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 18.dp,
                vertical = 16.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 1. 배지
        if (gettable.GetBadgeList().isNotEmpty()) {
            // The badge block and its 8dp gap are added together, so with no badges the title
            // starts right at the top padding.
            BadgeFlowBlockComponent(gettable)
            Spacer(modifier = Modifier.height(8.dp))
        }

        // 2. 타이틀
        TitleBlock(
            gettable,
            Color(0xFF373649),
            BdsTypography.headingLDefault,
        )

        // 3. 평점 / 후기 수
        val rating = gettable.reviewRating()
        // The count is shown only beside a positive rating. With a rating of 0 the row is skipped
        // even if reviews exist.
        val reviewCount = gettable.reviewCount()
        if (rating > 0f) {
            // The whole row is clickable, star included. The handler is looked up by the
            // "review_scheme" key at tap time and then invoked.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable { gettable.runHandler("review_scheme").invoke() },
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_review_star),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp, 19.dp),
                    tint = Color(0xFFFFBC33),
                )
                // Shows the raw Float text, so 4.5f shows as "4.5" and 5f as "5.0".
                Text(
                    rating.toString(),
                    color = Color(0xFF373649),
                    style = BdsTypography.captionMStrong,
                )
                // Adds a Korean suffix to the count, so 12 shows as "12개의 후기".
                Text(
                    reviewCount.toString() + "개의 후기",
                    color = Color(0xFFA3A3AF),
                    textDecoration = TextDecoration.Underline,
                    style = BdsTypography.captionMDefault,
                )
            }
        }

        // 4. 가격 블록 (최대할인가 노출 여부에 따라 분기)
        val prepaymentEvent = gettable as? PrepaymentEvent
        // The safe cast gives null for any other gettable type, so those models always take the
        // regular pricing path.
        val hasMaxDiscount = prepaymentEvent != null && prepaymentEvent.hasMaxDiscountPrice()
        Column(
            modifier = Modifier.padding(top = 16.dp),
        ) {
            // With a max discount, the percent and final price share this 20sp style and render
            // smaller than the 24sp max-discount amount below them.
            val priceStyle = TextStyle.Default.copy(fontSize = 20.sp, lineHeight = 30.sp)
            // The struck original price and its 6dp gap appear only for a positive original price.
            if (gettable.originalPrice() > 0) {
                originalPriceBlock(
                    gettable,
                    Color(0xFFC8C7CF),
                    BdsTypography.captionMDefault,
                )
                Spacer(modifier = Modifier.height(6.dp))
            }

            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The percent is hidden at 0 or below. It is dark text when a max discount exists
                // and pink otherwise.
                if (gettable.discountPercent() > 0) {
                    discountPercentBlock(
                        gettable,
                        if (hasMaxDiscount) Color(0xFF373649) else SemanticColorToken.Content.Pink.default,
                        if (hasMaxDiscount) priceStyle else BdsTypography.headingLDefault,
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                }

                // 최종가격
                discountPriceBlock(
                    gettable,
                    Color(0xFF484760),
                    if (hasMaxDiscount) priceStyle else BdsTypography.headingLDefault,
                    showCurrencyUnit = false,
                )
                // The currency suffix is added here as its own Text because the price block is
                // called with showCurrencyUnit = false.
                Text(
                    "원",
                    color = Color(0xFF484760),
                    style = BdsTypography.titleSDefault,
                )
                // Without a max discount, the price notice sits beside the final price. With one,
                // it moves to the end of the max-discount row instead.
                if (!hasMaxDiscount) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        stringResource(R.string.event_price_notice),
                        color = SemanticColorToken.Content.Neutral.subtle,
                        style = BdsTypography.captionXxsStrong,
                    )
                }
            }

            // 최대할인가
            if (hasMaxDiscount) {
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        "최대할인가",
                        color = SemanticColorToken.Content.Pink.default,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // The amount is the base price minus the max discount, so 100000 - 30000 shows
                    // as the formatted 70000. When the base price is null, the text is empty and
                    // only the label and "원" remain.
                    val discountText = if (prepaymentEvent?.discountBasePrice() != null) {
                        FormatUtils.formatPrice(prepaymentEvent.discountBasePrice()!! - prepaymentEvent.maxDiscountAmount())
                    } else {
                        ""
                    }
                    Text(
                        discountText,
                        color = SemanticColorToken.Content.Pink.default,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        "원",
                        color = SemanticColorToken.Content.Pink.default,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    // Shows the same notice string as the regular path, but with a raw 10sp bold
                    // style instead of a typography token.
                    Text(
                        stringResource(R.string.event_price_notice),
                        color = SemanticColorToken.Content.Neutral.subtle,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }

        // 5. 누적 건수 문구 (50000 이상일 때만 노출)
        val buyCount = gettable.purchaseCount()
        // The line is shown only from 50000 purchases upward, so 49999 hides it and 50000 shows
        // it.
        if (buyCount >= 50000) {
            // A max-discount event shows a fixed notice with no number. Otherwise the count is
            // formatted by FormatUtils.formatCount and put into the format string.
            val text = if (hasMaxDiscount) {
                stringResource(R.string.purchase_count_notice)
            } else {
                stringResource(R.string.purchase_count_format, FormatUtils.formatCount(count = buyCount))
            }
            Text(
                text,
                modifier = Modifier.padding(top = 8.dp),
                color = SemanticColorToken.Content.Neutral.soft,
                fontSize = 13.sp,
            )
        }
    }
}

/**
 * Stacks the two header previews from PrepaymentEventDetailHeaderItemPreviews in one preview
 * column.
 */
@Composable
@Preview
fun PrepaymentEventDetailHeaderItemPreview() {
    previewColumnArray(
        arrayOf(
            PrepaymentEventDetailHeaderItemPreviews.defaultHeaderPreview,
            PrepaymentEventDetailHeaderItemPreviews.alternateHeaderPreview,
        )
    )
}
