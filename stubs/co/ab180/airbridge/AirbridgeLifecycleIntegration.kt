// Stand-in for the lifecycle integration hook of the Airbridge SDK (io.airbridge:sdk-android),
// which no registry here serves. An app that opens deep links its own way hands the SDK the link
// of an activity; null means the activity's intent holds none.
package co.ab180.airbridge

import android.app.Activity

fun interface AirbridgeLifecycleIntegration {
    fun getDataString(activity: Activity): String?
}
