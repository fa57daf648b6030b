/*
 * Renders the payment result screen in Jetpack Compose from a PaymentResultViewModel UI state.
 * PaymentResultScreen collects the view model's state and passes it to PaymentResultContent, which
 * puts a top navigation bar, success-only bottom buttons and a scrollable body inside a Scaffold.
 * The body branches on the outcome: a success or failure header, an optional reservation, merchant
 * and purchase info, a price breakdown, and a refund notice for failed payments that used points
 * or a discount voucher. User actions go back up as callbacks. Button clicks log an event and open
 * a scheme through the view model, and copy confirmations become toasts.
 */
package com.ixverel.beautyplastic.activity.payment

import android.os.Build
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.ButtonChip
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.InfoRow
import com.ixverel.beautyplastic.compose.component.item.ResultStatusHeaderItemComponent
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.sectionHeaderItem
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.payment.PaymentPriceSection
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.reservation.Reservation
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellBadge
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButton
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButtonType
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellOption
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellTime
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.oldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.payment.PaymentResultViewModel
import navigation.openScheme
import icons.AppIcons
import com.ixverel.beautyplastic.R
import theme.appShapes

/**
 * Shows the purchase time and merchant UID under a section header. A chip copies the merchant UID
 * to the system clipboard, and onCopy receives a confirmation message to display.
 */
@Composable
private fun PaymentInfo(
    outcome: PaymentResultViewModel.UiState.Outcome,
    onCopy: (String) -> Unit,
) {
    // Read here because composition locals can only be accessed in a composable scope, not inside
    // the onClick lambda below.
    val clipboard = LocalClipboardManager.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
    ) {
        SectionHeaderBarItemComponent(
            model = SectionHeaderBarModel(
                title = stringResource(R.string.payment_info_title),
            ),
        )
        Spacer(modifier = Modifier.height(12.dp))
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            InfoRow(label = stringResource(R.string.payment_info_purchased_at), value = outcome.purchasedAt)
            InfoRow(label = stringResource(R.string.payment_info_merchant_uid), value = outcome.merchantUid) {
                ButtonChipUnitComponent(
                    text = stringResource(R.string.copy),
                    onClick = {
                        clipboard.setText(AnnotatedString(outcome.merchantUid))
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                            // Reached only on API 32 (S_V2) and below. Android 13 and later show
                            // their own system confirmation when text is copied, so no in-app
                            // message is sent there.
                            onCopy("복사되었습니다.")
                        }
                    },
                    type = ButtonChipColorType.COMMON_3,
                    size = ButtonChip.Size.SMALL,
                )
            }
        }
    }
}

/**
 * Picks the icon, color and title from the success flag alone. The description is shown as given,
 * so the caller decides whether it is a failure reason or a guidance message.
 */
@Composable
private fun PaymentResultStatus(
    success: Boolean,
    message: String,
) {
    ResultStatusHeaderItemComponent(
        iconRes = if (success) AppIcons.success else AppIcons.failure,
        color = if (success) SemanticColorToken.Content.Primary.default else SemanticColorToken.Content.Neutral.soft,
        title = stringResource(if (success) R.string.payment_result_success_title else R.string.payment_result_failure_title),
        description = message,
    )
}

/**
 * Stateless layout for the whole screen. Every action arrives as a callback with a no-op default,
 * so it can be composed without a view model. The scroll state is remembered here and handed down
 * to the body.
 */
@Composable
private fun PaymentResultContent(
    state: PaymentResultViewModel.UiState,
    onNavigationBackClick: () -> Unit = {},
    onInquiry: (String) -> Unit = {},
    onDetail: (String) -> Unit = {},
    onShowMessage: (String) -> Unit = {},
) {
    val scrollState = rememberScrollState()

    // The Scaffold's content padding is forwarded to the body, so scrolled content is inset by the
    // top and bottom bars.
    Scaffold(
        containerColor = SemanticColorToken.Container.Neutral.inverse,
        topBar = { PaymentResultTopBar(onNavigationBackClick) },
        bottomBar = {
            PaymentResultBottomButtons(
                outcome = state.result,
                onFirst = onInquiry,
                onSecond = onDetail,
            )
        },
        content = {
            PaymentResultBody(
                outcome = state.result,
                scrollState = scrollState,
                onShowMessage = onShowMessage,
                state = state,
                contentPadding = it,
            )
        },
    )
}

/**
 * Binds the view model to the stateless content. Each bottom button logs its own tracking event,
 * tagged with the payment id, before it asks the view model to open the scheme it was given.
 */
@Composable
fun PaymentResultScreen(
    viewModel: PaymentResultViewModel,
    onNavigationBackClick: () -> Unit,
) {
    // collectAsState observes the state flow, so each new UiState recomposes the content with the
    // latest values.
    PaymentResultContent(
        state = viewModel.uiState.collectAsState().value,
        onNavigationBackClick = onNavigationBackClick,
        onInquiry = { scheme ->
            EventTracker.logPaymentResultPrimaryButtonClick(viewModel.paymentId)
            viewModel.openScheme(scheme)
        },
        onDetail = { scheme ->
            EventTracker.logPaymentResultSecondaryButtonClick(viewModel.paymentId)
            viewModel.openScheme(scheme)
        },
        onShowMessage = { viewModel.showToast(it) },
    )
    viewModel.oldScreenSideEffect()
}

@Composable
private fun PaymentResultTopBar(onNavigationBackClick: () -> Unit) =
    NavigationBarComponent(
        title = stringResource(R.string.payment_result_title),
        modifier = Modifier.statusBarsPadding(),
        onBack = onNavigationBackClick,
    )

/**
 * Renders nothing unless the outcome is Success, so failed or not-yet-loaded results have no
 * bottom bar. The smart cast lets the click lambdas read the success-only schemes: the primary
 * button opens couponBookScheme and the text button opens paymentScheme.
 */
