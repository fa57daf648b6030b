/*
 * Adapts a no-argument callback into a Unit FlowCollector that runs the callback once per emitted
 * value.
 */
package com.ixverel.beautyplastic.activity.search

import kotlinx.coroutines.flow.FlowCollector

internal class InvokeCallbackCollector(
    private val action: () -> Unit
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        action.invoke()
    }
}
