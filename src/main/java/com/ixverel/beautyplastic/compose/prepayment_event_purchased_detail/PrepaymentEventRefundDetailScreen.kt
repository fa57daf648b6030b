/*
 * Renders the refund detail view for a purchased prepayment event from a ViewModel's UI state.
 * PrepaymentEventRefundDetailScreen collects uiState into Compose state, wraps it in a Scaffold
 * with a back-navigation bar, and passes the current UiState to Content. Content stacks the
 * section composables top to bottom in one scrolling column. Each section reads only UiState
 * fields and decides which rows to show from whether amounts are positive, lists are empty or
 * fields are null. The refund total is computed here from paymentPrice and the used coupons; every
 * other figure comes straight from state, formatted through StringUtil.toPriceString.
 */
package com.ixverel.beautyplastic.compose.prepayment_event_purchased_detail

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.EventListSmallItemComponent
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.theme.BabiMaterialTheme
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventRefundDetailViewModel

/**
 * Entry composable that ties the ViewModel to the layout. It holds no state of its own, so
 * everything shown is derived from the latest UiState emission on each recomposition.
 */
@Composable
fun PrepaymentEventRefundDetailScreen(viewModel: PrepaymentEventRefundDetailViewModel) {
    // Read once per composition so the back handler can reach the hosting Activity without holding
    // a separate reference.
    val context = LocalContext.current
    // collectAsState subscribes to uiState and triggers a recomposition with the new value on
    // every emission, so all sections below always render the same snapshot.
    val state by viewModel.uiState.collectAsState()

    // The topBar slot holds the navigation bar, and the content lambda receives the insets it
    // takes up as values.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            NavigationBarItemComponent(
                title = stringResource(R.string.title_refund_detail),
                onClickBack = { (context as? Activity)?.finish() },
                isShowBackButton = true,
            )
        },
    ) { values ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(values)
        ) {
            // Only the state and a callback into onClickOption cross into Content, which keeps
            // Content free of the ViewModel and lets the preview reuse it.
            Content(state) { viewModel.onClickOption(it) }
        }
    }
}

/**
 * Renders Content with a default-constructed UiState and a no-op callback, so the preview shows
 * whatever the defaults produce, with no ViewModel needed.
 */
@Preview
@Composable
fun PrepaymentEventRefundDetailScreenPreview() = BabiMaterialTheme {
    Content(PrepaymentEventRefundDetailViewModel.UiState()) {}
}

/**
 * Lays out every section in a fixed order: refund reason, event card, options, payment info,
 * refund info, refunded points, then terms. The 8dp spacers on the containerCommon3 background act
 * as gaps between the white section blocks.
 */
