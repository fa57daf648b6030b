/*
 * Renders the payment section of a screen: a titled header, buttons for each entry in
 * uiState.paymentPGs, a "use next time" checkbox and a clickable cash receipt row. It holds no
 * state of its own. Everything it shows is read from uiState, and each tap is passed up through
 * onPgSelected, onNextTimeChanged or onUserAction. The first payment entry gets a full-width
 * button, and the rest are laid out two per row.
 */
package com.ixverel.beautyplastic.compose.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.sectionHeaderItem
import com.ixverel.beautyplastic.compose.etc.CustomCheckbox
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentPGGettable
import com.ixverel.beautyplastic.viewmodel.payment.PaymentViewModel

import icons.IconRes
import com.ixverel.beautyplastic.R
import theme.appShapes

/**
 * Every parameter has a default, so the composable can be called with no arguments; taps then do
 * nothing and the empty default UiState is shown.
 */
@Composable
internal fun PaymentMethod(
    uiState: PaymentViewModel.UiState = PaymentViewModel.UiState(),
    onUserAction: (String) -> Unit = {},
    onPgSelected: (PaymentPGGettable) -> Unit = {},
    onNextTimeChanged: (Boolean) -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = SemanticColorToken.Background.Neutral.default)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // apply is inline, so the composable stringResource call is allowed inside its lambda. A
        // new SectionHeader is built on each recomposition.
        sectionHeaderItem(
            SectionHeader().apply {
                title = stringResource(R.string.payment_method_title)
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )

        // The 12dp spacing here separates the block of payment buttons from the checkbox row below
        // it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .padding(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // 첫 번째 결제수단은 한 줄 전체 폭으로 표시
                uiState.paymentPGs.getOrNull(0)
                    ?.let {
                        // getOrNull(0) means an empty paymentPGs list draws no buttons and does
                        // not throw; drop(1) below then yields an empty list as well.
                        PaymentMethodButton(
                            gettable = it,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                onPgSelected(it)
                            },
                        )
                    }
                // 결제수단 버튼 목록
                uiState.paymentPGs.drop(1).chunked(2).onEach { groupItem ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Each button gets weight 1f, so the two buttons in a pair split the row
                        // width equally after the 8dp gap.
                        groupItem.onEach { item ->
                            PaymentMethodButton(
                                modifier = Modifier.weight(1f),
                                gettable = item,
                                onClick = {
                                    onPgSelected(item)
                                },
                            )
                        }

                        // Example with 4 entries: the first is full width, and the remaining 3 are
                        // chunked into [b, c] and [d]. The Spacer fills the other half of d's row,
                        // so d keeps the same width as the buttons above instead of stretching
                        // across the whole row.
                        if (groupItem.size == 1) {
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }

            // The checkbox's checked value is read from uiState.isUsePaymentPGNextTime, and every
            // change is forwarded unchanged to onNextTimeChanged.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CustomCheckbox(
                    checked = uiState.isUsePaymentPGNextTime,
                    onCheckedChange = { onNextTimeChanged(it) },
                    size = 16.dp,
                    uncheckedColor = SemanticColorToken.Container.Neutral.default,
                    checkedColor = SemanticColorToken.Container.Neutral.inverse,
                    checkColor = SemanticColorToken.Content.Neutral.inverse,
                )
                Text(
                    text = stringResource(R.string.payment_method_use_next_time),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySStrong,
                )
            }
        }

        // Fixed 16dp gap between the payment method block and the cash receipt row.
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )

        // Modifier order matters here. The outer 18dp padding comes first, so it stays outside the
        // box. clip comes before background and clickable, so the fill and the touch ripple follow
        // the rounded shape. The inner padding comes last, so it lies inside the clickable area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .clip(shape = MaterialTheme.appShapes.rounded)
                .background(color = SemanticColorToken.Container.Neutral.bright)
                .border(
                    width = 1.dp,
                    color = SemanticColorToken.Outline.Neutral.soft,
                    shape = MaterialTheme.appShapes.rounded
                )
                .clickable {
                    // Passes uiState.cashReceiptUrl to onUserAction as it stands, including when
                    // it is empty.
                    onUserAction(uiState.cashReceiptUrl)
                }
                .padding(
                    horizontal = 18.dp,
                    vertical = 16.dp,
                ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative (contentDescription is null), so accessibility services rely
            // on the Text that follows.
            Image(
                painter = painterResource(id = R.drawable.ic_receipt_loup200_24dp),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp),
            )
            // weight(1f) lets the label take the remaining width, which pushes the chevron to the
            // end of the row.
            Text(
                text = stringResource(R.string.payment_cash_receipt),
                modifier = Modifier
                    .weight(1f),
                color = SemanticColorToken.Content.Neutral.alter,
                style = BdsTypography.bodyMStrong,
            )
            // The chevron is drawn at 16dp from a 24dp icon resource and is tinted with the subtle
            // content color.
            Icon(
                painter = painterResource(id = IconRes.icChevronRightOutline24dp),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp),
                tint = SemanticColorToken.Content.Neutral.subtle,
            )
        }
    }
}
