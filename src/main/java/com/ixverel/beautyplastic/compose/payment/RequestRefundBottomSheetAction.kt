package com.ixverel.beautyplastic.compose.payment

import com.ixverel.beautyplastic.viewmodel.payment.RequestRefundViewModel

/**
 * 환불 요청 실행 액션.
 * UI 종속 없이 ViewModel 함수를 호출하고 성공한 경우에만 콜백을 호출합니다.
 */
suspend fun requestRefundForBottomSheet(
    requestRefundViewModel: RequestRefundViewModel,
    onRequestSuccess: () -> Unit,
) {
    // Any exception from requestRefund is caught and dropped, and onRequestSuccess then never
    // runs.
    runCatching { requestRefundViewModel.requestRefund() }
        .onSuccess { onRequestSuccess() }
}
