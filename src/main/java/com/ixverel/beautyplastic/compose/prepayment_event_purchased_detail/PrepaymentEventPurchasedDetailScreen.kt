/*
 * Renders the detail page for one purchased prepayment event from a view model's UiState. The
 * entry composable collects the state, hosts it in a scaffold whose back button finishes the
 * Activity, and passes it to Content. Content stacks the sections in a single scrolling column.
 * Data flows one way, from uiState into each section. The refund and repurchase buttons send their
 * scheme string out through one onClick(uri) callback, which the real screen routes to
 * viewModel.push. Option rows call runDetail on their own PaymentOption instead. Content takes
 * only plain state and a lambda, so the preview can draw it without a view model.
 */
package com.ixverel.beautyplastic.compose.prepayment_event_purchased_detail

import androidx.compose.material3.ExperimentalMaterial3Api
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.EventListSmallItemComponent
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.theme.BabiMaterialTheme
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventPurchasedDetailViewModel
import java.util.Locale

/**
 * Screen entry point. It reads the view model's state flow and wraps the body in a top bar plus
 * surface; the view model's only other use is the push call wired in SurfaceContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrepaymentEventPurchasedDetailScreen(viewModel: PrepaymentEventPurchasedDetailViewModel) {
    // This context is used only by the back button. The safe cast means that if the composition's
    // context is not an Activity, tapping back does nothing instead of throwing.
    val context = LocalContext.current
    // collectAsState subscribes to the flow for as long as this composable stays in composition.
    // Each new UiState value recomposes the screen, and the delegate always reads the latest
    // value.
    val uiState by viewModel.uiState.collectAsState()

    // The scaffold passes its content padding into the Surface below. Without it, the top of the
    // body would sit under the navigation bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            NavigationBarItemComponent(
                title = stringResource(id = R.string.title_prepayment_event_purchased_detail),
                onBackButtonClick = { (context as? Activity)?.finish() }
            )
        },
        content = { padding ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                SurfaceContent(viewModel, uiState)
            }
        }
    )
}

/** The scaffold's body: the sections, whose links the view model opens. */
@Composable
private fun SurfaceContent(
    viewModel: PrepaymentEventPurchasedDetailViewModel,
    uiState: PrepaymentEventPurchasedDetailViewModel.UiState
) {
    // The uri received from Content's callback goes straight to viewModel.push. This is the only
    // place the screen's buttons reach the view model.
    Content(uiState) { viewModel.push(it) }
}

/**
 * Pure rendering of a UiState. Clicks leave only through onClick, which lets the preview and the
 * real screen share this code.
 */
@Composable
internal fun Content(uiState: PrepaymentEventPurchasedDetailViewModel.UiState, onClick: (uri: String) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this column the height the outer Column has left, so verticalScroll
        // gets a bounded viewport. The buttons sit inside it and scroll with the content rather
        // than staying pinned.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(MaterialTheme.babiColorScheme.containerCommon3)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The hospital and order block always comes first and is followed by a fixed 8dp gap.
            HospitalInfo(uiState = uiState)
            Spacer(Modifier.height(8.dp))
            // The event card and its trailing gap appear only when prepaymentEvent is non-null.
            // Keeping the spacer inside the let avoids a double 8dp gap when the card is absent.
            uiState.prepaymentEvent?.let { prepaymentEvent ->
                Box(
                    modifier = Modifier.background(MaterialTheme.babiColorScheme.containerCommon1),
                    contentAlignment = Alignment.TopStart
                ) {
                    EventListSmallItemComponent(prepaymentEvent)
                }
                Spacer(Modifier.height(8.dp))
            }
            // The same pattern applies here: an empty option list removes both the section and its
            // spacer.
            if (uiState.paymentOptions.isNotEmpty()) {
                Options(uiState = uiState, onClick = onClick)
                Spacer(Modifier.height(8.dp))
            }
            UserInfo(uiState = uiState)
            Spacer(Modifier.height(8.dp))
            PaymentInfo(uiState = uiState)
            Spacer(Modifier.height(8.dp))
            // MethodInfo and Terms have no spacer between them, so the terms block follows the
            // payment method section directly.
            MethodInfo(uiState = uiState)
            Terms(uiState = uiState)
            Spacer(Modifier.height(16.dp))
            // Buttons is last in the scroll column, after a 16dp gap below the terms.
            Buttons(uiState = uiState, onClick = onClick)
        }
    }
}

