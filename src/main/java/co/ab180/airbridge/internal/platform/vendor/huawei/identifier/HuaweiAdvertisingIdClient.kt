/*
 * Fetches an advertising ID and tracking flag from a bound system service inside a suspending
 * call. request binds the service through the inherited bindService and passes it a callback. Once
 * the service connects, the callback reads both values through a proxy and resumes the waiting
 * coroutine. A restricted build, a failed bind or a ten-second timeout all yield null.
 */
package co.ab180.airbridge.internal.platform.vendor.huawei.identifier

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import co.ab180.airbridge.BuildConfig
import co.ab180.airbridge.internal.common.coroutine.resumeSafely
import co.ab180.airbridge.billing.binder.AdvertisingIdClient2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class HuaweiAdvertisingIdClient(context: Context) :
    AdvertisingIdClient2<AdvertisingInfo>(context) {
    /**
     * Acts as the function handed to bindService, so a connected binder is turned into an
     * AdvertisingInfo that resumes the pending continuation.
     */
    private class ServiceConnectionCallback(private val continuation: CancellableContinuation<AdvertisingInfo?>) :
        (IBinder) -> Unit {
        override fun invoke(binder: IBinder) = onServiceConnected(binder)

        fun onServiceConnected(binder: IBinder) {
            val proxy = OpenDeviceIdentifierProxy(binder)
            val advertisingId = AdvertisingInfo(proxy.getId(), proxy.isLimitAdTrackingEnabled())
            continuation.resumeSafely(advertisingId)
        }
    }

    override val logTag: String
        get() = "Huawei/AdvertisingIdClient"

    override val servicePackage: String
        get() = hwidPackage

    override val isServiceAvailable: Boolean
        get() {
            val packageManager = context.packageManager
            return try {
                // The returned info is discarded; the call only matters because it throws
                // NameNotFoundException when the package is absent.
                packageManager.getPackageInfo(hwidPackage, 128)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

    override fun createServiceIntent(): Intent = Intent(openIdsAction).apply {
        setPackage(hwidPackage)
    }

    /**
     * withTimeoutOrNull cancels the wait after timeoutMillis (10000 ms) and returns null, so a
     * service that never connects does not block the caller indefinitely.
     */
    override suspend fun request(): AdvertisingInfo? = withTimeoutOrNull(timeoutMillis) {
        suspendCancellableCoroutine<AdvertisingInfo?> {
            // Resolve with null when restricted or the service can't be bound
            if (BuildConfig.RESTRICTED || !bindService(ServiceConnectionCallback(it))) {
                it.resumeSafely(null)
            }
        }
    }

    companion object {
        private const val openIdsAction = "com.uodis.opendevice.OPENIDS_SERVICE"
        private const val hwidPackage = "com.huawei.hwid"
        private const val timeoutMillis = 10000L
    }
}
