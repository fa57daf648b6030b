// Stand-in for a wire model of the Airbridge SDK (io.airbridge:sdk-android), which no registry here
// serves. Its fields are the ones its adapter in co.ab180.airbridge.json.adapter writes and reads.
package co.ab180.airbridge.internal.data.remote.model

import co.ab180.airbridge.internal.foundation.parser.RuleWith
import co.ab180.airbridge.json.adapter.GoalDataAdapter

/** The goal of an event: its category (absent for extra attributes kept per event type) and attributes. */
@RuleWith(GoalDataAdapter::class)
data class GoalData(
    val category: String? = null,
    val semanticAttributes: Map<String, Any?>?,
    val customAttributes: Map<String, Any?>?,
)
