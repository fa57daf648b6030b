/*
 * Checks the detail step from both the emitted state and the view model, so the same state can be
 * valid or not depending on ask type and review mode.
 */
package com.pritalix.presentation.viewmodel.review.write

import kotlinx.coroutines.flow.FlowCollector

/**
 * 시술 상세 단계 유효성 컬렉터
 */
internal class DetailValidityCollector(
    private val collector: FlowCollector<Boolean>,
    private val model: WriteReviewViewModel,
) : FlowCollector<WriteReviewViewModel.DetailStepState> {

    override suspend fun emit(value: WriteReviewViewModel.DetailStepState) {
        // Non-NORMAL ask types and event-payment reviews need the area list; otherwise the single
        // area field must be set.
        val hasAreaSection = if (model.getAskTypeOf() != WriteReviewAskType.NORMAL || model.isEventPaymentReview()) {
            value.procedureAreas.isNotEmpty()
        } else {
            value.procedureArea != null
        }

        val hasProcedureDate = value.procedureDate != null || value.procedureDateUnknown

        // The DOCTOR ask type skips the doctor check.
        val hasDoctorSection = if (model.getAskTypeOf() == WriteReviewAskType.DOCTOR) {
            true
        } else {
            value.doctor != null || value.doctorUnknown
        }

        // && binds tighter than ||, so price text and error are checked only when the section is
        // shown and not an event-payment review.
        val hasPriceSection = !model.shouldShowPriceSection ||
            model.isEventPaymentReview() ||
            value.totalPrice.length > 0 && !value.priceError

        collector.emit(
            hasAreaSection && hasProcedureDate && hasDoctorSection && hasPriceSection,
        )
    }
}
