/*
 * Holds one session's device, memory, storage, configuration and upload state as read-only
 * properties whose JSON keys are set by Gson annotations. Callers use the public constructor,
 * which fills deviceModel, deviceBrand and osVersion from android.os.Build and forwards everything
 * to the private primary constructor. equals, hashCode and toString are written out by hand over
 * all 24 properties. A property added to the constructor must therefore be added to all three;
 * otherwise snapshots that differ only in that property compare equal, hash alike and print the
 * same.
 */
package com.amplitude

import android.os.Build
import com.google.gson.annotations.SerializedName

@Suppress("CanSealedSubClassBeObject", "PropertyName")
internal class SessionStateSnapshot private constructor(
    @SerializedName("sessionId")
    private val sessionId: String?,

    @SerializedName("version")
    private val version: String,

    @SerializedName("androidVersion")
    private val androidVersion: Int,

    @SerializedName("isComposeAvailable")
    private val isComposeAvailable: Boolean,

    @SerializedName("qualityProfile")
    private val qualityProfile: String,

    @SerializedName("totalRamBytes")
    private val totalRamBytes: Long,

    @SerializedName("cpuCoreCount")
    private val cpuCoreCount: Int,

    @SerializedName("cpuMaxFreqMHz")
    private val cpuMaxFreqMHz: Int?,

    @SerializedName("memoryClassMB")
    private val memoryClassMB: Int?,

    @SerializedName("deviceModel")
    private val deviceModel: String,

    @SerializedName("deviceManufacturer")
    private val deviceManufacturer: String,

    @SerializedName("deviceBrand")
    private val deviceBrand: String,

    @SerializedName("osVersion")
    private val osVersion: String,

    @SerializedName("config")
    private val config: SessionConfig,

    @SerializedName("totalStorageSize")
    private val totalStorageSize: Long,

    @SerializedName("percentOfQuota")
    private val percentOfQuota: Double,

    @SerializedName("maxHeapSize")
    private val maxHeapSize: Long,

    @SerializedName("availableHeapSize")
    private val availableHeapSize: Long,

    @SerializedName("pendingEvents")
    private val pendingEvents: Long,

    @SerializedName("lastUploadTimestamp")
    private val lastUploadTimestamp: Long?,

    @SerializedName("failedUploadCount")
    private val failedUploadCount: Int,

    @SerializedName("lastError")
    private val lastError: String?,

    @SerializedName("throttled")
    private val throttled: Boolean,

    @SerializedName("bytesSentToday")
    private val bytesSentToday: Int,
) {
    // Device model, brand and OS version are taken from the running device.
    constructor(
        sessionId: String?,
        version: String,
        androidVersion: Int,
        isComposeAvailable: Boolean,
        qualityProfile: String,
        totalRamBytes: Long,
        cpuCoreCount: Int,
        cpuMaxFreqMHz: Int?,
        memoryClassMB: Int?,
        deviceManufacturer: String,
        config: SessionConfig,
        totalStorageSize: Long,
        percentOfQuota: Double,
        maxHeapSize: Long,
        availableHeapSize: Long,
        pendingEvents: Long,
        lastUploadTimestamp: Long?,
        failedUploadCount: Int,
        lastError: String?,
        throttled: Boolean,
        bytesSentToday: Int,
    ) : this(
        sessionId,
        version,
        androidVersion,
        isComposeAvailable,
        qualityProfile,
        totalRamBytes,
        cpuCoreCount,
        cpuMaxFreqMHz,
        memoryClassMB,
        Build.MODEL,
        deviceManufacturer,
        Build.BRAND,
        Build.VERSION.RELEASE,
        config,
        totalStorageSize,
        percentOfQuota,
        maxHeapSize,
        availableHeapSize,
        pendingEvents,
        lastUploadTimestamp,
        failedUploadCount,
        lastError,
        throttled,
        bytesSentToday,
    )

    // Compares field by field in declaration order and returns false at the first difference.
    // Nullable fields use Kotlin ==, so two nulls are equal and null never equals a value. config
    // relies on SessionConfig's own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionStateSnapshot) return false
        if (sessionId != other.sessionId) return false
        if (version != other.version) return false
        if (androidVersion != other.androidVersion) return false
        if (isComposeAvailable != other.isComposeAvailable) return false
        if (qualityProfile != other.qualityProfile) return false
        if (totalRamBytes != other.totalRamBytes) return false
        if (cpuCoreCount != other.cpuCoreCount) return false
        if (cpuMaxFreqMHz != other.cpuMaxFreqMHz) return false
        if (memoryClassMB != other.memoryClassMB) return false
        if (deviceModel != other.deviceModel) return false
        if (deviceManufacturer != other.deviceManufacturer) return false
        if (deviceBrand != other.deviceBrand) return false
        if (osVersion != other.osVersion) return false
        if (config != other.config) return false
        if (totalStorageSize != other.totalStorageSize) return false
        // compareTo is used instead of == here, which keeps equals consistent with Double.hashCode
        // below: NaN equals NaN, while 0.0 and -0.0 differ.
        if (percentOfQuota.compareTo(other.percentOfQuota) != 0) return false
        if (maxHeapSize != other.maxHeapSize) return false
        if (availableHeapSize != other.availableHeapSize) return false
        if (pendingEvents != other.pendingEvents) return false
        if (lastUploadTimestamp != other.lastUploadTimestamp) return false
        if (failedUploadCount != other.failedUploadCount) return false
        if (lastError != other.lastError) return false
        if (throttled != other.throttled) return false
        return bytesSentToday == other.bytesSentToday
    }

    // Folds the same 24 fields that equals checks with the multiplier 31, so equal snapshots hash
    // alike, and Int overflow simply wraps. For example, a null sessionId starts at 0, and then a
    // version of "a" gives 0 * 31 + 97 = 97.
    override fun hashCode(): Int {
        var result = sessionId?.hashCode() ?: 0
        result = result * 31 + version.hashCode()
        result = result * 31 + androidVersion.hashCode()
        result = result * 31 + isComposeAvailable.hashCode()
        result = result * 31 + qualityProfile.hashCode()
        result = result * 31 + totalRamBytes.hashCode()
        result = result * 31 + cpuCoreCount.hashCode()
        // A null optional contributes 0, the same as sessionId above.
        result = result * 31 + (cpuMaxFreqMHz?.hashCode() ?: 0)
        result = result * 31 + (memoryClassMB?.hashCode() ?: 0)
        result = result * 31 + deviceModel.hashCode()
        result = result * 31 + deviceManufacturer.hashCode()
        result = result * 31 + deviceBrand.hashCode()
        result = result * 31 + osVersion.hashCode()
        result = result * 31 + config.hashCode()
        result = result * 31 + totalStorageSize.hashCode()
        result = result * 31 + percentOfQuota.hashCode()
        result = result * 31 + maxHeapSize.hashCode()
        result = result * 31 + availableHeapSize.hashCode()
        result = result * 31 + pendingEvents.hashCode()
        result = result * 31 + (lastUploadTimestamp?.hashCode() ?: 0)
        result = result * 31 + failedUploadCount.hashCode()
        result = result * 31 + (lastError?.hashCode() ?: 0)
        result = result * 31 + throttled.hashCode()
        result = result * 31 + bytesSentToday.hashCode()
        return result
    }

    // Prints every property as name=value in declaration order under the prefix StateSnapshot.
    // Nulls print as null, and config prints through its own toString.
    override fun toString(): String {
        return "StateSnapshot(sessionId=$sessionId, version=$version, androidVersion=$androidVersion, " +
            "isComposeAvailable=$isComposeAvailable, qualityProfile=$qualityProfile, totalRamBytes=$totalRamBytes, " +
            "cpuCoreCount=$cpuCoreCount, cpuMaxFreqMHz=$cpuMaxFreqMHz, memoryClassMB=$memoryClassMB, " +
            "deviceModel=$deviceModel, deviceManufacturer=$deviceManufacturer, deviceBrand=$deviceBrand, " +
            "osVersion=$osVersion, config=$config, totalStorageSize=$totalStorageSize, " +
            "percentOfQuota=$percentOfQuota, maxHeapSize=$maxHeapSize, availableHeapSize=$availableHeapSize, " +
            "pendingEvents=$pendingEvents, lastUploadTimestamp=$lastUploadTimestamp, " +
            "failedUploadCount=$failedUploadCount, lastError=$lastError, throttled=$throttled, " +
            "bytesSentToday=$bytesSentToday)"
    }
}
