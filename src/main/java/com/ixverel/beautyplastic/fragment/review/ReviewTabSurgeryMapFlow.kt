package com.ixverel.beautyplastic.fragment.review

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.functions.Function0

// Pair 의 첫 번째 값(클릭 콜백)만 꺼내 내보내는 map
class ReviewTabSurgeryMapFlow(
    private val flow: Flow<Any?>
) : Flow<Function0<Unit>> {
    override suspend fun collect(collector: FlowCollector<Function0<Unit>>) {
        // Each collect wraps the given collector afresh, so every collector re-collects the
        // upstream.
        flow.collect(ReviewTabSurgeryMapCollector(collector))
    }
}
