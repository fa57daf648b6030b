/*
 * Cold Boolean flow: each collect runs upstream rating states through a fresh validity collector.
 */
package com.pritalix.presentation.viewmodel.review.write

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 별점 단계 유효성 Flow
 */
internal class RatingValidityFlow(
    private val upstream: Flow<WriteReviewViewModel.RatingStepState>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            RatingValidityCollector(collector),
        )
    }
}