@Composable
private fun Content(
    state: PrepaymentEventRefundDetailViewModel.UiState,
    onClick: (String) -> Unit,
) {
    val colors = MaterialTheme.babiColorScheme

    // weight(1f) is only legal inside a Column or Row scope, which is why the scrolling column is
    // wrapped in this outer Column; it lets the inner column fill the remaining height.
    Column {
        // verticalScroll needs a bounded height, which the weight supplies; rememberScrollState
        // keeps the scroll offset across recompositions.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(colors.containerCommon3)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RefundReason(state)

            Spacer(Modifier.height(8.dp))

            // The event card and the spacer after it appear only when prepaymentEvent is non-null,
            // so a missing event leaves no empty gap.
            state.prepaymentEvent?.let {
                Box(
                    modifier = Modifier
                        .background(colors.containerCommon1),
                    contentAlignment = Alignment.TopStart,
                ) {
                    EventListSmallItemComponent(it)
                }
                Spacer(Modifier.height(8.dp))
            }

            // The options block and its trailing spacer are skipped together when the list is
            // empty.
            if (state.paymentOptions.isNotEmpty()) {
                Options(state, onClick)
                Spacer(Modifier.height(8.dp))
            }

            PaymentInfo(state)

            Spacer(Modifier.height(8.dp))

            RefundInfo(state)

            // The points section, with a spacer on each side, appears when either figure is
            // positive. Without it, Terms follows RefundInfo directly with no gap. For example,
            // refundedPointAmount 0 and refundedPointExpired 500 still shows the section, holding
            // only the expired row.
            if (state.refundedPointAmount > 0 || state.refundedPointExpired > 0) {
                Spacer(Modifier.height(8.dp))
                RefundPointInfo(state)
                Spacer(Modifier.height(8.dp))
            }

            Terms(state)

            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Draws one block per payment option, with the name and optional refund-count message on the left
 * and the status and price on the right. The 1dp spacedBy gap lets the parent background show
 * through as a divider between blocks.
 */
@Composable
private fun Options(
    state: PrepaymentEventRefundDetailViewModel.UiState,
    onClick: (String) -> Unit
) {
    val colors = MaterialTheme.babiColorScheme
    val typography = MaterialTheme.babiTypography

    Column(
        verticalArrangement = Arrangement.spacedBy(1.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Iterates in list order, so the displayed order is the order held in
        // state.paymentOptions.
        state.paymentOptions.forEach { option ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.containerCommon1)
                    .padding(10.dp),
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 12.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = option.name,
                            color = colors.labelCommon9,
                            style = typography.title3,
                        )

                        // The message row is shown only for a non-null, non-empty message, and the
                        // elvis below only satisfies the String type.
                        if (!option.availableRefundCountMessage.isNullOrEmpty()) {
                            Text(
                                text = option.availableRefundCountMessage ?: "",
                                color = colors.labelCommon5,
                                style = typography.title3,
                            )
                        }
                    }

                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.End,
                    ) {
                        // Status label colour depends on the refund state
                        val statusColor = when (option.refundStatus) {
                            PaymentOption.RefundStatus.USED -> colors.labelCommon7
                            PaymentOption.RefundStatus.REFUNDED,
                            PaymentOption.RefundStatus.PARTIAL_REFUNDED,
                            PaymentOption.RefundStatus.EXPIRED -> colors.labelNotification
                            // Completed purchases and a missing status share the same colour.
                            PaymentOption.RefundStatus.PURCHASE_COMPLETED -> colors.labelPlasticSurgery9
                            null -> colors.labelPlasticSurgery9
                        }

                        // A null status renders as an empty label while still taking its colour
                        // from the null branch above.
                        Text(
                            text = option.refundStatus?.ko ?: "",
                            color = statusColor,
                            fontWeight = FontWeight.Bold,
                            style = typography.title3,
                        )

                        // Shows the discounted price when present and falls back to paymentPrice.
                        // For example, discountedPrice null with paymentPrice 120000 shows 120000
                        // formatted.
                        Text(
                            text = StringUtil.toPriceString(option.discountedPrice ?: option.paymentPrice),
                            color = colors.labelCommon9,
                            fontWeight = FontWeight.Bold,
                            style = typography.title3,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Payment summary block. The original-price and discount rows are always shown, while the voucher
 * and point rows are shown only for positive amounts.
 */
@Composable
private fun PaymentInfo(
    state: PrepaymentEventRefundDetailViewModel.UiState,
) {
    val colors = MaterialTheme.babiColorScheme
    val typography = MaterialTheme.babiTypography

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.containerCommon1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // apply runs inline inside the composable, which is what allows stringResource in the
        // block. A fresh SectionHeader is built on each recomposition.
        SectionHeaderItemComponent(
            SectionHeader().apply {
                title = stringResource(R.string.title_payment_information)
                setSectionHeaderPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.title_payment_before_price),
                color = colors.labelCommon9,
                style = typography.title3,
            )

            Text(
                text = StringUtil.toPriceString(state.originalPrice),
                color = colors.labelCommon9,
                fontWeight = FontWeight.Bold,
                style = typography.title3,
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.title_payment_discount_price),
                color = colors.labelCommon9,
                style = typography.title3,
            )

            // Only a positive discount gets a leading minus. For example, 5000 becomes "-" plus
            // the formatted 5000, while 0 is shown plainly without a sign.
            Text(
                text = if (state.discountAmount > 0)
                    "-${StringUtil.toPriceString(state.discountAmount)}"
                else
                    StringUtil.toPriceString(state.discountAmount),
                color = colors.labelCommon9,
                fontWeight = FontWeight.Bold,
                style = typography.title3,
            )
        }

        // When present, the voucher row always carries a minus sign and uses the
        // labelSkinTreatment9 colour to mark it as a deduction.
        if (state.discountVoucherAmount > 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.title_payment_discount_voucher),
                    color = colors.labelCommon9,
                    style = typography.title3,
                )

                Text(
                    text = "-${StringUtil.toPriceString(state.discountVoucherAmount)}",
                    color = colors.labelSkinTreatment9,
                    fontWeight = FontWeight.Bold,
                    style = typography.title3,
                )
            }
        }

        // Same rule as the voucher row: hidden at zero or below, otherwise shown as a negative
        // amount.
        if (state.pointAmount > 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.title_payment_discount_point),
                    color = colors.labelCommon9,
                    style = typography.title3,
                )

                Text(
                    text = "-${StringUtil.toPriceString(state.pointAmount)}",
                    color = colors.labelSkinTreatment9,
                    fontWeight = FontWeight.Bold,
                    style = typography.title3,
                )
            }
        }
    }
}