/**
 * Shows the order id with a copy chip, the purchase time and, when known, the place of purchase.
 */
@Composable
private fun HospitalInfo(uiState: PrepaymentEventPurchasedDetailViewModel.UiState) {
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .padding(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // merchantUid is substituted into the merchant_uid_info format string as is.
            Text(
                text = stringResource(id = R.string.merchant_uid_info, uiState.merchantUid),
                color = MaterialTheme.babiColorScheme.labelCommon9,
                style = MaterialTheme.babiTypography.title3
            )

            // Modifier order matters here. The border is drawn first, the 4dp/2dp padding sits
            // inside it, and clickable comes after the padding. The tappable area is therefore the
            // text inside the padding, not the whole bordered chip.
            Text(
                modifier = Modifier
                    .border(
                        BorderStroke(1.dp, MaterialTheme.babiColorScheme.containerCommon5),
                        RoundedCornerShape(2.dp)
                    )
                    .padding(horizontal = 4.dp, vertical = 2.dp)
                    .clickable {
                        // Copy the merchant uid to the clipboard
                        val clipboardManager =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The clip label is the app_name string read through Global.appContext.
                        // The clipboard service itself comes from the composition's context.
                        val clipboardLabel = Global.appContext.getString(R.string.app_name)
                        val clipData =
                            ClipData.newPlainText(clipboardLabel, uiState.merchantUid)
                        // setPrimaryClip replaces whatever the clipboard held before with the
                        // plain-text merchantUid.
                        clipboardManager.setPrimaryClip(clipData)
                        // Confirmation toast, shown through the showToast extension on
                        // Global.appContext after the clip is set.
                        Global.appContext.showToast(Global.appContext.getString(R.string.copy_merchant_uid))
                    },
                text = stringResource(id = R.string.copy),
                color = MaterialTheme.babiColorScheme.labelCommon5,
                style = MaterialTheme.babiTypography.title3
            )

        }
        // purchasedAt is placed into the buy_at_info format string without any date formatting
        // here. Whatever string the state holds is shown verbatim.
        Text(
            text = stringResource(id = R.string.buy_at_info, uiState.purchasedAt),
            color = Color(0xFFADAEBC),
            style = MaterialTheme.babiTypography.title3
        )
        // The place line is skipped when purchasedPlace is empty, so the block then has only two
        // lines. Its label is inline text rather than a string resource.
        if (uiState.purchasedPlace.isNotEmpty()) {
            Text(
                text = "결제한 병원: ${uiState.purchasedPlace}",
                color = Color(0xFFADAEBC),
                style = MaterialTheme.babiTypography.title3
            )
        }
    }
}

/**
 * Payment method section. The method name and card info stack on the left, and the paid amount is
 * pinned to the top-right of the same Box.
 */
@Composable
private fun MethodInfo(uiState: PrepaymentEventPurchasedDetailViewModel.UiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.babiColorScheme.containerCommon1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A new SectionHeader is built on every recomposition. apply sets its title and MEDIUM
        // padding before it is passed to the header component.
        SectionHeaderItemComponent(
            sectionHeaderModelGettable = SectionHeader().apply {
                title = stringResource(id = R.string.payment_method)
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The fixed 81dp width makes a long method name wrap inside that width instead of
                // widening the column.
                Text(
                    modifier = Modifier.width(81.dp),
                    text = uiState.paymentMethod,
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    style = MaterialTheme.babiTypography.title3
                )
                Text(
                    text = uiState.cardInfo,
                    color = MaterialTheme.babiColorScheme.labelCommon7,
                    style = MaterialTheme.babiTypography.title3
                )
            }

            // A Box stacks its children, so align(TopEnd) draws the price over the right edge of
            // the area the Column also occupies. The 4dp vertical padding offsets it from the top.
            Text(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(vertical = 4.dp),
                text = StringUtil.toPriceString(uiState.paymentPrice),
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.babiColorScheme.labelCommon9,
                style = MaterialTheme.babiTypography.title3
            )
        }
    }
}

