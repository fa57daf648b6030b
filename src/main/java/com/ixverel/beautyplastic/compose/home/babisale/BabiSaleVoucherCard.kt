/*
 * Renders one voucher as a bordered card: a fixed-width column with the discount label and the
 * minimum-purchase line, followed by a round button chosen by voucher.isIssued. A voucher that is
 * not yet issued gets a clickable button that calls onIssueClick. An issued voucher gets a badge
 * that cannot be clicked, and its text column is faded to 70% opacity.
 */
package com.ixverel.beautyplastic.compose.home.babisale

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.babisale.BabiSaleVoucher

import app.resources2.ResourcePrimary
import com.ixverel.beautyplastic.R
import theme.appShapes

@Composable
fun BabiSaleVoucherCard(
    voucher: BabiSaleVoucher,
    onIssueClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Background and border share appShapes.card, so the fill and the outline follow the same
    // corners; end padding is 12.dp against 16.dp at the start.
    Row(
        modifier = modifier
            .background(SemanticColorToken.Container.Neutral.inverse, MaterialTheme.appShapes.card)
            .border(1.dp, SemanticColorToken.Outline.Neutral.subtle, MaterialTheme.appShapes.card)
            .padding(
                start = 16.dp,
                top = 14.dp,
                end = 12.dp,
                bottom = 14.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 발급 완료된 쿠폰은 흐리게 표시
        Column(
            modifier = Modifier
                .width(CARD_WIDTH)
                .alpha(if (voucher.isIssued) SOLD_OUT_ALPHA else 1f),
        ) {
            // This label groups digits with FormatUtils.formatThousands, while the line below uses
            // formatKoreanUnits, so the two amounts appear in different styles.
            Text(
                text = BabiSaleTimeFormatter.formatAmountLabel(context, voucher.discountAmount),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.titleSDefault,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = stringResource(
                    R.string.timesale_card_format_way,
                    BabiSaleTimeFormatter.formatAmount(voucher.minimumPurchaseAmount),
                ),
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.captionXxsDefault,
            )
        }
        // Unless the caller's modifier sizes the card, the row wraps its content: 16 + 96 + 4 + 28
        // + 12 = 156.dp wide.
        Spacer(Modifier.width(4.dp))
        if (voucher.isIssued) IssuedCircleButton()
        else IssuableCircleButton(onClick = onIssueClick)
    }
}

/**
 * Applied only to the text column, not to the issued badge.
 */
private const val SOLD_OUT_ALPHA = 0.7f

@Composable
private fun IssuableCircleButton(
    onClick: () -> Unit,
) {
    // clickable comes before background and padding, so the whole 28.dp box takes the tap, not
    // only the padded icon area.
    Box(
        modifier = Modifier
            .size(28.dp)
            .clickable(onClick = onClick)
            .background(SemanticColorToken.Container.Primary.default, MaterialTheme.appShapes.circle)
            .padding(6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(ResourcePrimary.issueIcon),
            contentDescription = stringResource(R.string.voucher_issue_label),
            tint = SemanticColorToken.Container.Neutral.inverse,
        )
    }
}

@Composable
private fun IssuedCircleButton() {
    // This is the same 28.dp circle as the issuable button but without clickable and with a null
    // content description, so the issued state offers no action.
    Box(
        modifier = Modifier
            .size(28.dp)
            .background(SemanticColorToken.Container.Neutral.subtle, MaterialTheme.appShapes.circle)
            .padding(6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(ResourcePrimary.issuedIcon),
            contentDescription = null,
            tint = SemanticColorToken.Container.Neutral.inverse,
        )
    }
}

private val CARD_WIDTH = 96.dp
