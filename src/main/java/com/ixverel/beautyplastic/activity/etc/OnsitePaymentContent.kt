/*
 * Renders the body of the on-site payment screen: a discount banner, an amount field, a validation
 * message, a voucher summary card and a pay button. The constructor captures one UiState snapshot,
 * the view model, the optional voucher and the displayed price, and invoke builds the layout from
 * them. Input leaves through the field's onChange into model.updatePaymentCost, and new state
 * reaches the screen only as a new instance of this class. Each visible part asks
 * model.isValidPaymentCost about state.paymentCost on its own, so the message, card, button label
 * and enabled flag switch together.
 */
package com.ixverel.beautyplastic.activity.etc

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.borderWithPadding
import com.ixverel.beautyplastic.compose.component.item.TextBannerItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.etc.OnsitePaymentViewModel

/**
 * Holds every input as a fixed constructor value instead of reading state during composition, so a
 * changed UiState, price or voucher shows up only when the caller builds a new instance. The price
 * value is what the field and the card display, while state.paymentCost drives every validity
 * check.
 */
internal class OnsitePaymentContent(
    private val focusManager: FocusManager,
    private val model: OnsitePaymentViewModel,
    private val voucher: DiscountVoucher?,
    private val state: OnsitePaymentViewModel.UiState,
    private val activity: OnsitePaymentActivity,
    private val price: Long,
    private val requester: FocusRequester
) {
    /**
     * As an operator invoke, the instance is called like a composable function with the scaffold's
     * padding. The padding is applied after pointerInput, so the tap area also covers the padded
     * edges.
     */
    @Composable
    operator fun invoke(
        contentPadding: PaddingValues
    ) {
        // The fillMaxSize modifier gives the column a bounded height, which the weighted spacer
        // above the button needs to push the button to the bottom.
        Column(
            modifier = Modifier
                // tapping outside a field clears the focus
                .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) }
                .padding(contentPadding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The banner appears only when the view model has a banner voucher. Its text switches
            // to the applied message when the selected voucher's discountAmount equals the
            // banner's, so any voucher with the same amount counts as the maximum discount.
            model.bannerDiscountVoucher?.let { banner ->
                TextBannerItemComponent(
                    text =
                    if (voucher?.discountAmount == model.bannerDiscountVoucher?.discountAmount) "최대 할인 적용중"
                    else "지금 ${StringUtil.toWon(banner.minimumPurchaseAmount)} 결제 시 최대 ${StringUtil.toDiscountVoucherPriceString(banner.discountAmount)} 할인",
                    iconRes = R.drawable.icon_coupon_sm,
                    iconColor = MaterialTheme.babiColorScheme.containerSkinTreatment9
                )
            }

            Spacer(Modifier.height(16.dp))

            Box(
                modifier = Modifier
                    .padding(horizontal = 18.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // This value is read once, so the onChange lambda compares against the cost this
                // composition was built with. An unchanged value is not sent back, which avoids a
                // redundant update when the field reports the same number again.
                val paymentCost = state.paymentCost
                // The filter drops every non-digit character before onChange sees the text, so
                // pasted separators or signs never reach updatePaymentCost. The price turns to the
                // error colour whenever state.paymentCost fails validation.
                activity.OnsitePriceInputUnitComponent(
                    price = price,
                    text = "금액을 입력해주세요",
                    priceColor = if (model.isValidPaymentCost(state.paymentCost)) MaterialTheme.babiColorScheme.labelCommon9
                    else MaterialTheme.babiColorScheme.labelError,
                    requester = requester,
                    onChange = { cost ->
                        if (cost != paymentCost) model.updatePaymentCost(cost, state)
                    },
                    filter = { it.filter(Char::isDigit) }
                )
            }

            // Zero is excluded, so an empty or cleared field shows no error, while any other
            // rejected amount shows the range message under the field.
            if (!model.isValidPaymentCost(state.paymentCost) && state.paymentCost != 0L) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    modifier = Modifier.padding(horizontal = 18.dp),
                    text = "최소 100원 이상, 최대 1억원 미만까지 결제 가능합니다.",
                    style = MaterialTheme.babiTypography.body2,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.babiColorScheme.labelError
                )
            }

            Spacer(Modifier.height(12.dp))

            // The breakdown card needs both a valid amount and a selected voucher. Without a
            // voucher nothing is shown here, and the button shows the plain amount instead.
            if (model.isValidPaymentCost(state.paymentCost) && voucher != null) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 18.dp)
                        .fillMaxWidth()
                        .borderWithPadding(
                            width = 1.dp,
                            color = MaterialTheme.babiColorScheme.dividerCommon1,
                            shape = MaterialTheme.babiShape.medium
                        )
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = "입력한 금액",
                            style = MaterialTheme.babiTypography.title4,
                            fontWeight = FontWeight.Medium,
                            color = MaterialTheme.babiColorScheme.labelCommon9
                        )

                        Text(
                            text = StringUtil.toWon(price),
                            style = MaterialTheme.babiTypography.title4,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.babiColorScheme.labelCommon9
                        )
                    }

                    Spacer(Modifier.height(4.dp))

                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.icon_coupon_sm),
                                contentDescription = null,
                                tint = MaterialTheme.babiColorScheme.iconSkinTreatment9
                            )
                            Text(
                                text = "할인권 적용",
                                style = MaterialTheme.babiTypography.title4,
                                fontWeight = FontWeight.Medium,
                                color = MaterialTheme.babiColorScheme.labelCommon9
                            )
                        }

                        // The discount is shown with a leading minus. For example, a discount of
                        // 5000 renders as "-" followed by StringUtil.toWon(5000).
                        Text(
                            text = "-" + StringUtil.toWon(voucher.discountAmount),
                            style = MaterialTheme.babiTypography.title4,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.babiColorScheme.labelSkinTreatment9
                        )
                    }

                    Spacer(Modifier.height(6.dp))

                    HorizontalDividerUnitComponent()

                    Spacer(Modifier.height(6.dp))

                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = "예상 결제 금액",
                            style = MaterialTheme.babiTypography.title3,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.babiColorScheme.labelCommon9
                        )
                        // The expected amount subtracts the voucher from price, not from
                        // state.paymentCost. For a price of 50000 and a discount of 5000, it shows
                        // StringUtil.toWon(45000).
                        Text(
                            modifier = Modifier,
                            text = StringUtil.toWon(price - voucher.discountAmount),
                            style = MaterialTheme.babiTypography.header3,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.babiColorScheme.labelSkinTreatment9
                        )
                    }
                }
            }

            // This spacer takes all remaining height in the column, so the button stays at the
            // bottom whether or not the card and the error message are shown.
            Spacer(Modifier.weight(1f))
            // The label covers three cases. A valid amount without a voucher shows the amount
            // followed by the pay word. A valid amount with a voucher shows the discount followed
            // by the receive-discount phrase. An invalid amount shows the pay word alone. The same
            // validity check feeds enabled. Each click passes the captured state, model and
            // voucher to activity.requestPayment.
            BottomButtonUnitComponent(
                onClick = { activity.requestPayment(state, model, voucher) },
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 10.dp)
                    .height(52.dp)
                    .fillMaxWidth(),
                text =
                    (if (model.isValidPaymentCost(state.paymentCost))
                        if (voucher == null) "${StringUtil.toWon(state.paymentCost)} " else "${StringUtil.toWon(voucher.discountAmount)} 할인 받고 "
                    else "") + "결제하기",
                type = ButtonColorType.PLASTIC_SURGERY,
                enabled = model.isValidPaymentCost(state.paymentCost)
            )
        }
    }
}
