// Stand-in for a wire model of the Airbridge SDK (io.airbridge:sdk-android), which no registry here
// serves. Its fields are the ones its adapter in co.ab180.airbridge.json.adapter writes and reads.
package co.ab180.airbridge.internal.data.remote.model

import co.ab180.airbridge.internal.foundation.parser.RuleWith
import co.ab180.airbridge.json.adapter.DeviceInfoSerializer

@RuleWith(DeviceInfoSerializer::class)
data class DeviceInfo(
    val uuid: String,
    val hasDataBeforeAppSetIDCollected: Boolean,
    val backupUUID: String,
    val gaid: String?,
    val limitAdTracking: Boolean,
    val oaid: String?,
    val oaidLimitAdTracking: Boolean,
    val faid: String?,
    val faidLimitAdTracking: Boolean,
    val appSetID: String?,
    val appSetIDScope: Int,
    val model: String,
    val type: String,
    val ip: String,
    val ipv6: List<String>?,
    val manufacturer: String,
    val osName: String,
    val osVersion: String,
    val locale: String,
    val timezone: String,
    val orientation: String,
    val screenInfo: ScreenInfo,
    val networkInfo: NetworkInfo,
    val locationInfo: LocationInfo?,
    val alias: Map<String, String>?,
    val iabtcf: Map<String, Any?>?,
)