/**
 * Payment option list, one card per PaymentOption in list order. onClick is accepted here but not
 * used, because each card's button calls runDetail instead.
 */
@Composable
private fun Options(uiState: PrepaymentEventPurchasedDetailViewModel.UiState, onClick: (uri: String) -> Unit) {
    // The 1dp spacing leaves gaps between the cards. Through them the parent column's
    // containerCommon3 background shows as thin divider lines.
    Column(
        verticalArrangement = Arrangement.spacedBy(1.dp),
        horizontalAlignment = Alignment.Start
    ) {
        uiState.paymentOptions.forEach { paymentOption ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.babiColorScheme.containerCommon1)
                    .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 12.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = paymentOption.name,
                            color = MaterialTheme.babiColorScheme.labelCommon9,
                            style = MaterialTheme.babiTypography.title3
                        )
                        // The refund-count line is drawn only when the message is both non-null
                        // and non-empty.
                        paymentOption.availableRefundCountMessage?.let {
                            if (it.isNotEmpty()) {
                                Text(
                                    text = it,
                                    color = MaterialTheme.babiColorScheme.labelCommon9,
                                    style = MaterialTheme.babiTypography.title3
                                )
                            }
                        }
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.End
                    ) {
                        // With a null refundStatus the status text is an empty string, so the
                        // right column shows only the price.
                        val statusTitle = paymentOption.refundStatus?.label ?: ""
                        // As an expression without an else branch, this when must cover every
                        // RefundStatus case and null. Adding a status stops compilation until it
                        // gets a color here. REFUNDED, PARTIAL_REFUNDED and EXPIRED share the
                        // notification color, and null reuses the PURCHASE_COMPLETED color.
                        val titleColor = when (paymentOption.refundStatus) {
                            PaymentOption.RefundStatus.USED -> MaterialTheme.babiColorScheme.labelCommon7
                            PaymentOption.RefundStatus.REFUNDED -> MaterialTheme.babiColorScheme.labelNotification
                            PaymentOption.RefundStatus.PURCHASE_COMPLETED -> MaterialTheme.babiColorScheme.labelPlasticSurgery9
                            PaymentOption.RefundStatus.PARTIAL_REFUNDED -> MaterialTheme.babiColorScheme.labelNotification
                            PaymentOption.RefundStatus.EXPIRED -> MaterialTheme.babiColorScheme.labelNotification
                            null -> MaterialTheme.babiColorScheme.labelPlasticSurgery9
                        }
                        Text(
                            text = statusTitle,
                            fontWeight = FontWeight.Bold,
                            color = titleColor,
                            style = MaterialTheme.babiTypography.title3
                        )
                        // discountedPrice wins whenever it is non-null. For example,
                        // discountedPrice null and paymentPrice 30000 formats 30000, while
                        // discountedPrice 25000 formats 25000 regardless of paymentPrice.
                        Text(
                            text = StringUtil.toPriceString(paymentOption.discountedPrice ?: paymentOption.paymentPrice),
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.babiColorScheme.labelCommon9,
                            style = MaterialTheme.babiTypography.title3
                        )
                    }
                }
                // The refund-info button appears only for a non-null, non-empty scheme. Its click
                // calls runDetail on the option, not the screen's onClick, so it bypasses
                // viewModel.push.
                paymentOption.scheme?.let { scheme ->
                    if (scheme.isNotEmpty()) {
                        BottomButtonUnitComponent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp),
                            text = stringResource(id = R.string.go_refund_info),
                            type = ButtonColorType.PLASTIC_SURGERY,
                            outlined = true,
                            onClick = { paymentOption.runDetail() }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Price breakdown: original price, product discount, optional voucher and point deductions, then
 * the final paid amount.
 */
@Composable
private fun PaymentInfo(uiState: PrepaymentEventPurchasedDetailViewModel.UiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.babiColorScheme.containerCommon1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionHeaderItemComponent(
            sectionHeaderModelGettable = SectionHeader().apply {
                title = stringResource(id = R.string.title_payment_information)
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                // Only this section's header sets isFullClickable; the other headers on the screen
                // leave it at its default.
                isFullClickable = true
            }
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.title_payment_before_price),
                color = MaterialTheme.babiColorScheme.labelCommon9,
                style = MaterialTheme.babiTypography.title3
            )
            Text(
                text = StringUtil.toPriceString(uiState.originalPrice),
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.babiColorScheme.labelCommon9,
                style = MaterialTheme.babiTypography.title3
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.title_payment_discount_price),
                color = MaterialTheme.babiColorScheme.labelCommon9,
                style = MaterialTheme.babiTypography.title3
            )
            // A minus sign is prefixed only for positive amounts. With discountAmount 5000 the
            // text is "-" plus toPriceString(5000). With 0 it is toPriceString(0) with no sign,
            // and a negative value is shown as that formatter renders it.
            Text(
                text = if (uiState.discountAmount > 0) "-${StringUtil.toPriceString(uiState.discountAmount)}" else StringUtil.toPriceString(uiState.discountAmount),
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.babiColorScheme.labelCommon9,
                style = MaterialTheme.babiTypography.title3
            )
        }
        // The voucher row exists only when discountVoucherAmount is above zero. Its amount is
        // always prefixed with a minus and colored differently from the product discount.
        if (uiState.discountVoucherAmount > 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.title_payment_discount_voucher),
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    style = MaterialTheme.babiTypography.title3
                )
                Text(
                    text = "-${StringUtil.toPriceString(uiState.discountVoucherAmount)}",
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.babiColorScheme.labelSkinTreatment9,
                    style = MaterialTheme.babiTypography.title3
                )
            }
        }
        // The point row follows the same rule: it is hidden at zero or below and otherwise shown
        // as a minus amount.
        if (uiState.pointAmount > 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.title_payment_discount_point),
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    style = MaterialTheme.babiTypography.title3
                )
                Text(
                    text = "-${StringUtil.toPriceString(uiState.pointAmount)}",
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.babiColorScheme.labelSkinTreatment9,
                    style = MaterialTheme.babiTypography.title3
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The total's label is two separate string resources joined by a single space.
            Text(
                text = "${stringResource(id = R.string.title_payment_price)} ${stringResource(id = R.string.title_payment_price_vat)}",
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.babiColorScheme.labelCommon9,
                style = MaterialTheme.babiTypography.title3
            )
            // The total uses toDefaultNumFormat in the larger header2 style. Every other amount on
            // the screen goes through toPriceString.
            Text(
                text = StringUtil.toDefaultNumFormat(uiState.paymentPrice),
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
                style = MaterialTheme.babiTypography.header2
            )
        }
    }
}

