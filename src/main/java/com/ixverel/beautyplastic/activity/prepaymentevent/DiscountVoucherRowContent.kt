/*
 * Composable row that shows a discount voucher icon next to one sentence built from two prices. In
 * that sentence, minPrice is the payment threshold and maxPrice is the discount amount. Both are
 * formatted by StringUtil.toDiscountVoucherPriceString. Callers build the object with both prices
 * and invoke it inside a composition to emit the row.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.utils.StringUtil

internal class DiscountVoucherRowContent(
    private val minPrice: Int,
    private val maxPrice: Int,
) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The content description repeats the visible sentence word for word, so screen
            // readers announce the same threshold and discount wording.
            Icon(
                painterResource(R.drawable.ic_discount_voucher),
                contentDescription = "${StringUtil.toDiscountVoucherPriceString(minPrice)} 이상 결제 시 ${StringUtil.toDiscountVoucherPriceString(maxPrice)} 할인",
                tint = MaterialTheme.babiColorScheme.iconCommon1,
            )
            Text(
                "${StringUtil.toDiscountVoucherPriceString(minPrice)} 이상 결제 시 ${StringUtil.toDiscountVoucherPriceString(maxPrice)} 할인",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.babiColorScheme.labelCommon1,
                style = MaterialTheme.babiTypography.title3,
            )
        }
    }
}
