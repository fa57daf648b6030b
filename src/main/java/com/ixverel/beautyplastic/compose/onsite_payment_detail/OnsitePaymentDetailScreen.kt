/*
 * Shows a read-only detail page for one on-site payment, drawn entirely from the view model's
 * UiState. OnsitePaymentDetailScreen collects that state, wraps it in a Scaffold with a navigation
 * bar, and hands each new snapshot to Content. Content stacks the hospital, payer, amount,
 * payment-method and refund sections in one scrolling column, with a hospital button at the end of
 * that column. The button sends the hospital detail scheme string back up, and the screen turns it
 * into a Uri for the view model. The only local state is PaymentInfo's expand toggle; every other
 * section recomposes only from UiState.
 */
package com.ixverel.beautyplastic.compose.onsite_payment_detail

import androidx.compose.material3.ExperimentalMaterial3Api
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.SpannableStringBuilder
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.theme.BabiMaterialTheme
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.extension.toAnnotatedString
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.OnsitePaymentDetailViewModel
import java.util.Locale

/**
 * Lays out all sections for one UiState snapshot. The click callback receives the raw
 * hospitalDetailScheme string, so parsing it into a Uri is left to the caller.
 */
@Composable
private fun Content(
    uiState: OnsitePaymentDetailViewModel.UiState,
    onHospitalDetailClick: (
        schemeString: String
    ) -> Unit,
) {
    Column(
        modifier = Modifier
    ) {
        // weight(1f) lets this scrolling column take all the height the outer Column has left. The
        // gray background shows through wherever sections leave gaps or have no background of
        // their own.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(color = Color(0xFFF3F4F6))
                .verticalScroll(
                    rememberScrollState()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The section order here is the on-screen order. The 8dp spacers between sections show
            // the gray background as separators.
            HospitalInfo(uiState)

            // RefundInfo gets no spacer before it, because it has no white background and already
            // sits directly on the gray.
            Spacer(modifier = Modifier.height(8.dp))
            UserInfo(uiState)

            Spacer(modifier = Modifier.height(8.dp))
            PaymentInfo(uiState)

            Spacer(modifier = Modifier.height(8.dp))
            MethodInfo(uiState)

            RefundInfo(uiState)

            // The button box is inside the scrolling column, so it scrolls with the content and
            // only becomes visible after the refund terms.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = MaterialTheme.babiColorScheme.containerCommon1)
                    .padding(10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                BottomButtonUnitComponent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    onClick = { onHospitalDetailClick(uiState.hospitalDetailScheme) },
                    text = "병원 정보 보기",
                    type = ButtonColorType.PLASTIC_SURGERY
                )
            }
        }
    }
}

/**
 * Shows the header block: order id with a copy action, purchase time, hospital name and, when
 * present, refund time. Each value is formatted into a string resource.
 */
@Composable
private fun HospitalInfo(uiState: OnsitePaymentDetailViewModel.UiState) {
    // The context is captured during composition so the click lambda below can reach the clipboard
    // system service.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.babiColorScheme.containerCommon1)
            .padding(
                horizontal = 18.dp, vertical = 16.dp
            ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 박스1 - 주문번호 / 복사
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // merchantUid is inserted into the merchant_uid_info format string. The copy action
            // below copies the raw merchantUid, not this formatted text.
            Text(
                text = stringResource(R.string.merchant_uid_info, uiState.merchantUid),
                color = MaterialTheme.babiColorScheme.labelCommon9,
                style = MaterialTheme.babiTypography.title3,
            )
            // clickable comes after border and padding in the chain, so only the area inside the
            // 4dp/2dp padding reacts to taps, not the bordered frame.
            Text(
                text = stringResource(R.string.copy),
                modifier = Modifier
                    .border(
                        BorderStroke(
                            1.dp,
                            MaterialTheme.babiColorScheme.containerCommon5
                        ),
                        RoundedCornerShape(2.dp)
                    )
                    .padding(horizontal = 4.dp, vertical = 2.dp)
                    .clickable {
                        // CLIPBOARD_SERVICE always resolves to a ClipboardManager, so the cast
                        // holds on Android.
                        val clipboard = context.getSystemService(
                            Context.CLIPBOARD_SERVICE
                        ) as ClipboardManager
                        // The clip label is the app name and the clip text is the bare
                        // merchantUid, so pasting gives only the order id.
                        val clip = ClipData.newPlainText(
                            Global.appContext.getString(R.string.app_name),
                            uiState.merchantUid
                        )
                        clipboard.setPrimaryClip(clip)

                        // The toast goes through the application context rather than the
                        // composition context, so it does not depend on the screen's Activity.
                        Global.appContext.showToast(
                            Global.appContext.getString(R.string.copy_merchant_uid)
                        )
                    },
                color = MaterialTheme.babiColorScheme.labelCommon5,
                style = MaterialTheme.babiTypography.title3,
            )
        }
        Text(
            text = stringResource(R.string.pay_at_info, uiState.purchasedAt),
            color = Color(0xFFADAEBC),
            style = MaterialTheme.babiTypography.title3,
        )
        Text(
            text = stringResource(R.string.payment_hospital_info, uiState.hospitalName),
            color = Color(0xFFADAEBC),
            style = MaterialTheme.babiTypography.title3,
        )
        // The refund line appears only when refundedAt is non-empty. An empty string means no
        // refund time is shown, and the block shrinks by one line.
        if (uiState.refundedAt.isNotEmpty()) {
            Text(
                text = stringResource(
                    R.string.format_refunded_at,
                    uiState.refundedAt
                ),
                color = Color(0xFFADAEBC),
                style = MaterialTheme.babiTypography.title3,
            )
        }
    }
}