/**
 * Buyer section with name and phone rows. Each row has an 81dp label column, and weight(1f) gives
 * the value the remaining width so long values wrap.
 */
@Composable
private fun UserInfo(uiState: PrepaymentEventPurchasedDetailViewModel.UiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.babiColorScheme.containerCommon1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionHeaderItemComponent(
            sectionHeaderModelGettable = SectionHeader().apply {
                title = stringResource(id = R.string.title_payment_user)
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.width(81.dp),
                text = stringResource(id = R.string.name_text),
                color = MaterialTheme.babiColorScheme.labelCommon9,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.babiTypography.title3
            )
            Text(
                modifier = Modifier.weight(1f),
                text = uiState.userName,
                color = MaterialTheme.babiColorScheme.labelCommon9,
                style = MaterialTheme.babiTypography.title3
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.width(81.dp),
                text = stringResource(id = R.string.phone_text),
                color = MaterialTheme.babiColorScheme.labelCommon9,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.babiTypography.title3
            )
            // formatNumber takes the device locale's country as the default region and returns
            // null when it cannot format the number. The elvis operator then shows the raw
            // phoneNumber unchanged.
            Text(
                modifier = Modifier.weight(1f),
                text = PhoneNumberUtils.formatNumber(uiState.phoneNumber, Locale.getDefault().country) ?: uiState.phoneNumber,
                color = MaterialTheme.babiColorScheme.labelCommon9,
                style = MaterialTheme.babiTypography.title3
            )
        }
    }
}

