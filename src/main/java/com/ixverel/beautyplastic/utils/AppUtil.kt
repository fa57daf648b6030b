/*
 * Collects app and device facts, reads keys from a bundled properties asset, and tracks the server
 * environment. The environment is kept in an in-memory field that setEnvironment also writes to
 * preferences, and getEnvironment reads the stored value back only when isDebugBuild is true and
 * the field still holds LIVE.
 */
package com.ixverel.beautyplastic.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.ixverel.beautyplastic.Global
import app.core2.AppPreferences
import java.io.IOException
import java.io.InputStream
import java.util.Properties

object AppUtil {

    private var environment: Environment = Environment.LIVE

    private fun loadEnvironment(): Environment {
        // valueOf throws IllegalArgumentException if the stored text matches no Environment name.
        // When nothing is stored, LIVE's name is the default.
        return Environment.valueOf(
            AppPreferences.getStringValue("pritalix_server_environment", Environment.LIVE.name)
        )
    }

    private fun saveEnvironment(environment: Environment) {
        AppPreferences.putString("pritalix_server_environment", environment.name)
    }

    fun getVersionName(): String {
        return "7.0.41(559)"
    }

    fun getDeviceModel(): String {
        return Build.MODEL
    }

    fun getSdkVersion(): String {
        return Build.VERSION.SDK_INT.toString()
    }

    fun isPackageInstalled(packageName: String): Boolean {
        // An empty name returns false without querying the package manager.
        if (packageName.isEmpty()) return false
        val packageManager: PackageManager = Global.requireAppContext().packageManager
        val flag = PackageManager.GET_ACTIVITIES

        // getPackageInfo throws NameNotFoundException for an unknown package, so reaching the
        // return below means the package was found.
        try {
            packageManager.getPackageInfo(packageName, flag)
        } catch (exception: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }

    fun isDebugBuild(): Boolean {
        return false
    }

    fun isRelease(): Boolean {
        return true
    }


    @Throws(IOException::class)
    fun readConfigProperty(context: Context, key: String): String {
        var value = ""
        var input: InputStream? = null
        try {
            input = context.assets.open("config.properties")
            val properties = Properties()
            properties.load(input)
            // A missing key makes getProperty return null, so !! throws. That case and a missing
            // asset are both caught, and the method returns the empty string.
            value = properties.getProperty(key)!!
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            input?.close()
        }
        return value
    }

    fun getEnvironment(): Environment {
        return if (isDebugBuild() && environment == Environment.LIVE) {
            loadEnvironment()
        } else {
            environment
        }
    }

    fun setEnvironment(value: Environment) {
        environment = value
        saveEnvironment(value)
    }

    enum class Environment {
        SPRINT,
        STAGE,
        LIVE,
    }
}