/**
 * Shows the payer's name and phone number as label/value rows. The labels have a fixed 81dp width,
 * so both values start in the same column.
 */
@Composable
private fun UserInfo(uiState: OnsitePaymentDetailViewModel.UiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.babiColorScheme.containerCommon1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SectionHeader is built fresh on every recomposition. apply sets the title and medium
        // padding before it is handed to the header component.
        SectionHeaderItemComponent(
            sectionHeaderModelGettable = SectionHeader().apply {
                title = stringResource(R.string.title_payment_user)
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )

        // 이름
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The fixed label width keeps the name and phone values aligned. weight(1f) on the
            // value lets long values wrap inside the remaining width.
            Text(
                text = stringResource(R.string.name_text),
                modifier = Modifier.width(81.dp),
                color = MaterialTheme.babiColorScheme.labelCommon9,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.babiTypography.title3,
            )
            Text(
                text = uiState.userName,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.babiColorScheme.labelCommon9,
                style = MaterialTheme.babiTypography.title3,
            )
        }

        // 전화번호
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.phone_text),
                modifier = Modifier.width(81.dp),
                color = MaterialTheme.babiColorScheme.labelCommon9,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.babiTypography.title3,
            )
            // formatNumber formats using the device's region code, not the number's own country.
            // When it cannot format, it returns null, and the raw phoneNumber is shown as stored.
            Text(
                text = PhoneNumberUtils.formatNumber(uiState.phoneNumber, Locale.getDefault().country)
                    ?: uiState.phoneNumber,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.babiColorScheme.labelCommon9,
                style = MaterialTheme.babiTypography.title3,
            )
        }
    }
}

/**
 * Shows the amount breakdown. Order price and discount can be collapsed, while the final payment
 * row and the refund note are always shown.
 */
@Composable
private fun PaymentInfo(uiState: OnsitePaymentDetailViewModel.UiState) {
    // The toggle starts expanded. Because it uses remember rather than rememberSaveable, it
    // returns to expanded whenever this composable leaves and re-enters composition, for example
    // after Activity recreation.
    var isExpanded by remember { mutableStateOf(true) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.babiColorScheme.containerCommon1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 결제 금액 헤더 / 열기·닫기 버튼
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The header spans the full width under the toggle icon. The Box overlays the icon on
            // its right end instead of giving the icon its own row.
            SectionHeaderItemComponent(
                sectionHeaderModelGettable = SectionHeader().apply {
                    title = stringResource(R.string.title_payment_amount)
                    setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                    isFullClickable = true
                }
            )
            // The down arrow is shown while expanded and the up arrow while collapsed. clickable
            // sits before padding(18.dp), so the 18dp padding is part of the touch target and
            // enlarges it around the 22dp icon.
            Icon(
                painter = painterResource(
                    if (isExpanded) R.drawable.arrow_btn_down_copy_22
                    else R.drawable.arrow_btn_up_copy_22
                ),
                contentDescription = "결제 금액 열기/닫기 버튼",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable { isExpanded = !isExpanded }
                    .padding(18.dp),
                tint = MaterialTheme.babiColorScheme.labelCommon9
            )
        }

        // Only the order price and discount rows depend on the toggle. The total row below is
        // drawn in both states.
        if (isExpanded) {
            // 주문 금액
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.order_price),
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    style = MaterialTheme.babiTypography.title3,
                )
                Text(
                    text = StringUtil.toPriceString(uiState.originalPrice),
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.babiTypography.title3,
                )
            }

            // 할인 금액
            if (uiState.discountAmount > 0) {
                // The discount row exists only for a positive discountAmount. A zero or negative
                // value hides it. For a discount of 5000, the text is "-" followed by
                // toPriceString(5000).
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.discount_price),
                        color = MaterialTheme.babiColorScheme.labelCommon9,
                        style = MaterialTheme.babiTypography.title3,
                    )
                    // The minus sign is added here, so discountAmount is expected to be a positive
                    // magnitude. A negative value would never reach this line because of the check
                    // above.
                    Text(
                        text = "-" + StringUtil.toPriceString(uiState.discountAmount),
                        color = MaterialTheme.babiColorScheme.labelCommon9,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.babiTypography.title3,
                    )
                }
            }
        }

        // 결제 금액
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label joins the payment price title and the VAT note with a single space, taken
            // from two separate string resources.
            Text(
                text = stringResource(R.string.title_payment_price) + " " +
                    stringResource(R.string.title_payment_price_vat),
                color = MaterialTheme.babiColorScheme.labelCommon9,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.babiTypography.title3,
            )
            // The inner Row keeps the optional status label and the amount together at the right
            // end of the SpaceBetween row.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 환불 완료 상태
                if (uiState.paymentStatus == 3) {
                    // This label is shown only when paymentStatus equals 3, the same value that
                    // also reveals refundCardTerm below.
                    Text(
                        text = stringResource(R.string.status_refunded),
                        color = MaterialTheme.babiColorScheme.labelNotification,
                        style = MaterialTheme.babiTypography.title3,
                    )
                }
                // The total is formatted with toDefaultNumFormat and the header2 style. MethodInfo
                // formats the same paymentPrice with toPriceString, so the two figures may render
                // differently.
                Text(
                    text = StringUtil.toDefaultNumFormat(uiState.paymentPrice),
                    color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.babiTypography.header2,
                )
            }
        }

        // When paymentStatus is 3, the refund card text and an extra 8dp spacer are added under
        // the total. For any other status, the section ends at the total row.
        if (uiState.paymentStatus == 3) {
            Text(
                text = uiState.refundCardTerm,
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 6.dp),
                color = MaterialTheme.babiColorScheme.labelNotification,
                style = MaterialTheme.babiTypography.body4,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * Shows the payment method and card info on the left and the paid amount on the right.
 */
@Composable
private fun MethodInfo(uiState: OnsitePaymentDetailViewModel.UiState) {
    // Inside the padded Box, the method/card Column and the amount Text overlap as siblings. The
    // amount is pinned TopEnd with 4dp vertical padding so it lines up with the first text line.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.babiColorScheme.containerCommon1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 박스1 - 결제 수단
        SectionHeaderItemComponent(
            sectionHeaderModelGettable = SectionHeader().apply {
                title = stringResource(R.string.payment_method)
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )

        // 박스2 - 결제수단 / 결제 금액
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // paymentMethod is limited to 81dp width, so a long method name wraps instead of
            // running under the right-aligned amount. cardInfo has no such limit.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 결제수단
                Text(
                    modifier = Modifier
                        .width(81.dp),
                    text = uiState.paymentMethod,
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    style = MaterialTheme.babiTypography.title3,
                )
                // 카드정보
                Text(
                    text = uiState.cardInfo,
                    color = MaterialTheme.babiColorScheme.labelCommon7,
                    style = MaterialTheme.babiTypography.title3,
                )
            }
            // 결제금액
            Text(
                text = StringUtil.toPriceString(uiState.paymentPrice),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(vertical = 4.dp),
                color = MaterialTheme.babiColorScheme.labelCommon9,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.babiTypography.title3,
            )
        }
    }
}

