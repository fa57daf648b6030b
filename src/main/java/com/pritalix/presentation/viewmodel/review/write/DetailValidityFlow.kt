/*
 * Cold Boolean flow: each collect passes the view model into a new collector, which reads its ask
 * type and flags at every emission.
 */
package com.pritalix.presentation.viewmodel.review.write

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 시술 상세 단계 유효성 Flow
 */
internal class DetailValidityFlow(
    private val upstream: Flow<WriteReviewViewModel.DetailStepState>,
    private val model: WriteReviewViewModel,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            DetailValidityCollector(collector, model),
        )
    }
}
