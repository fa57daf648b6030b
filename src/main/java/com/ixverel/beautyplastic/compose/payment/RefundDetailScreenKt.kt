/*
 * Renders a read-only refund detail screen from the UiState of a RefundDetailViewModel.
 * RefundDetailScreen collects the view model's state and hands it, with view model callbacks, to
 * Content. Content stacks the sections in one scrolling column: purchased options, refund reason,
 * the payment price breakdown, refund amounts, optional discount voucher and point sections, and
 * then either legacy or fetched terms. Apart from the scroll position and the expanded flag in
 * Terms, every value shown comes from UiState. A private sample builder and a preview feed Content
 * a state with one fully refunded option.
 */
package com.ixverel.beautyplastic.compose.payment

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.PaymentEventOptionsSection
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.sectionHeaderItem
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.RefundDetailViewModel
import com.ixverel.beautyplastic.R
import components.BackTopBar
import components.ReadOnlyTextBox
import theme.AppTheme

// Sample option used by the preview.
private fun paymentOption(
    name: String,
    optionCount: Int,
    refundStatus: PaymentOption.RefundStatus,
    refundCount: Int = optionCount
): PaymentOption {
    // With optionCount 2 the list price is 1,000,000 and the sale price is 840,000, so
    // discountPrice is 160,000 and unitPrice is 500,000. The fixed discountRate of 16 matches the
    // 420,000 to 500,000 ratio per unit. The products are Int, so the sample relies on small
    // counts.
    val originalPrice = 500000 * optionCount
    val salePrice = optionCount * 420000
    // refundCount defaults to optionCount, so availableCount is 0 and the whole option reads as
    // refunded unless a smaller count is passed.
    return PaymentOption(
        refundStatus = refundStatus,
        name = name,
        discountRate = 16,
        beforePrice = originalPrice,
        discountPrice = originalPrice - salePrice,
        paymentPrice = salePrice,
        discountedPrice = salePrice,
        discountVoucherDiscountAmount = 0,
        pointDiscountAmount = 0,
        totalCount = optionCount,
        refundCount = refundCount,
        refundedAt = null,
        treatmentsTotalCount = null,
        wrapperPaymentTreatments = null,
        availablePurchase = true,
        optionType = PaymentOption.OptionType.DEFAULT,
        optionCount = optionCount,
        thumbnailImage = null,
        unitPrice = originalPrice / optionCount,
        usedCount = 0,
        availableCount = optionCount - refundCount,
        refundable = false,
        usedOptionUnitPrice = null,
        customerChargePrice = 0,
        expectedRefundPrice = salePrice,
    )
}

/**
 * Screen entry point. The top bar's back arrow only invokes onFinished, so the caller decides how
 * the screen closes. The Scaffold's content padding is applied to the Surface so the body does not
 * sit under the top bar.
 */
@Composable
fun RefundDetailScreen(viewModel: RefundDetailViewModel, onFinished: () -> Unit) {
    // collectAsState with no initial value is only defined for StateFlow. The current value is
    // drawn at once, and each new emission recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            BackTopBar(
                stringResource(R.string.refund_detail_title),
                Modifier.statusBarsPadding(),
                onBackClick = onFinished
            )
        }
    ) { contentPadding ->
        Surface(
            Modifier
                .fillMaxSize()
                .padding(contentPadding)
        ) {
            // fetchTerms is the retry action for the terms placeholder. openWebView receives the
            // link string from a clicked terms block.
            Content(uiState, viewModel::push, viewModel::openWebView, viewModel::fetchTerms)
        }
    }
}

/**
 * Lays out every section top to bottom inside one vertical scroll. The 8dp spacers separate the
 * white section cards against the bright background.
 */
