/*
 * Runs a string flow through the non-empty collector so that collectors of this flow receive no
 * empty strings.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RegionEventTreatmentsNonEmptyFlow(private val source: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(RegionEventTreatmentsNonEmptyCollector(collector))
    }
}
