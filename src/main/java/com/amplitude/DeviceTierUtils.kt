/*
 * Classifies device hardware against two fixed tiers. readDeviceSpecs gathers total RAM from
 * ActivityManager, the available processor count, the first readable CPU max frequency from sysfs
 * and the memory class into a HardwareInfo. isBelowCutoff then compares that snapshot with
 * midTierCutoff or highTierCutoff. The two steps share no state, so one snapshot can be tested
 * against both tiers.
 */
package com.amplitude

import android.app.ActivityManager
import android.content.Context
import java.io.File
import kotlin.text.Regex

internal object DeviceTierUtils {
    // Thresholds for mid tier
    val midTierCutoff = TierCutoff(
        minRamBytes = 4L * 1024 * 1024 * 1024, // 4GB
        minCores = 6,
        minFreqMHz = 2000, // 2.0GHz
    )

    // Thresholds for high tier
    val highTierCutoff = TierCutoff(
        minRamBytes = 6L * 1024 * 1024 * 1024, // 6GB
        minCores = 8,
        minFreqMHz = 2500, // 2.5GHz
    )

    /**
     * Returns true as soon as any single limit fails, and an unknown frequency never fails the
     * check. For example, 4 GB RAM with 8 cores is below the high tier because RAM is under 6 GB,
     * but not below mid, since 4 GB meets that minimum.
     */
    fun isBelowCutoff(hardware: HardwareInfo, cutoff: TierCutoff): Boolean {
        return when {
            hardware.totalRamBytes < cutoff.minRamBytes -> true
            hardware.cpuCoreCount < cutoff.minCores -> true
            hardware.cpuMaxFreqMHz != null && hardware.cpuMaxFreqMHz < cutoff.minFreqMHz!! -> true
            else -> false
        }
    }

    // CPU frequency is optional and stays null when it can't be read
    fun readDeviceSpecs(context: Context): HardwareInfo {
        // Throws when the service is missing or is not an ActivityManager, so no partial
        // HardwareInfo is returned.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: throw IllegalArgumentException("ActivityManager unavailable")

        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)
        val totalRamBytes = memInfo.totalMem

        // CPU core count: Runtime.availableProcessors()
        val cpuCoreCount = Runtime.getRuntime().availableProcessors()

        // Max CPU frequency: first readable /sys/devices/system/cpu/cpuN/cpufreq/cpuinfo_max_freq value
        val cpuMaxFreqMHz = try {
            val cpuDir = File("/sys/devices/system/cpu")
            // Only entries named cpu followed by digits count. Unreadable or non-numeric files are
            // skipped, and the first remaining value wins.
            val freqKHz = cpuDir.listFiles()
                ?.filter { it.name.matches(DeviceTierUtils.cpuCoreRegex) }
                ?.mapNotNull {
                    try {
                        File(it, "cpufreq/cpuinfo_max_freq").readText().trim().toLongOrNull()
                    } catch (e: Exception) {
                        null
                    }
                }
                ?.firstOrNull()
            // sysfs reports kHz, so 2400000 becomes 2400 MHz.
            freqKHz?.let { (it / 1000).toInt() } // kHz -> MHz
        } catch (e: Exception) {
            null
        }

        val memoryClass = activityManager.memoryClass

        return HardwareInfo(
            totalRamBytes = totalRamBytes,
            cpuCoreCount = cpuCoreCount,
            cpuMaxFreqMHz = cpuMaxFreqMHz,
            memoryClass = memoryClass,
        )
    }

    val cpuCoreRegex = Regex("cpu[0-9]+")
}
