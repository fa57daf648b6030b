/*
 * Supplies a ready-made refund detail screen for previews. The exposed lambda calls a private
 * composable that builds fixed sample data, wraps it in a RefundDetailViewModel.UiState and hands
 * it to RefundDetailContent with callbacks that do nothing. No view model runs, so the screen
 * shows exactly the values set here.
 */
package com.ixverel.beautyplastic.compose.payment

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTerms
import com.ixverel.beautyplastic.model.content.prepaymentevent.TermsBlock
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.RefundDetailViewModel

object RefundDetailComposables {
    /**
     * Held as a value so callers can pass the screen as composable content without calling the
     * private function themselves.
     */
    val refundDetailLambda: @Composable () -> Unit = { RefundDetailPreview() }

    @Composable
    private fun RefundDetailPreview() {
        val testData = TestDataEvent(testType = TestDataEvent.TestType.PREPAYMENT, size = TestDataEvent.TestSize.SMALL)
        // The three options cover three refund statuses. Only the first is built through
        // paymentOption, with a progress argument; the other two use createPaymentOption.
        val paymentOptions = listOf(
            paymentOption(title = "수면 씨마지FLX600샷", optionId = 3, status = PaymentOption.RefundStatus.PARTIAL_REFUNDED, progress = 1),
            createPaymentOption(title = "리쥬란 1CC", optionId = 1, status = PaymentOption.RefundStatus.REFUNDED),
            createPaymentOption(title = "인모드 리프팅", optionId = 2, status = PaymentOption.RefundStatus.EXPIRED)
        )
        // The blocks are listed in order, and each HEADING is followed by its own BULLET lines.
        val terms = PaymentTerms(
            header = "환불 정책",
            termsBlocks = listOf(
                createBlock(type = TermsBlock.Type.HEADING, text = "시술권 환불 안내"), // 제목
                createBlock(type = TermsBlock.Type.BULLET, text = "시술권은 구매일 기준 360일 이내 사용 또는 환불 가능해요."),
                createBlock(type = TermsBlock.Type.BULLET, text = "기간 내 미사용 시 자동 환불돼요."),
                createBlock(type = TermsBlock.Type.HEADING, text = "환불 소요 기간"), // 제목
                createBlock(type = TermsBlock.Type.BULLET, text = "카드사 정책에 따라 신청 후 영업일 기준 3~5일 소요돼요."),
            )
        )

        // The sample amounts agree with each other: 90000 paid minus the 30000 purchase amount
        // gives the refundAmount of 60000. The dif and difFee fields are left at zero.
        val previewState = RefundDetailViewModel.UiState(
            statusText = "카드사 정책에 따라 환불 소요일이 약 3~5 영업일이 걸릴 수 있습니다.\n" +
                "환불 취소와 관련된 사항은 개별 카드사에 문의주세요 ",
            dateText = "2022.01.23",
            expiryText = "사용 기간이 만료됨",
            testData = testData,
            paymentOptions = paymentOptions,
            paymentAmount = 90000,
            purchaseAmount = 30000,
            refundAmount = 60000,
            cancelFee = 50000,
            dif = 0,
            difFee = 0,
            terms = terms,
            isLoading = false
        )

        RefundDetailContent(
            uiState = previewState,
            onTermsClick = {},
            onRefundPolicyClick = {},
            onAction = { }
        )
    }
}
