/*
 * Cold Boolean flow: each collect runs the upstream content states through a fresh validity
 * collector wrapping the caller's collector.
 */
package com.pritalix.presentation.viewmodel.review.write

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 내용 단계 유효성 Flow
 */
internal class ContentValidityFlow(
    private val upstream: Flow<WriteReviewViewModel.ContentStepState>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ContentValidityCollector(collector),
        )
    }
}
