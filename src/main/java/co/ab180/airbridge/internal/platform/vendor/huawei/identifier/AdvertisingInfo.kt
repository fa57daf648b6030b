/*
 * Pairs an advertising ID with its limit-ad-tracking flag, using Java-style getter names.
 */
package co.ab180.airbridge.internal.platform.vendor.huawei.identifier

data class AdvertisingInfo(
    @get:JvmName("getAdvertisingId")
    val id: String,
    @get:JvmName("isLimitAdTrackingEnabled")
    val limitAdTrackingEnabled: Boolean
)
