// Stand-in for a wire model of the Airbridge SDK (io.airbridge:sdk-android), which no registry here
// serves. Its fields are the ones its adapter in co.ab180.airbridge.json.adapter writes and reads.
package co.ab180.airbridge.internal.data.remote.body

import co.ab180.airbridge.internal.foundation.parser.RuleWith
import co.ab180.airbridge.json.adapter.EventPieceJsonAdapter

/** One stored event: its signed header, its body as JSON text and its category code. */
@RuleWith(EventPieceJsonAdapter::class)
data class EventPiece(
    val header: EventPieceHeader,
    val body: String,
    val eventCategory: Int,
)