@Composable
private fun PaymentResultBottomButtons(
    outcome: PaymentResultViewModel.UiState.Outcome?,
    onFirst: (String) -> Unit,
    onSecond: (String) -> Unit,
) {
    if (outcome is PaymentResultViewModel.UiState.Outcome.Success) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 18.dp)
                .padding(top = 10.dp, bottom = 8.dp),
        ) {
            BottomButtonUnitComponent(
                onClick = { onFirst(outcome.couponBookScheme) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                text = stringResource(R.string.payment_result_primary_button),
                type = ButtonColorType.PLASTIC_SURGERY,
            )
            // Text-only secondary action. The clip comes before clickable, so the touch feedback
            // is bounded by the button shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clip(MaterialTheme.appShapes.button)
                    .clickable {
                        onSecond(outcome.paymentScheme)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.payment_result_secondary_button),
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.bodySDefault,
                )
            }
        }
    }
}

/**
 * Draws nothing while the outcome is null, which leaves only the top bar. Otherwise it stacks,
 * inside one vertical scroll: the status header and reservation, payment info, a divider, the
 * price breakdown and a failure-only refund notice.
 */
@Composable
private fun PaymentResultBody(
    outcome: PaymentResultViewModel.UiState.Outcome?,
    scrollState: ScrollState,
    onShowMessage: (String) -> Unit,
    state: PaymentResultViewModel.UiState,
    contentPadding: PaddingValues,
) {
    if (outcome != null) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .verticalScroll(scrollState),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 40.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A Failure shows its own message unchanged. For any other outcome the text
                // depends on isReserveLater: a success with isReserveLater true shows the
                // reservation message, and one with false shows the default message.
                val disclaimerMessage = when (outcome) {
                    is PaymentResultViewModel.UiState.Outcome.Failure -> outcome.message
                    else -> if (state.isReserveLater)
                        stringResource(R.string.payment_result_reservation_message)
                    else
                        stringResource(R.string.payment_result_default_message)
                }

                PaymentResultStatus(
                    success = outcome is PaymentResultViewModel.UiState.Outcome.Success,
                    message = disclaimerMessage,
                )

                // Present only when the state carries a reservation, which is rendered by calling
                // its ComposeModel function.
                state.reservation?.let {
                    it.ComposeModel()
                }
            }

            // The info section and its divider are skipped only when both fields are empty. With
            // merchantUid "A1" and an empty purchasedAt the section still shows, with an empty
            // purchase-time row.
            if (outcome.merchantUid.isNotEmpty() || outcome.purchasedAt.isNotEmpty()) {
                PaymentDivider()
                PaymentInfo(outcome, onShowMessage)
            }

            PaymentDivider()

            // Nullable discount fields default to 0, and every amount is converted to Long. For
            // example, price 30000, discountPrice null and point 2000 give originalPrice 30000,
            // discountPrice 0 and couponDiscount 2000, because point feeds couponDiscount. Only
            // options whose max quantity exceeds 1 are passed as multiple-voucher options.
            state.paymentAmount?.let { amount ->
                PaymentPriceSection(
                    originalPrice = amount.price.toLong(),
                    discountPrice = (amount.discountPrice ?: 0).toLong(),
                    couponDiscount = (amount.point ?: 0).toLong(),
                    voucherDiscount = (amount.discountVoucherAmount ?: 0).toLong(),
                    totalPrice = amount.totalPrice.toLong(),
                    multipleVoucherOptions = state.paymentOptions.filter { it.getMaxQuantity() > 1 },
                    terms = state.refundGuideTerms,
                )
            }

            val paymentAmount = state.paymentAmount
            // A missing amount or a null field counts as 0, so each flag is true only for a
            // positive value.
            val hasDiscountVoucher = (paymentAmount?.discountVoucherAmount ?: 0) > 0
            val hasPoint = (paymentAmount?.point ?: 0) > 0
            // The refund notice appears only for a failed payment that used a discount voucher or
            // points. For example, a Failure with point 1500 and no voucher shows it, while a
            // Success with the same amounts does not.
            if (outcome is PaymentResultViewModel.UiState.Outcome.Failure && (hasDiscountVoucher || hasPoint)) {
                Spacer(modifier = Modifier.size(24.dp))
                PointRefundDescription(outcome.terms)
            }
        }
    }
}

/**
 * Explains point and voucher refunds on a fixed light-gray background. The header's title and
 * padding size are set on a new SectionHeader before it is passed in.
 */
@Composable
private fun PointRefundDescription(terms: List<String>) {
    Column(
        modifier = Modifier
            .background(color = Color(0xFFF1F1F4)),
    ) {
        sectionHeaderItem(
            sectionHeader = SectionHeader().apply {
                title = stringResource(R.string.point_refund_title)
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            },
        )
        // Terms are shown one per line. When the joined text is empty (an empty list, or one blank
        // entry), a two-bullet default notice built from string resources is used instead, and
        // trimIndent strips the raw string's common indentation.
        Text(
            text = terms.joinToString("\n").ifEmpty {
                """
                ∙ ${stringResource(R.string.point_refund_notice_first)}
                ∙ ${stringResource(R.string.point_refund_notice_second)}
                """.trimIndent()
            },
            modifier = Modifier.padding(horizontal = 18.dp),
            color = Color(0xFF7E7F8F),
            style = BdsTypography.captionSDefault,
        )
        Spacer(modifier = Modifier.size(20.dp))
    }
}

/**
 * A full-width 8dp band in the bright neutral container color, used between body sections.
 */
@Composable
private fun PaymentDivider() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .background(color = SemanticColorToken.Container.Neutral.bright),
    )
}