@Composable
private fun Content(
    state: RefundDetailViewModel.UiState,
    onPush: (String) -> Unit,
    onTermsLinkClicked: (String) -> Unit,
    onRetryTerms: () -> Unit
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(SemanticColorToken.Container.Neutral.bright)
            .verticalScroll(rememberScrollState())
    ) {
        // The summary section is shown when either the event or payment options exist. A null
        // event can still reach the section when options are present.
        if (state.eventGettable != null || state.paymentOptions.isNotEmpty()) {
            // Passing false keeps the options list display-only, so the refunded options cannot be
            // picked here.
            PaymentEventOptionsSection(state.eventGettable, state.paymentOptions, isSelectable = false)
            Spacer(Modifier.height(8.dp))
        }
        RefundReasonInfo(state)
        Spacer(Modifier.height(8.dp))
        // The amounts are widened to Long for PaymentPriceSection. RefundPriceSection below takes
        // refundFullPrice without a conversion.
        PaymentPriceSection(
            state.originalPrice.toLong(),
            state.discountAmount.toLong(),
            state.pointAmount.toLong(),
            state.discountVoucherAmount.toLong(),
            state.refundFullPrice.toLong(),
            state.multipleOptionsWithPoints,
            Modifier.background(SemanticColorToken.Container.Neutral.inverse),
        )
        Spacer(Modifier.height(8.dp))
        RefundPriceSection(
            state.refundFullPrice,
            state.usedPaymentOptions,
            state.expectedRefundPrice,
            state.multipleOptionsWithPoints,
            Modifier.background(SemanticColorToken.Container.Neutral.inverse),
        )
        // Shown when either the used or the refunded voucher amount is positive. Because a spacer
        // sits on both sides, showing both optional sections puts 8dp after RefundPriceSection,
        // 16dp between voucher and points, and 8dp before the terms. Showing neither leaves the
        // terms directly under RefundPriceSection.
        if (state.discountVoucherAmount > 0 || state.refundedDiscountVoucherAmount > 0) {
            Spacer(Modifier.height(8.dp))
            RefundDiscountVoucherInfo(state)
            Spacer(Modifier.height(8.dp))
        }
        if (state.pointAmount > 0 || state.refundedPointAmount > 0) {
            Spacer(Modifier.height(8.dp))
            RefundPointInfo(state)
            Spacer(Modifier.height(8.dp))
        }
        // The flag chooses between a static list of legacy term strings and the fetched terms
        // document, which may still be loading or missing.
        if (state.isLegacyTerms) {
            LegacyTerms(state.legacyTerms)
        } else {
            Terms(state, onTermsLinkClicked, onRetryTerms)
        }
        // Bottom gap so the last section does not end flush with the scroll edge.
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * The header is always drawn. Each of the two rows appears only when its amount is above zero.
 * Content calls this only when at least one amount is positive, so the header is never shown alone
 * from there. The used-amount label uses the subtle colour, and the refunded label uses the
 * default colour.
 */
@Composable
private fun RefundDiscountVoucherInfo(state: RefundDetailViewModel.UiState) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
    ) {
        SectionHeader().apply {
            title = stringResource(R.string.refund_discount_voucher_title)
            setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
        }.sectionHeaderItem()
        if (state.discountVoucherAmount > 0) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.refund_discount_voucher_amount_label),
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.bodySDefault
                )
                Text(
                    text = FormatUtils.formatWonAmount(state.discountVoucherAmount),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodyMDefault
                )
            }
        }
        if (state.refundedDiscountVoucherAmount > 0) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.refund_discount_voucher_refunded_label),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySDefault
                )
                Text(
                    text = FormatUtils.formatWonAmount(state.refundedDiscountVoucherAmount),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodyMDefault
                )
            }
        }
    }
}

/**
 * The label column is fixed at 80dp, so values line up across rows, and long labels wrap inside
 * that width. The value takes all remaining width through weight.
 */
@Composable
private fun RefundInfoRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            modifier = Modifier.width(80.dp),
            text = label,
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.bodySStrong
        )
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodyMDefault
        )
    }
}

/**
 * Follows the same pattern as the voucher section: an always-present header and two rows, each
 * gated on a positive amount. Here the amounts are set in the strong body style.
 */
