// Stand-in for the click/impression component contract of the Airbridge SDK
// (io.airbridge:sdk-android), which no registry here serves: the members the runtime bridge calls.
package co.ab180.airbridge.core.definitions.device

import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess

interface DeviceComponent {
    fun click(url: String, success: OnSuccess<Unit>?, failure: OnFailure?): Boolean
    fun impression(url: String, success: OnSuccess<Unit>?, failure: OnFailure?): Boolean
}