/**
 * Refund breakdown block: the paid amount, a notice and one row per used coupon when any exist,
 * and finally the computed refund total on a highlighted background.
 */
@Composable
private fun RefundInfo(
    state: PrepaymentEventRefundDetailViewModel.UiState,
) {
    val colors = MaterialTheme.babiColorScheme
    val typography = MaterialTheme.babiTypography

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.containerCommon1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionHeaderItemComponent(
            SectionHeader().apply {
                title = stringResource(R.string.title_refund_info)
                setSectionHeaderPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.title_payment_amount),
                color = colors.labelCommon9,
                style = typography.title3,
            )

            Text(
                text = StringUtil.toPriceString(state.paymentPrice),
                color = colors.labelCommon9,
                fontWeight = FontWeight.Bold,
                style = typography.title3,
            )
        }

        // The notice box appears only when at least one coupon was used, since the deduction it
        // announces applies only then.
        if (state.usedCoupons.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colors.containerCommon3, shape = MaterialTheme.babiShape.small)
                        .padding(horizontal = 18.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon's accessibility description is taken from state.noticeMessage.
                    Icon(
                        painter = painterResource(R.drawable.icon_info),
                        contentDescription = state.noticeMessage,
                        modifier = Modifier.size(12.dp),
                        tint = colors.labelNotification,
                    )

                    // This notice text is a literal here rather than a string resource, so it does
                    // not follow the app's localisation.
                    Text(
                        text = "사용하신 시술권을 제외한 금액이 환불됩니다.",
                        color = colors.labelNotification,
                        style = typography.title4,
                    )
                }
            }
        }

        // Each used coupon gets a row with its name and use date on the left and its deducted
        // price pinned to the top end of the Box.
        state.usedCoupons.forEach { item ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The fixed 81dp width makes longer names wrap within that width instead of
                    // running under the price text.
                    Text(
                        text = item.name ?: "",
                        modifier = Modifier.width(81.dp),
                        color = colors.labelCommon9,
                        style = typography.title3,
                    )
                    // A null usedAt is passed as an empty string into the format resource, so the
                    // label still renders, just with no date.
                    Text(
                        text = stringResource(R.string.format_used_at, item.usedAt ?: ""),
                        color = colors.labelCommon7,
                        style = typography.title3,
                    )
                }

                // A null usedPrice is shown as a deduction of 0, matching how the refund total
                // below treats it.
                Text(
                    text = "-${StringUtil.toPriceString(item.usedPrice ?: 0)}",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(vertical = 4.dp),
                    color = colors.labelCommon9,
                    fontWeight = FontWeight.Bold,
                    style = typography.title3,
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.containerPlasticSurgery1)
                .padding(horizontal = 18.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.title_refund_price),
                color = colors.labelCommon9,
                fontWeight = FontWeight.Bold,
                style = typography.header4,
            )

            // The refund total starts from paymentPrice and subtracts each coupon's usedPrice,
            // counting null as 0. For example, paymentPrice 100000 with coupons of 30000 and null
            // gives 70000. Nothing bounds the result, so coupon prices summing past paymentPrice
            // produce a negative figure.
            Text(
                text = StringUtil.toPriceString(
                    state.usedCoupons.fold(state.paymentPrice) { acc, item -> acc - (item.usedPrice ?: 0) }
                ),
                color = colors.labelPlasticSurgery9,
                fontWeight = FontWeight.Bold,
                style = typography.header2,
            )
        }
    }
}

