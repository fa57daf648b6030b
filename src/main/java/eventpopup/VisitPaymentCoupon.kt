/*
 * Draws a full-width pink coupon card with a coupon icon beside the price shown as a discount
 * label, and a caption string resource below it. The price is grouped with thousands separators
 * before display, and the preview renders it with 5,000.
 */
package eventpopup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import theme.AppTheme
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import java.text.DecimalFormat
import java.text.NumberFormat
import app.resources3.DrawableRes
import app.resources3.ResourceIds2
import theme.shape

@Composable
fun VisitPaymentCoupon(price: Long) {
    // The border and background share the medium shape so the fill stays inside the outlined
    // corners; padding is only vertical, so the content has no horizontal inset from the card's
    // edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Pink.subtle,
                shape = AppTheme.shape.medium
            )
            .background(SemanticColorToken.Background.Pink.soft, shape = AppTheme.shape.medium)
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Groups digits in threes with no fraction digits, so 5000 becomes "5,000" and 1234567
        // becomes "1,234,567".
        val formatter: NumberFormat = DecimalFormat("#,###")
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Icon(
                painter = painterResource(DrawableRes.ic_coupon),
                contentDescription = "TODO",
                tint = SemanticColorToken.Content.Pink.default,
            )
            // The suffix after the formatted price is a fixed literal, not a string resource like
            // the caption below.
            Text(
                "${formatter.format(price)}원 할인권",
                color = SemanticColorToken.Content.Pink.default,
                style = BdsTypography.headingSDefault
            )
        }
        Text(
            stringResource(ResourceIds2.coupon_caption),
            color = SemanticColorToken.Content.Pink.default,
            style = BdsTypography.captionSDefault
        )
    }
}

@Composable
@Preview
fun VisitPaymentCouponPreview() {
    VisitPaymentCoupon(5_000L)
}
