/*
 * Holds device RAM, CPU core count, and optional CPU frequency and memory class.
 */
package com.amplitude

data class HardwareInfo(
    val totalRamBytes: Long,
    val cpuCoreCount: Int,
    val cpuMaxFreqMHz: Int?,
    val memoryClassMB: Int?,
)
