/*
 * Turns each triple into a javascript: URL that calls modifyContent. JSONObject.quote makes each
 * value a quoted, escaped JS string literal, so ("a", "b\"c", "d") becomes
 * javascript:modifyContent("a", "b\"c", "d");.
 */
package com.ixverel.beautyplastic.fragment.etc

import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class TripleFormatCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Triple<String, String, String>> {
    override suspend fun emit(value: Triple<String, String, String>) {
        val formattedValue = "javascript:modifyContent(%s, %s, %s);".format(
            JSONObject.quote(value.first),
            JSONObject.quote(value.second),
            JSONObject.quote(value.third)
        )
        collector.emit(formattedValue)
    }
}
