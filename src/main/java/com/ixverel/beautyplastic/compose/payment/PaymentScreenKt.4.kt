package com.ixverel.beautyplastic.compose.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.SamplePaymentOption
import com.ixverel.beautyplastic.compose.component.item.sectionHeaderItem
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.hospital.ReservationCalendar
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.HospitalRequest
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentPGGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTerms
import com.ixverel.beautyplastic.model.content.prepaymentevent.TermsBlock
import com.ixverel.beautyplastic.model.content.prepaymentevent.TestPaymentPGGettable
import com.ixverel.beautyplastic.viewmodel.payment.PaymentViewModel

// Scrollable body of the payment screen: chosen options, optional reservation,
// user info, discount, payment method, price, requests and the payment button.
@Composable
private fun PaymentScreenContent(
    uiState: PaymentViewModel.UiState,
    onOptionChanged: (Int, Boolean) -> Unit,
    onOptionAction: () -> Unit,
    isReservationVisible: Boolean,
    reservationCalendar: ReservationCalendar?,
    isReservationEnabled: Boolean,
    onReservationAction: (String) -> Unit,
    onPhoneChanged: (String) -> Unit,
    onUserNameAction: () -> Unit,
    onVoucherValueChanged: (String) -> Unit,
    onVoucherSubmitAction: () -> Unit,
    onEventVoucherAction: () -> Unit,
    onUseVoucher: () -> Unit,
    onPaymentPg: (PaymentPGGettable) -> Unit,
    onNextStep: (Boolean) -> Unit,
    onNextStep2: (String) -> Unit,
    onHospitalRequestItemChanged: (Int, Boolean) -> Unit,
    onHospitalRequestItemTextChanged: (Int, String) -> Unit,
    onPaymentAction: () -> Unit,
) {
    // The whole body scrolls as one column, so the sections always appear in the order they are
    // called below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        // Read-only mode shows the chosen options without any change callbacks. Editable cards
        // take input only while options are enabled and not locked.
        if (uiState.isOptionEditable) {
            ChosenOptionCards(
                uiState.optionsList,
                uiState.isOptionListLoading,
                uiState.isOptionEnabled && !uiState.isOptionLocked,
                onOptionChanged,
                onOptionAction,
            )
        } else {
            ChosenOptions(uiState.optionsList)
        }
        // The reservation section brings its own leading divider, so hiding it leaves exactly one
        // divider before the user info.
        if (isReservationVisible) {
            divider()
            reservationSection(reservationCalendar, isReservationEnabled, onReservationAction)
        }
        divider()
        userInfo(uiState.userName, uiState.isUserNameEditable, uiState.phoneNumber, onPhoneChanged, onUserNameAction)
        divider()
        discount(uiState, onVoucherValueChanged, onVoucherSubmitAction, onEventVoucherAction, onUseVoucher)
        divider()
        paymentMethod(uiState, onPaymentPg, onNextStep, onNextStep2)
        divider()
        // A missing used point or voucher is passed as 0L, so the price section always gets
        // numbers and shows no deduction for them.
        priceSection(
            uiState.originalPrice,
            uiState.discountPrice,
            uiState.usedPoint ?: 0L,
            uiState.usedDiscountVoucher?.getDiscountPrice() ?: 0L,
            uiState.finalPrice,
            uiState.point,
            Modifier.background(SemanticColorToken.Background.Neutral.default),
        )
        divider()
        Requests(uiState, onHospitalRequestItemChanged, onHospitalRequestItemTextChanged)
        // The payment button comes before the terms notice, and the notice is the last section
        // before the bottom spacer.
        beforePayment(uiState, onPaymentAction)
        paymentTermsNotice(uiState)
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Every parameter has a default, so this section can be rendered with no arguments and no-op
 * callbacks.
 */
@Composable
private fun Requests(
    uiState: PaymentViewModel.UiState = PaymentViewModel.UiState(),
    onHospitalRequestItemChanged: (Int, Boolean) -> Unit = { _, _ -> },
    onHospitalRequestItemTextChanged: (Int, String) -> Unit = { _, _ -> },
) {
    // With an empty list, only the header and the padded empty area below it are shown.
    val requests = uiState.hospitalRequests
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(SemanticColorToken.Background.Neutral.default),

        verticalArrangement = Arrangement.Top
    )
    {
        sectionHeaderItem(
            sectionHeader = SectionHeader().apply {
                this.title = "병원 요청사항"
                this.setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .padding(
                    top = 12.dp,
                    bottom = 24.dp
                )
            ,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Callbacks report the item's position in hospitalRequests rather than the item
            // itself. Handlers must resolve the index against the same list order that was
            // rendered.
            requests.forEachIndexed { index, request ->
                hospitalRequestItem(
                    request,
                    { onHospitalRequestItemChanged.invoke(index, it) },
                    { onHospitalRequestItemTextChanged.invoke(index, it) }
                )
            }
        }
    }
}

/**
 * Because isOptionEditable is false, the preview takes the read-only branch, and
 * isOptionListLoading has no effect on what it shows.
 */
@Preview(showSystemUi = true)
@Composable
fun PaymentScreenPreview(
) {
    // In the previewed list, the last request sets isExistEtc, so both the plain and the
    // extra-text request variants are shown.
    PaymentScreen(
        uiState = PaymentViewModel.UiState(
            optionsList = List(3) {
                SamplePaymentOption()
            },
            userName = "홍길동",
            isUserNameEditable = false,
            isOptionListLoading =  true,
            optionsReservationStyle = 3,
            pgList = List(3) {
                TestPaymentPGGettable()
            },
            usedDiscountVoucher = DiscountVoucher().apply {
                setDiscountAmount(5000)
            },
            isNext = true,
            phoneNumber = "010-1234-5678",
            usedPoint = 50L,
            discountPrice = 100L,
            finalPrice = 200L,
            originalPrice = 150_000L,
            point = 30_000L,
            hospitalRequests = listOf(
                HospitalRequest(
                    title = "트러블이 있습니다",
                    isRequesting = true,
                ),
                HospitalRequest(
                    title = "예민한 피부입니다",
                    isRequesting = true,
                ),
                HospitalRequest(
                    title = "임산부입니다",
                    isRequesting = false,
                ),
                HospitalRequest(
                    title = "기타 요청사항",
                    isRequesting = true,
                    isExistEtc = true,
                )
            ),
            optionsTerms = PaymentTerms(
                title = "결제 전 확인해주세요.",
                terms = listOf(
                    createBlock(TermsBlock.Type.HEADING, "시술권 사용 안내"),
                    createBlock(TermsBlock.Type.BULLET, "시술권은 구매일 기준 360일 이내 사용 또는 환불 가능해요."),
                    createBlock(TermsBlock.Type.BULLET, "기간 내 미사용 시 자동 환불돼요."),
                    createBlock(TermsBlock.Type.HEADING, "예약 안내"),
                    createBlock(TermsBlock.Type.BULLET, "예약 시, 병원의 확정 안내를 받은 뒤 방문해 주세요."),
                    createBlock(TermsBlock.Type.NOTE, "* 구매 전 하단 (1) 개인정보 수집 및 이용 (2) 시술권 환불규정 상세보기를 클릭하여 관련 내용을 충분히 확인해 주세요."),
                )
            ),
            isOptionEditable = false,
        ),
        onAgreed = {},
        onAgreedAction = {},
    )
}
