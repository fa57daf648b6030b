/*
 * Cold Boolean flow: each collect subscribes to the upstream concern states and wraps the caller's
 * collector, so every state becomes a validity value.
 */
package com.pritalix.presentation.viewmodel.review.write

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 관심 단계 유효성 Flow
 */
internal class ConcernValidityFlow(
    private val upstream: Flow<WriteReviewViewModel.ConcernStepState>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ConcernValidityCollector(collector),
        )
    }
}
