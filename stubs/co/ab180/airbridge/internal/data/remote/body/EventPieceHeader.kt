// Stand-in for a wire model of the Airbridge SDK (io.airbridge:sdk-android), which no registry here
// serves. Its fields are the ones its adapter in co.ab180.airbridge.json.adapter writes and reads.
package co.ab180.airbridge.internal.data.remote.body

import co.ab180.airbridge.internal.foundation.parser.RuleWith
import co.ab180.airbridge.json.adapter.EventPieceHeaderJsonAdapter

@RuleWith(EventPieceHeaderJsonAdapter::class)
data class EventPieceHeader(
    val signature: String,
    val timestamp: String,
    val secretId: String,
)
