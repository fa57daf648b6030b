// Stand-in for a wire model of the Airbridge SDK (io.airbridge:sdk-android), which no registry here
// serves. Its fields are the ones its adapter in co.ab180.airbridge.json.adapter writes and reads.
package co.ab180.airbridge.internal.data.remote.model

import co.ab180.airbridge.internal.foundation.parser.RuleWith
import co.ab180.airbridge.json.adapter.EventDataJsonAdapter

@RuleWith(EventDataJsonAdapter::class)
data class EventData(
    val sessionId: String,
    val sessionStartTimestamp: Long,
    val sessionTimeoutMillis: Long,
    val triggeredBy: String?,
    val deeplink: String?,
    val isUniversalTrackingLink: Boolean?,
    val installTimestamp: Long?,
    val installBeginTimestamp: Long?,
    val referrer: String?,
    val googleReferrer: String?,
    val referrerClickTimestamp: Long?,
    val pushToken: String?,
    val metaInstallReferrerData: MetaInstallReferrerData?,
    val installReferrerData: InstallReferrerData?,
    val appMarketIdentifier: String?,
    val appMarketPackageName: String?,
    val goalData: GoalData?,
    val installEventTimestamp: Long?,
    val previousEventTimestamp: Long?,
    val previousSameCategoryEventTimestamp: Long?,
    val previousUserIDUpdatedTimestamp: Long?,
    val previousDeviceUUIDUpdatedTimestamp: Long?,
)
