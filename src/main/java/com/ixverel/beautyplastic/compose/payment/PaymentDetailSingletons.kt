package com.ixverel.beautyplastic.compose.payment

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTerms
import com.ixverel.beautyplastic.model.content.prepaymentevent.TermsBlock
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PaymentDetailViewModel

/**
 * PaymentDetailScreen에서 쓰이는 composable lambda.
 */
internal object PaymentDetailSingletons {

    /** 결제 상세 */
    internal val content:
    @Composable () -> Unit = {
        com.ixverel.beautyplastic.compose.payment.PaymentDetailContent(
            paymentDetailState = PaymentDetailViewModel.PaymentDetailState(
                paymentCode = "3290-0708-173",
                purchaseDate = "2024.07.08",
                event = TestDataEvent(TestDataEvent.TestType.PREPAYMENT, TestDataEvent.TestSize.SMALL),
                paymentOptionList = listOf(
                    createPaymentOption("울쎄라 300샷", 1),
                    createPaymentOption("수면 씨마지FLX600샷", 3, usedCount = 1),
                    createPaymentOption("리쥬란 1CC", 2, PaymentOption.RefundStatus.USED, 2),
                    createPaymentOption(
                        "인모드 리프팅",
                        3,
                        PaymentOption.RefundStatus.PARTIAL_REFUNDED,
                        1,
                        2,
                        "babi://v6/detail/prepayment_events/payments/41/refund",
                    ),
                ),
                buyerName = "홍길동",
                buyerPhone = "01012345678",
                originPrice = 60000,
                discountPrice = 0,
                calculateDiscountPrice = 58000,
                paymentMethod = "카드 결제",
                paymentDetail = "삼성카드 (nnnn-****-****-****)  |  일시불",
                tipMessage = "시술권 기간만료로 환불이 불가능합니다.",
                purchaseUrl = "test",
                paymentTermList = PaymentTerms(
                    "시술권 사용 안내",
                    listOf(
                        createTermsBlock(
                            TermsBlock.Type.HEADING,
                            "시술권 환불 안내",
                        ),
                        createTermsBlock(
                            TermsBlock.Type.BULLET,
                            "시술권은 구매일 기준 360일 이내 사용 또는 환불 가능해요.",
                        ),
                        createTermsBlock(
                            TermsBlock.Type.BULLET,
                            "기간 내 미사용 시 자동 환불돼요.",
                        ),
                        createTermsBlock(
                            TermsBlock.Type.HEADING,
                            "1회 기준가",
                        ),
                        createTermsBlock(
                            TermsBlock.Type.BULLET,
                            "1회 기준가는 할인 프로모션 적용 전 단일 시술 가격이에요.",
                        ),
                    ),
                ),
                isRefundable = false,
            ),
            onClickTipBox = {},
            onClickPicturePopup = {},
            onClickTextPopup = {},
            onClickRefundPolicyInfo = {},
        )
    }
}
