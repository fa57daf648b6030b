/*
 * Wraps another collector and forwards only non-empty strings to it, dropping empty emissions.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyStringCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) collector.emit(value)
    }
}
