/*
 * Renders one prepayment event coupon as a bordered card with two rows: a title plus a status
 * badge, then the coupon number plus a dated status note. The component works out its text and
 * colors from the coupon's status through three separate helpers: usageStatusLabel,
 * badgeColorStyle and couponSubtitle. Each helper branches on that status on its own, so a status
 * one of them does not handle gets no badge or no subtitle. A preview parses sample JSON into four
 * coupons, one per known status, and stacks them.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.badge.badgeDefault
import ui.util.applyBorderColor
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentCoupon
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import theme.shape
import theme.BabiTheme

@Composable
fun EventCouponTicketItemComponent(coupon: PaymentCoupon) {
    // The outer padding comes before clip, so the 18/6 dp gap stays outside the card. The inner
    // 16/14 dp padding comes after background, so the content sits inside the filled shape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 6.dp)
            .clip(BabiTheme.shape.cardShape)
            .applyBorderColor(1.dp, SemanticColorToken.Outline.Neutral.soft, BabiTheme.shape.cardShape)
            .background(
                color = SemanticColorToken.Container.Neutral.inverse,
                shape = BabiTheme.shape.cardShape,
            )
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        val typo = BdsTypography
        val neutral = SemanticColorToken.Content.Neutral
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title only the width left beside the badge, so a long title is
            // cut to one line instead of pushing the badge out of the row.
            Text(
                text = couponTitle(coupon),
                style = typo.bodyMStrong,
                color = neutral.default,
                modifier = Modifier.weight(1f),
                maxLines = 1,
            )
            // A status outside the four handled ones gives an empty label, and then no badge is
            // drawn at all.
            val label = usageStatusLabel(coupon)
            if (label.isNotEmpty()) {
                badgeDefault(
                    type = BadgeDefault.Type.FILL,
                    size = BadgeDefault.Size.SMALL,
                    color = badgeColorStyle(coupon),
                    text = label,
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = coupon.couponNumber,
                style = typo.captionSDefault,
                color = neutral.subtle,
                modifier = Modifier.weight(1f),
                maxLines = 1,
            )
            // The subtitle is empty for available or unhandled statuses, or when the chosen date
            // is empty, and then the row shows only the coupon number.
            val subtitle = couponSubtitle(coupon)
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    style = typo.captionXsDefault,
                    color = neutral.soft,
                    maxLines = 1,
                )
            }
        }
    }
}

@Preview
@Composable
private fun EventCouponTicketItemPreview() {
    val sampleJson = """
    {
      "data": [
        {
          "id": "1",
          "type": "event_payment_coupon.cell",
          "coupon_name": "젠틀맥스프로 제모",
          "coupon_number": "E1234-2507-000001",
          "sequence": 4,
          "status": 0,
          "status_str": "사용가능",
          "expired_at": "26년 05월 30일"
        },
        {
          "id": "2",
          "type": "event_payment_coupon.cell",
          "coupon_name": "젠틀맥스프로 제모",
          "coupon_number": "E1234-2507-000002",
          "sequence": 3,
          "status": 2,
          "status_str": "사용완료(26년 04월 10일)",
          "used_at": "26년 04월 10일",
          "expired_at": "26년 05월 30일"
        },
        {
          "id": "3",
          "type": "event_payment_coupon.cell",
          "coupon_name": "젠틀맥스프로 제모",
          "coupon_number": "E1234-2507-000003",
          "sequence": 2,
          "status": 3,
          "status_str": "환불(26년 04월 11일)",
          "refunded_at": "26년 04월 11일",
          "expired_at": "26년 05월 30일"
        },
        {
          "id": "4",
          "type": "event_payment_coupon.cell",
          "coupon_name": "젠틀맥스프로 제모",
          "coupon_number": "E1234-2507-000004",
          "sequence": 1,
          "status": 4,
          "status_str": "기간만료(26년 05월 30일)",
          "expired_at": "26년 05월 30일"
        }
      ]
    }
    """.trimIndent()

    // If the sample JSON yields no data array, the preview returns before drawing anything.
    val coupons = sampleJson.parseDataArray()?.map {
        GsonUtils.gson.fromJson(it, PaymentCoupon::class.java)
    } ?: return

    PreviewColumn(
        coupons.map { coupon ->
            @Composable {
                EventCouponTicketItemComponent(coupon)
            }
        }
    )
}

private fun couponTitle(coupon: PaymentCoupon): String {
    // A positive sequence wins: sequence 4 gives "4회차". Zero or a negative value falls back to the
    // coupon name.
    return if (coupon.sequence > 0) "${coupon.sequence}회차" else coupon.couponName
}

/**
 * Only available and used coupons get their own colors. Refunded, expired and any other status
 * share the soft-light style.
 */
private fun badgeColorStyle(coupon: PaymentCoupon): BadgeDefault.ColorStyle {
    return when (coupon.status) {
        PaymentCoupon.UsageStatus.AVAILABLE -> BadgeDefault.ColorStyle.PRIMARY_SUBTLE
        PaymentCoupon.UsageStatus.USED -> BadgeDefault.ColorStyle.NEUTRAL_SUBTLE
        else -> BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT
    }
}

// Reformats the status date with the status label; falls back to the raw date when it cannot be parsed or formatted.
private fun couponSubtitle(coupon: PaymentCoupon): String {
    val (dateStr, statusLabel) = when (coupon.status) {
        PaymentCoupon.UsageStatus.USED -> coupon.usedAt to "사용"
        PaymentCoupon.UsageStatus.REFUNDED -> coupon.refundedAt to "환불"
        // For expired coupons a non-empty refund date takes precedence over the expiry date. With
        // refundedAt "" and expiredAt "26년 05월 30일", the expiry date is used.
        PaymentCoupon.UsageStatus.EXPIRED -> coupon.refundedAt.ifEmpty { coupon.expiredAt } to "만료"
        else -> return ""
    }

    if (dateStr.isEmpty()) return ""
    // The date is expected in the two-digit-year form of the sample data. If parsing fails, the
    // raw string is kept with the label appended, for example "26년 04월 10일 사용".
    val date = DateUtils.parseDate("yy년 MM월 dd일", dateStr) ?: return "$dateStr $statusLabel"
    // The label is placed inside the format pattern, so it is written after the date rewritten
    // with a four-digit year. If formatting fails, the same raw-string fallback is used.
    return DateUtils.formatDate("yyyy년 MM월 dd일 $statusLabel", date) ?: "$dateStr $statusLabel"
}

/**
 * These badge texts are fixed per status and are not the coupon's status_str. For example, an
 * expired coupon shows "만료환불".
 */
private fun usageStatusLabel(coupon: PaymentCoupon): String {
    return when (coupon.status) {
        PaymentCoupon.UsageStatus.AVAILABLE -> "사용가능"
        PaymentCoupon.UsageStatus.USED -> "사용완료"
        PaymentCoupon.UsageStatus.REFUNDED -> "환불완료"
        PaymentCoupon.UsageStatus.EXPIRED -> "만료환불"
        else -> ""
    }
}
