// Stand-in for the list-to-JSON writer of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves; it encodes like JsonEncoder.
package co.ab180.airbridge.cache.json

import co.ab180.airbridge.internal.foundation.parser.json.JsonEncoder
import org.json.JSONArray

object JsonListWriter {
    fun toJsonArray(list: List<*>): JSONArray = JsonEncoder.fromList(list)
}
