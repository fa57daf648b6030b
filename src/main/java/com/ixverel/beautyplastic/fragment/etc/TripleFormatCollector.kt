package com.ixverel.beautyplastic.fragment.etc

import kotlinx.coroutines.flow.FlowCollector

internal class TripleFormatCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Triple<String, String, String>> {
    override suspend fun emit(value: Triple<String, String, String>) {
        val formattedValue = "javascript:modifyContent('%s', '%s', '%s');".format(
            value.first,
            value.second,
            value.third
        )
        collector.emit(formattedValue)
    }
}