/**
 * Validity-term notice. The header and body both come from fixed string resources, so the content
 * is the same for every purchase. The background matches the scroll column, so the block has no
 * card look.
 */
@Composable
private fun Terms(uiState: PrepaymentEventPurchasedDetailViewModel.UiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.babiColorScheme.containerCommon3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionHeaderItemComponent(
            sectionHeaderModelGettable = SectionHeader().apply {
                title = stringResource(id = R.string.title_expired_term)
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )
        Text(
            modifier = Modifier.padding(horizontal = 18.dp),
            text = stringResource(id = R.string.description_expired_term),
            color = MaterialTheme.babiColorScheme.labelCommon7,
            style = MaterialTheme.babiTypography.body4
        )
    }
}

/**
 * Action area: an optional notice line above a row holding an optional refund button and an
 * always-present repurchase button.
 */
@Composable
private fun Buttons(uiState: PrepaymentEventPurchasedDetailViewModel.UiState, onClick: (uri: String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The notice row appears only for a non-empty noticeMessage. The icon's content
        // description repeats the same message for accessibility.
        if (uiState.noticeMessage.isNotEmpty()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_info),
                    contentDescription = uiState.noticeMessage,
                    modifier = Modifier.size(12.dp),
                    tint = MaterialTheme.babiColorScheme.labelNotification
                )
                Text(
                    text = uiState.noticeMessage,
                    color = MaterialTheme.babiColorScheme.labelNotification,
                    style = MaterialTheme.babiTypography.title4
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.babiColorScheme.containerCommon1),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The refund button is added only when refundScheme is non-empty. Both buttons use
            // weight(1f), so they split the row evenly when both show; otherwise the repurchase
            // button takes the full width.
            if (uiState.refundScheme.isNotEmpty()) {
                BottomButtonUnitComponent(
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    text = stringResource(id = R.string.do_refund),
                    type = ButtonColorType.PLASTIC_SURGERY,
                    outlined = true,
                    onClick = { onClick(uiState.refundScheme) }
                )
            }

            // The repurchase button is always drawn. An empty repurchaseScheme disables it and
            // switches its label to disable_repurchase, so the empty scheme is never passed to
            // onClick.
            BottomButtonUnitComponent(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                text = if (uiState.repurchaseScheme.isEmpty()) stringResource(id = R.string.disable_repurchase) else stringResource(id = R.string.repurchase),
                type = ButtonColorType.PLASTIC_SURGERY,
                enabled = uiState.repurchaseScheme.isNotEmpty(),
                onClick = { onClick(uiState.repurchaseScheme) }
            )
        }
    }
}

/**
 * Design-time preview. It draws Content inside the theme with a default-constructed UiState and a
 * no-op click handler, so no view model is needed.
 */
@Preview
@Composable
fun PrepaymentEventPurchasedDetailScreenPreview() {
    BabiMaterialTheme {
        Content(uiState = PrepaymentEventPurchasedDetailViewModel.UiState(), onClick = {})
    }
}
