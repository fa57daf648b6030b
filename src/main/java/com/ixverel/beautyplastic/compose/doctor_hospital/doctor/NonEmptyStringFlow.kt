package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the non-empty strings of the source flow.
class NonEmptyStringFlow(
    private val source: Flow<String>,
) : Flow<String> {
    /**
     * Each collect call collects the source anew through a fresh filtering wrapper.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        source.collect(NonEmptyStringCollector(collector))
}
