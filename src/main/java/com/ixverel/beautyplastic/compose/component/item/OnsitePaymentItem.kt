/*
 * Renders one onsite payment as a card with three parts from top to bottom: a header row with the
 * date and an order-detail link, a content row with a small thumbnail, the hospital name and the
 * price, and a full-width button. Every part reads from the same OnsitePaymentGettable. That
 * object is also passed where ImageThumbnailSmallBlockComponent and PriceBlock expect their own
 * types, so it serves as the thumbnail source and as a PaymentGettable. The composables hold no
 * state. Navigation is left to the object's handlers: the button calls hospitalDetailHandler and
 * the header link calls the handler returned by GetModelDetailHandler.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.PaymentGettable
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.prepaymentevent.OnsitePaymentGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.TestOnsitePaymentGettable
import com.ixverel.beautyplastic.utils.StringUtil

/**
 * The order of children in this Column sets the card layout, and the 16dp spacer keeps the button
 * apart from the content row.
 */
@Composable
fun OnsitePaymentItemComponent(onsitePayment: OnsitePaymentGettable) {
    Column {
        Title(onsitePayment)
        Content(onsitePayment)
        Spacer(modifier = Modifier.height(16.dp))
        // The onClick lambda reads hospitalDetailHandler when the button is clicked, not when the
        // card is composed.
        BottomButtonUnitComponent(
            onClick = { onsitePayment.hospitalDetailHandler.invoke() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .height(52.dp),
            text = "병원 정보 보기",
            enabled = true,
            type = ButtonColorType.PLASTIC_SURGERY
        )
    }
}

/**
 * Uses TestOnsitePaymentGettable as sample data, so the card renders in the IDE preview without
 * real payment data.
 */
@Composable
@Preview(showBackground = true)
fun OnsitePaymentItemPreview() {
    OnsitePaymentItemComponent(onsitePayment = TestOnsitePaymentGettable())
}

@Composable
private fun Title(payment: OnsitePaymentGettable) {
    // SpaceBetween pushes the date to the start of the full-width row and the order-detail link to
    // its end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = payment.GetDateTime(),
            color = MaterialTheme.babiColorScheme.labelCommon9,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.babiTypography.header4
        )
        // Only this text is clickable, and it calls GetModelDetailHandler() on each click, so the
        // handler is fetched at click time.
        Text(
            text = "주문 상세 >",
            modifier = Modifier.clickable { payment.GetModelDetailHandler().invoke() },
            color = MaterialTheme.babiColorScheme.labelCommon5,
            style = MaterialTheme.babiTypography.title3
        )
    }
}

@Composable
private fun Content(payment: OnsitePaymentGettable) {
    // spacedBy(10.dp) keeps a fixed gap between the thumbnail and the text column, and
    // CenterVertically centres the thumbnail against the two stacked text lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The whole payment object is passed as the thumbnail source.
        ImageThumbnailSmallBlockComponent(imageThumbnailGettable = payment)
        Column {
            Text(
                text = payment.GetHospitalName(),
                color = MaterialTheme.babiColorScheme.labelCommon9,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.babiTypography.title2,
            )
            PriceBlock(payment)
        }
    }
}

/**
 * Depends only on the payment status and price of the broader PaymentGettable. It lays out a
 * label, the price and, for refunds only, a refunded notice in one row with 4dp gaps.
 */
@Composable
private fun PriceBlock(payment: PaymentGettable) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.payment_amount),
            color = MaterialTheme.babiColorScheme.labelCommon7,
            style = MaterialTheme.babiTypography.title4,
        )
        // Refunded prices are shown struck through
        val priceTextStyle = if (payment.GetPaymentStatus() == PaymentGettable.PaymentStatus.REFUND) {
            // plus merges the two styles, keeping every title4 setting and adding only the
            // line-through decoration.
            MaterialTheme.babiTypography.title4.plus(
                TextStyle(
                    textDecoration = TextDecoration.LineThrough
                )
            )
        } else {
            MaterialTheme.babiTypography.title4
        }
        Text(
            text = StringUtil.toPriceString(payment.GetPaymentPrice()),
            color = MaterialTheme.babiColorScheme.labelCommon9,
            style = priceTextStyle
        )
        // The status is checked again to add the refunded notice after the struck-through price.
        // For any other status the row ends at the price.
        if (payment.GetPaymentStatus() == PaymentGettable.PaymentStatus.REFUND) {
            Text(
                text = stringResource(R.string.status_refunded),
                color = MaterialTheme.babiColorScheme.labelNotification,
                style = MaterialTheme.babiTypography.title4
            )
        }
    }
}