/**
 * Shows the refund title and each refund term as styled text. There is no background, so this
 * section sits on the gray scroll backdrop.
 */
@Composable
private fun RefundInfo(uiState: OnsitePaymentDetailViewModel.UiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 20dp top padding replaces the 8dp spacer the other sections get, separating this
        // block from MethodInfo.
        Box(
            modifier = Modifier
                .padding(start = 18.dp, top = 20.dp, end = 18.dp, bottom = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            TitleBlockComponent("환불 안내")
        }
        // 환불 약관 (HTML)
        for (term in uiState.terms) {
            // Each term is parsed as HTML, copied into a SpannableStringBuilder and converted to
            // an AnnotatedString, so its inline styling survives in Compose Text. With an empty
            // terms list, only the title is shown.
            Text(
                text = SpannableStringBuilder(term.fromHtml()).toAnnotatedString(),
                modifier = Modifier.padding(horizontal = 18.dp),
                color = MaterialTheme.babiColorScheme.labelCommon7,
                style = MaterialTheme.babiTypography.body4,
            )
        }
    }
}

/**
 * Entry point for the screen. It needs a view model whose uiState can be collected with
 * collectAsState, and it renders the latest value on each emission.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OnsitePaymentDetailScreen(
    viewModel: OnsitePaymentDetailViewModel
) {
    val context = LocalContext.current
    // collectAsState returns a State. Reading uiState.value inside the content lambda means only
    // that scope recomposes when a new UiState arrives.
    val uiState = viewModel.uiState.collectAsState()

    // padding(it) keeps the Surface below the navigation bar. The back button finishes the host
    // only when the context is an Activity; otherwise the safe cast yields null and the tap does
    // nothing.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            NavigationBarItemComponent(
                title = stringResource(R.string.title_onsite_payment_detail),
                onBackButtonClick = { (context as? Activity)?.finish() },
                isVisibleBackButton = true
            )
        },
        content = {
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
            ) {
                // 컨텐츠
                Content(
                    uiState = uiState.value,
                    onHospitalDetailClick = {
                        viewModel.onHospitalDetailClicked(it.toUri())
                    }
                )
            }
        }
    )
}

/**
 * IDE preview entry wrapped in the app theme, so theme colors and typography are available to
 * anything placed inside it.
 */
@Preview
@Composable
fun OnsitePaymentDetailScreenPreview() {
    BabiMaterialTheme {
    }
}
