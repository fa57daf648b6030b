// Stand-in for a wire model of the Airbridge SDK (io.airbridge:sdk-android), which no registry here
// serves. Its fields are the ones its adapter in co.ab180.airbridge.json.adapter writes and reads.
package co.ab180.airbridge.internal.data.remote.body

import co.ab180.airbridge.internal.data.remote.model.AppInfo
import co.ab180.airbridge.internal.data.remote.model.DeviceInfo
import co.ab180.airbridge.internal.foundation.parser.RuleWith
import co.ab180.airbridge.json.adapter.LogDataSerializer

@RuleWith(LogDataSerializer::class)
data class LogData(
    val uuid: String,
    val sdkVersion: String,
    val platform: String,
    val logInfo: LogInfo?,
    val appInfo: AppInfo?,
    val deviceInfo: DeviceInfo?,
    val eventTimestamp: Long,
)
