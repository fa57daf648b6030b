// Stand-in for the attribution SDK's runner contract (an ad/attribution service SDK no registry
// serves), written from its implementers: one request for a result, then close.
package co.ab180.airbridge.internal.platform.collecting.common

import java.io.Closeable

internal interface InstallReferrerRunnerBase<T> : Closeable {
    suspend fun request(): T?
}
