/*
 * Lays out one full-width row holding a label and the event's coupon price. Both texts share the
 * primary content color and the same strong caption style.
 */
package coupon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.utils.FormatUtils
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * The coupon price of an event under the ask form: its label and the price in won.
 */
@Composable
fun CouponBanner(couponPrice: Long) {
    // The row has 18dp side padding and 8dp vertical padding. The two texts are 4dp apart and
    // centered vertically on each other.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label text comes from a string resource, so it follows the device locale.
        Text(
            stringResource(R.string.event_coupon_price_label),
            color = SemanticColorToken.Content.Primary.default,
            style = BdsTypography.captionXsStrong,
        )
        // couponPrice is shown only as FormatUtils.formatWon renders it. Zero or negative amounts
        // are not checked here.
        Text(
            FormatUtils.formatWon(couponPrice),
            color = SemanticColorToken.Content.Primary.default,
            style = BdsTypography.captionXsStrong,
        )
    }
}
