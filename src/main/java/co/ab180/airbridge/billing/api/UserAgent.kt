/*
 * Reads install-source details for the host app: which package installed it, and an app market
 * identifier taken from the options or from manifest meta-data.
 */
package co.ab180.airbridge.billing.api

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import co.ab180.airbridge.AirbridgeOption

object UserAgent {
    private const val APP_MARKET_IDENTIFIER_KEY = "co.ab180.airbridge.app_market_identifier"

    fun getInstallerPackage(context: Context): String? = runCatching {
        // Android R and later use getInstallSourceInfo, and earlier versions use
        // getInstallerPackageName; runCatching turns any exception into null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val sourceInfo = context.packageManager.getInstallSourceInfo(context.packageName)
            sourceInfo.installingPackageName
        } else {
            context.packageManager.getInstallerPackageName(context.packageName)
        }
    }.getOrNull()

    fun resolveAppMarketIdentifier(context: Context, option: AirbridgeOption): String? {
        val fromOption = option.appMarketIdentifier
        // A non-empty option value wins. If it is empty, the manifest meta-data entry is used, and
        // a missing meta-data bundle, a missing key or a lookup exception gives null.
        if (fromOption.isNotEmpty()) return fromOption
        return try {
            val metaData = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            ).metaData ?: return null
            if (metaData.containsKey(APP_MARKET_IDENTIFIER_KEY)) {
                metaData.getString(APP_MARKET_IDENTIFIER_KEY)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
