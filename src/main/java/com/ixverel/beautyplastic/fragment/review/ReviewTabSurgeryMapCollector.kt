/*
 * Unwraps each emitted Pair and passes only its first element, a no-argument callback, on to the
 * downstream collector.
 */
package com.ixverel.beautyplastic.fragment.review

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.functions.Function0

class ReviewTabSurgeryMapCollector<T>(
    private val collector: FlowCollector<Function0<Unit>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val (body, _) = value as Pair<Function0<Unit>, Any?>
        collector.emit(body)
    }
}