/**
 * Refunded-points block. The caller shows it only when at least one of its two figures is
 * positive, and each row here repeats its own positivity check.
 */
@Composable
private fun RefundPointInfo(
    state: PrepaymentEventRefundDetailViewModel.UiState,
) {
    val colors = MaterialTheme.babiColorScheme
    val typography = MaterialTheme.babiTypography

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.containerCommon1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionHeaderItemComponent(
            SectionHeader().apply {
                title = stringResource(R.string.title_refund_point_info)
                setSectionHeaderPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )

        // The refunded-points row is hidden at zero, so a block triggered only by expired points
        // holds just the header and the expired row.
        if (state.refundedPointAmount > 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.title_refund_point),
                    color = colors.labelCommon9,
                    style = typography.title3,
                )

                Text(
                    text = StringUtil.toPriceString(state.refundedPointAmount),
                    color = colors.labelCommon9,
                    fontWeight = FontWeight.Bold,
                    style = typography.title3,
                )
            }
        }

        // Expired points are listed independently of refunded points.
        if (state.refundedPointExpired > 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.title_expired_point),
                    color = colors.labelCommon9,
                    style = typography.title3,
                )

                Text(
                    text = StringUtil.toPriceString(state.refundedPointExpired),
                    color = colors.labelCommon9,
                    fontWeight = FontWeight.Bold,
                    style = typography.title3,
                )
            }
        }
    }
}

/**
 * Top block of the screen. It uses the header text taken directly from state rather than a
 * resource, followed by the notice message, refund date and refund reason.
 */
@Composable
private fun RefundReason(
    state: PrepaymentEventRefundDetailViewModel.UiState,
) {
    val colors = MaterialTheme.babiColorScheme
    val typography = MaterialTheme.babiTypography

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.containerCommon1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionHeaderItemComponent(
            SectionHeader().apply {
                title = state.header
                setSectionHeaderPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )

        // The notice message is rendered in the notification colour with no emptiness check, so an
        // empty message still occupies a line.
        Text(
            text = state.noticeMessage,
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 0.dp),
            color = colors.labelNotification,
            style = typography.title3,
        )

        Spacer(Modifier.height(10.dp))

        // The date and reason are inserted into format resources as given, with no parsing or null
        // handling here.
        Text(
            text = stringResource(R.string.format_refunded_at, state.refundedAt),
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 0.dp),
            color = colors.labelCommon5,
            style = typography.title3,
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.format_refund_reason, state.refundReason),
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 0.dp),
            color = colors.labelCommon5,
            style = typography.title3,
        )

        Spacer(Modifier.height(12.dp))
    }
}

/**
 * Refund policy block. It shows the terms supplied in state, or a single default policy string
 * when that list is empty.
 */
@Composable
private fun Terms(
    state: PrepaymentEventRefundDetailViewModel.UiState,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.babiColorScheme.containerCommon3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionHeaderItemComponent(
            SectionHeader().apply {
                title = stringResource(R.string.title_refund_policy)
                setSectionHeaderPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )

        // ifEmpty is inline, so stringResource may be called inside it. The fallback is a
        // one-element list, which means the loop below always renders at least one paragraph.
        val terms = state.terms.ifEmpty {
            listOf(stringResource(R.string.refund_policy))
        }

        // Terms are rendered one Text per entry in order, with no spacing between paragraphs
        // beyond each Text's own line height.
        terms.forEach { term ->
            Text(
                text = term,
                modifier = Modifier
                    .padding(horizontal = 18.dp),
                color = MaterialTheme.babiColorScheme.labelCommon7,
                style = MaterialTheme.babiTypography.body4,
            )
        }
    }
}
