/*
 * Renders one tappable payment row in a list: a header with the purchase date and a detail link,
 * the event's thumbnail, name and hospital, and then one card per coupon book.
 * PayListCellItemComponent builds Header and EventInfo from the same Payment and routes a tap on
 * the whole row to the payment's detail action. PaymentItemPreview parses an inline JSON sample
 * with Gson into a Payment and feeds it to the row.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.R
import theme.appShapes

/**
 * Each value is read from getEvent() first and falls back to getPrepaymentEvent(). The name and
 * hospital become an empty string when neither event supplies them.
 */
@Composable
private fun EventInfo(
    payment: Payment
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The URL stays null when neither event has an image, and it is passed to
        // NetworkImageUnitComponent unchanged.
        val url = payment.getEvent()?.image ?: payment.getPrepaymentEvent()?.image
        NetworkImageUnitComponent(
            imageUrl = url,
            modifier = Modifier
                .size(64.dp)
                .clip(MaterialTheme.appShapes.thumbnail)
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleBlock(
                text = payment.getEvent()?.name ?: payment.getPrepaymentEvent()?.name ?: "",
                style = BdsTypography.bodyMDefault,
                maxLines = 2
            )

            // This adds a 2dp gap between the title, which wraps to at most two lines, and the
            // hospital line.
            Spacer(Modifier.size(2.dp))

            DescriptionBlockComponent(
                payment.getEvent()?.hospitalName ?: payment.getPrepaymentEvent()?.hospitalName
                ?: "",
                style = BdsTypography.bodySDefault,
            )
        }
    }
}

@Composable
private fun Header(
    payment: Payment
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The purchasedAt text is shown exactly as received, for example "25.07.08" in the preview
        // sample. A null value yields an empty title, which keeps the detail link aligned to the
        // right.
        TitleBlock(
            text = payment.purchasedAt ?: "",
            style = BdsTypography.headingSDefault
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.payment_detail),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodySDefault
            )
            // The content description is null because the text beside the icon already gives the
            // label.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                tint = SemanticColorToken.Content.Neutral.subtle
            )
        }
    }
}

@Composable
fun PayListCellItemComponent(
    payment: Payment,
) {
    // The clickable modifier comes before padding, so taps on the 18dp side padding also count. If
    // getDetailAction() returns null, a tap does nothing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { payment.getDetailAction()?.invoke() }
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(payment = payment)

        // The 12dp spacing separates the event block from each option card. The bottom padding
        // closes the cell.
        Column(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            EventInfo(payment = payment)

            // Cards are ordered by the ordinal of optionStatus in ascending order, so statuses
            // declared earlier in their enum come first. Because sortedWith is stable, books with
            // the same status keep the order returned by getCouponBooks.
            payment.getCouponBooks()
                .sortedWith { option1, option2 ->
                    option1.optionStatus().ordinal compareTo option2.optionStatus().ordinal
                }
                .forEach { paymentOption ->
                    PaymentOptionCardComponent(option = paymentOption)
                }
        }
    }
}

@Composable
fun PaymentItemPreview() {
    // The sample fills only the event block, so EventInfo takes its getEvent() branch. The sample
    // also carries two payment options with different refund_status values.
    val jsonString = """
        {
                "id": 41,
                "type": "event_payment.cell",
                "purchased_at": "25.07.08",
                "scheme": "app://events/payments/41",
                "total_count": 2,
                "available_count": 2,
                "refund_count": 0,
                "used_count": 0,
                "expire_count": 0,
                "refund_scheme": "app://v6/detail/prepayment_events/payments/41/refund",
                "payment_options": {
                    "data": [
                        {
                            "name": "울쎄라 300샷",
                            "refund_status": 0,
                            "total_count": 1,
                            "option_count": 1
                        },
                        {
                            "name": "옵션명이 길어지는 경우 옵션명이 길어지는 경우 옵션명이 길어지는 경우",
                            "refund_status": 3,
                            "total_count": 5,
                            "refund_count": 2,
                            "scheme": "app://v6/detail/prepayment_events/payments/41/refund_info"
                        }
                    ]
                },
                "event": {
                    "data": {
                        "id": "18781",
                        "type": "event.cell.simple",
                        "scheme": "app://v6/detail/events/18781?event_activity=mypage_payments",
                        "hospital_name": "파트너테스트",
                        "region": "서울 사가정",
                        "image": "https://images.app.example/random_banner/Event_Detail_Sample.png"
                    }
                }
            }
    """
    // The !! throws if Gson returns null for the input. Malformed JSON makes fromJson itself
    // throw.
    val payment = GsonUtils.gson.fromJson(jsonString, Payment::class.java)!!
    PayListCellItemComponent(payment = payment)
}
