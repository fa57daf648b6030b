// Stand-in for the attribution SDK's click/impression component (an ad/attribution service): a
// plain stand-in that lets the app run. It sends nothing and answers that it took no request.
package co.ab180.airbridge.internal.domain.device

import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess
import co.ab180.airbridge.core.definitions.device.DeviceComponent

internal class DeviceComponentImpl(val appInfoId: String) : DeviceComponent {
    override fun click(url: String, success: OnSuccess<Unit>?, failure: OnFailure?): Boolean = false

    override fun impression(url: String, success: OnSuccess<Unit>?, failure: OnFailure?): Boolean = false
}
