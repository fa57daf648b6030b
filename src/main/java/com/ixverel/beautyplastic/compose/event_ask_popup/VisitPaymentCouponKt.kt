/*
 * Renders a discount-voucher card: a full-width, rounded, outlined box with a row holding a
 * voucher icon and the price as a digit-grouped number, and below it a notice text from resources.
 * The price is the only input and is only displayed, never changed; the preview renders the card
 * with 5000.
 */
package com.ixverel.beautyplastic.compose.event_ask_popup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import java.text.DecimalFormat
import java.text.NumberFormat

@Composable
fun VisitPaymentCoupon(
    price: Long
) {
    // Border and background use the same medium shape, so the fill follows the outline. Padding
    // comes after both in the modifier chain, so the 10dp vertical space sits inside the border.
    // The two content lines are 4dp apart and centred horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = MaterialTheme.babiColorScheme.outlineSkinTreatment1,
                shape = MaterialTheme.babiShape.medium
            )
            .background(
                color = MaterialTheme.babiColorScheme.bgSkinTreatment1,
                shape = MaterialTheme.babiShape.medium
            )
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The pattern groups digits in threes with no fraction part and uses the default locale's
        // grouping symbol; for example, 1234567 becomes 1,234,567.
        val numberFormat: NumberFormat = DecimalFormat("#,###")

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_discount_voucher),
                contentDescription = "TODO",
                tint = MaterialTheme.babiColorScheme.iconSkinTreatment9
            )
            // With price 5000 this reads "5,000원 할인권".
            Text(
                text = "${numberFormat.format(price)}원 할인권",
                color = MaterialTheme.babiColorScheme.labelSkinTreatment9,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.babiTypography.price2
            )
        }
        Text(
            text = stringResource(id = R.string.visit_payment_coupon_notice),
            color = MaterialTheme.babiColorScheme.labelSkinTreatment9,
            style = MaterialTheme.babiTypography.body4
        )
    }
}

@Preview
@Composable
fun VisitPaymentCouponPreview() {
    VisitPaymentCoupon(5000L)
}
