package com.pritalix.android.review.write

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 상세 스텝에서 다음 버튼 활성화 조건:
 * - 시술한 부위 선택됨 (AskType과 이벤트 결제 여부에 따라 단일/복수 분기)
 * - 시술 날짜 선택됨 또는 "기억 안남" 선택
 * - 시술 담당의 선택됨 또는 "모름" 선택 (DOCTOR 모드는 항상 valid)
 * - 가격 섹션 노출 시(이벤트 결제 제외):
 *     - [totalPrice] 가 비어있지 않아야 함 (≥ 1자리)
 *     - [priceError] 가 없어야 함 (에러 노출 중이면 invalid)
 */
internal class DetailStepValidFlow(
    private val source: Flow<WriteReviewViewModel.DetailStepState>,
    private val viewModel: WriteReviewViewModel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // viewModel fields are read at each emission, not observed, so a change to _askType or the
        // price section alone emits nothing new.
        source.collect { state ->
            val hasProcedureArea = if (viewModel._askType == AskType.NORMAL && !viewModel.isEventPaymentReview()) {
                state.procedureArea != null
            } else {
                state.procedureAreas.isNotEmpty()
            }

            val hasProcedureDate = state.procedureDate != null || state.procedureDateUnknown

            // DOCTOR 는 담당의 선택 검증을 건너뜀
            val hasDoctor = when (viewModel._askType) {
                AskType.DOCTOR -> true
                else -> state.doctor != null || state.doctorUnknown
            }

            // 가격 섹션 미노출 또는 이벤트 결제이면 검증 건너뜀.
            // 노출 시 가격 비어있거나 에러 노출 중이면 invalid → 다음 버튼 비활성.
            val priceValid = when {
                // Event payment skips the price check even when the price section is shown.
                !viewModel.shouldShowPriceSection -> true
                viewModel.isEventPaymentReview()  -> true
                else -> state.totalPrice.isNotEmpty() && !state.priceError
            }

            collector.emit(hasProcedureArea && hasProcedureDate && hasDoctor && priceValid)
        }
    }
}
