/*
 * Renders PaymentScreen in the IDE preview from one hand-built PaymentViewModel.UiState, with no
 * view model behind it. The state fills every kind of section at once: three selected options,
 * three payment providers, a used voucher, price and point figures, four hospital requests and a
 * list of terms blocks. The terms list mixes heading, bullet and note blocks. Each block is made
 * by createBlock from a block type and its text, so all three block kinds appear in one preview.
 */
package com.ixverel.beautyplastic.compose.payment

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component.item.SamplePaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.HospitalRequest
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTerms
import com.ixverel.beautyplastic.model.content.prepaymentevent.TermsBlock
import com.ixverel.beautyplastic.model.content.prepaymentevent.TestPaymentPGGettable
import com.ixverel.beautyplastic.viewmodel.payment.PaymentViewModel

/**
 * Because useOptionCard is false, the preview takes the read-only branch, and
 * isOptionListLoading has no effect on what it shows.
 */
@Preview(showSystemUi = true)
@Composable
fun PaymentScreenPreview(
) {
    // In the previewed list, the last request takes a comment, so both the plain and the
    // comment request variants are shown.
    PaymentScreen(
        uiState = PaymentViewModel.UiState(
            selectedOptions = List(3) {
                // Each of the three options comes from SamplePaymentOption's no-argument
                // constructor, so this preview sets the list length rather than the options'
                // content.
                SamplePaymentOption()
            },
            userName = "홍길동",
            isNameEditable = false,
            isOptionListLoading =  true,
            paymentPGs = List(3) {
                // Three TestPaymentPGGettable instances fill the provider list, which is enough to
                // show more than one choice.
                TestPaymentPGGettable()
            },
            usedDiscountVoucher = DiscountVoucher().apply {
                // Only discountAmount is set on the voucher, after construction through apply; its
                // other fields keep their defaults.
                discountAmount = 5000
            },
            isUsePaymentPGNextTime = true,
            phoneNumber = "010-1234-5678",
            pointInput = 50L,
            discountPrice = 100L,
            originalPrice = 150_000L,
            totalPoint = 30_000L,
            hospitalRequests = listOf(
                HospitalRequest(
                    text = "트러블이 있습니다",
                    writeComment = false,
                ),
                HospitalRequest(
                    text = "예민한 피부입니다",
                    writeComment = false,
                ),
                HospitalRequest(
                    text = "임산부입니다",
                    writeComment = false,
                ),
                HospitalRequest(
                    text = "기타 요청사항",
                    writeComment = true,
                )
            ),
            terms = PaymentTerms(
                title = "결제 전 확인해주세요.",
                blocks = listOf(
                    createBlock(TermsBlock.Type.HEADING, "시술권 사용 안내"),
                    createBlock(TermsBlock.Type.BULLET, "시술권은 구매일 기준 360일 이내 사용 또는 환불 가능해요."),
                    createBlock(TermsBlock.Type.BULLET, "기간 내 미사용 시 자동 환불돼요."),
                    createBlock(TermsBlock.Type.HEADING, "예약 안내"),
                    createBlock(TermsBlock.Type.BULLET, "예약 시, 병원의 확정 안내를 받은 뒤 방문해 주세요."),
                    createBlock(TermsBlock.Type.NOTE, "* 구매 전 하단 (1) 개인정보 수집 및 이용 (2) 시술권 환불규정 상세보기를 클릭하여 관련 내용을 충분히 확인해 주세요."),
                )
            ),
            useOptionCard = false,
        ),
    )
}