@Composable
private fun RefundPointInfo(state: RefundDetailViewModel.UiState) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
    ) {
        SectionHeader().apply {
            title = stringResource(R.string.refund_point_title)
            setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
        }.sectionHeaderItem()
        if (state.pointAmount > 0) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.refund_point_amount_label),
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.bodySDefault
                )
                Text(
                    text = FormatUtils.formatWonAmount(state.pointAmount),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodyMStrong
                )
            }
        }
        if (state.refundedPointAmount > 0) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.refund_point_refunded_label),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySDefault
                )
                Text(
                    text = FormatUtils.formatWonAmount(state.refundedPointAmount),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodyMStrong
                )
            }
        }
    }
}

/**
 * Shows the refund date and reason as given by the state, even when they are empty strings. Only
 * the free-text detail has a fallback.
 */
@Composable
private fun RefundReasonInfo(state: RefundDetailViewModel.UiState) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(vertical = 24.dp)
    ) {
        SectionHeaderBarItemComponent(
            SectionHeaderBarModel(title = stringResource(R.string.refund_reason_title))
        )
        Spacer(Modifier.height(12.dp))
        Column(
            modifier = Modifier.padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            RefundInfoRow(
                stringResource(R.string.refund_date_label),
                state.refundedAt
            )
            RefundInfoRow(
                stringResource(R.string.refund_reason_label),
                state.refundReason
            )
            ReadOnlyTextBox(
                text = state.refundReasonDetail.ifEmpty {
                    stringResource(R.string.refund_reason_empty)
                }
            )
        }
    }
}

/**
 * Fetched terms with a collapsible body. While state.terms is null, a placeholder shows the
 * loading flag and a retry action. Once terms arrive, the header toggles the body.
 */
@Composable
private fun Terms(state: RefundDetailViewModel.UiState, onTermsLinkClicked: (String) -> Unit, onRetry: () -> Unit) {
    // The section starts expanded. Plain remember keeps the flag across recompositions, but it
    // resets to expanded when the composable leaves composition, for example on activity
    // recreation.
    val expanded = remember { mutableStateOf(true) }
    val paymentTerms = state.terms
    Column(
        Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(top = 24.dp)
    ) {
        if (paymentTerms == null) {
            TermsPlaceholder(state.isTermsLoading, stringResource(R.string.terms_placeholder), onRetry)
        } else {
            TermsHeader(
                paymentTerms.title.orEmpty(),
                expanded.value,
                { expanded.value = !expanded.value },
                PaddingValues(horizontal = 18.dp, vertical = 8.dp)
            )
            // AnimatedVisibility animates the body in and out instead of removing it abruptly when
            // the header is tapped.
            AnimatedVisibility(visible = expanded.value) {
                TermsBlocks(
                    paymentTerms.blocks.orEmpty(),
                    Modifier
                        .padding(top = 12.dp)
                        .padding(16.dp),
                    onLinkClick = onTermsLinkClicked
                )
            }
        }
    }
}

/**
 * Renders each legacy string as its own paragraph under a header. Unlike the other sections, it
 * uses the bright background.
 */
@Composable
private fun LegacyTerms(deposits: List<String>) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.bright)
    ) {
        SectionHeader().apply {
            title = stringResource(R.string.legacy_terms_title)
            setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
        }.sectionHeaderItem()
        // An empty list is replaced by a single fallback line, so the header is always followed by
        // text.
        val items = deposits.ifEmpty {
            listOf(stringResource(R.string.legacy_terms_empty))
        }
        items.forEach {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 18.dp),
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.bodySDefault
            )
        }
    }
}

/**
 * Calls Content directly with a hand-built state, bypassing the view model. Every UiState field
 * except paymentOptions takes its constructor default. The single option has count 2 and the
 * default refundCount of 2, so it shows as fully refunded with nothing available. All callbacks
 * are no-ops.
 */
@Preview(showBackground = true)
@Composable
fun PrepaymentEventRefundDetailScreenPreview() {
    AppTheme {
        Content(
            state = RefundDetailViewModel.UiState(
                paymentOptions = listOf(
                    paymentOption("Option", 2, PaymentOption.RefundStatus.REFUNDED)
                )
            ),
            onPush = {},
            onTermsLinkClicked = {},
            onRetryTerms = {}
        )
    }
}
