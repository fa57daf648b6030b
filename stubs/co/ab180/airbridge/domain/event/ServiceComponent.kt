// Stand-in for the attribution SDK's service component (an ad/attribution service): it holds the
// scope the instance's tracking work runs in.
package co.ab180.airbridge.domain.event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class ServiceComponent(val appInfoId: String) {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
