/*
 * Declares suspend getters for advertising and app-set identifiers plus allow/block switches over
 * tracking blocklist items. reset() re-arms identifier collection, and close() releases resources
 * via Closeable.
 */
package co.ab180.airbridge.advertisementid

import co.ab180.airbridge.common.AirbridgeTrackingBlocklist
import co.ab180.airbridge.internal.platform.collecting.advertisementid.model.AppSetInfoDto
import co.ab180.airbridge.internal.platform.collecting.advertisementid.model.IdentifierInfoDto
import java.io.Closeable

internal interface UUIDProvider : Closeable {
    fun reset()

    suspend fun getGaidInfo(): IdentifierInfoDto?

    suspend fun getFaidInfo(): IdentifierInfoDto?

    suspend fun getOaidInfo(): IdentifierInfoDto?

    suspend fun getAppSetIdInfo(): AppSetInfoDto?

    fun allowTrackingItem(item: AirbridgeTrackingBlocklist)

    fun blockTrackingItem(item: AirbridgeTrackingBlocklist)
}
