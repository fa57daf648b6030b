/*
 * Wraps a source flow so that each collection routes its values through an
 * ObserveSectionsMapNotNullCollector tied to the caller's collector and the view model.
 */
package com.ixverel.beautyplastic.viewmodel.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveSectionsMapNotNullFlow(
    private val source: Flow<Any?>,
    private val viewModel: CategoryClusterViewModel
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ObserveSectionsMapNotNullCollector(collector, viewModel))
    }
}
