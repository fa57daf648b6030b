/*
 * Gathers device signals: whether the device looks rooted and its advertising ID. isRooted runs on
 * the Default dispatcher and ORs four checks (RootBeer heuristics, known su file paths, build
 * tags, and output from "which su"), stopping at the first positive. loadAdvertisingId stores the
 * ID from Play services for later reads.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.scottyab.rootbeer.RootBeer
import com.ixverel.beautyplastic.Global
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object DeviceHelper {
    @JvmStatic
    var advertisingId: String? = null
        private set
    private val suPaths = arrayOf(
        "/sbin/su", "/system/su", "/system/bin/su", "/system/sbin/su",
        "/system/xbin/su", "/system/xbin/mu", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/xbin/su", "/data/local/bin/su",
        "/data/local/su", "/su/bin/su", "/system/bin/.ext/.su",
        "/system/bin/.ext", "/system/xbin/.ext", "/system/usr/su-backup",
        "/system/app/Superuser.apk", "/system/app/su.apk", "/data/data/com.noshufou.android.su"
    )

    private fun hasSuBinaryPath() = suPaths.any { File(it).exists() }

    private fun hasWhichSu() =
        try {
            val process = Runtime.getRuntime().exec("which su")
            // Only the first output line is read; any non-blank line means su was found, while a
            // failing exec is caught and counts as not rooted.
            val exitValue = process.inputStream.bufferedReader().readLine()
            process.destroy()
            !(exitValue == null || exitValue.isBlank())
        } catch (e: Exception) {
            false
        }

    /**
     * True only when Build.TAGS equals one of the two strings exactly.
     */
    private fun hasTestKeys() = listOf("test-keys", "dev-keys").contains(Build.TAGS)

    private fun hasRootBeerFlags(context: Context): Boolean {
        val rootBeer = RootBeer(context)
        return rootBeer.detectRootManagementApps() || rootBeer.detectPotentiallyDangerousApps() ||
                rootBeer.detectRootCloakingApps() || rootBeer.checkForSuBinary() ||
                rootBeer.checkSuExists() || rootBeer.checkForMagiskBinary() ||
                rootBeer.checkForDangerousProps() || rootBeer.checkForRWPaths() ||
                rootBeer.checkForRootNative()
    }

    suspend fun isRooted(context: Context): Boolean =
        withContext(Dispatchers.Default) {
            hasRootBeerFlags(context) || hasSuBinaryPath() || hasTestKeys() || hasWhichSu()
        }

    suspend fun loadAdvertisingId() {
        // Any exception, such as Play services being unavailable, stores null rather than keeping
        // an earlier ID.
        advertisingId = try {
            AdvertisingIdClient.getAdvertisingIdInfo(Global.appContext).id
        } catch (e: Exception) {
            null
        }
    }
}
