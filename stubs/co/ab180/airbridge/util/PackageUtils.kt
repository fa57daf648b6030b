// Stand-in for the package info helpers of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves: the app's first install and last update times, null when unknown.
package co.ab180.airbridge.util

import android.content.Context
import android.content.pm.PackageInfo

object PackageUtils {
    private fun packageInfo(context: Context): PackageInfo? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()

    fun getFirstInstallTime(context: Context): Long? = packageInfo(context)?.firstInstallTime

    fun getLastUpdateTime(context: Context): Long? = packageInfo(context)?.lastUpdateTime
}
