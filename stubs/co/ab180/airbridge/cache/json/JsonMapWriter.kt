// Stand-in for the map-to-JSON writer of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves; it encodes like JsonEncoder.
package co.ab180.airbridge.cache.json

import co.ab180.airbridge.internal.foundation.parser.json.JsonEncoder
import org.json.JSONObject

object JsonMapWriter {
    fun toJsonObject(map: Map<*, *>): JSONObject = JsonEncoder.fromMap(map)

    fun write(map: Map<*, *>): JSONObject = JsonEncoder.fromMap(map)
}
