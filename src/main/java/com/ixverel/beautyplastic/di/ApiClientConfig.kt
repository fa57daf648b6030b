/*
 * Gathers what the API client needs from the app: a host trust check, new coroutine scopes, and
 * the headers for each request. buildHeaders reads the session credentials, the access token and
 * the device ID each time it runs, so the headers follow the current login state.
 */
package com.ixverel.beautyplastic.di

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.etc.DeveloperActivity
import com.ixverel.beautyplastic.helper.ApiHostPolicy
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.utils.AppUtil
import com.pritalix.android.data.di.ApiHostValidator as TrustChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ApiClientConfig {
    val isDeveloperMode: Boolean get() = AppUtil.isDebugBuild()

    /**
     * Uses the same host rule as ApiModule's validator, with the debug flag read again on each
     * check.
     */
    fun hostValidator(): TrustChecker = TrustChecker { ApiHostPolicy.isTrustedApiHost(it, AppUtil.isDebugBuild()) }

    fun getGlobalToken(application: Application): String =
        (application as? Global)?.baseUrl ?: ""

    /**
     * Every call makes a new scope that the caller must cancel; SupervisorJob stops one failed
     * child from cancelling its siblings.
     */
    fun createMainScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun createIoScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun buildHeaders(application: Application): Map<String, String> {
        val appVersion = "7.0.41"
        return buildMap {
            put("Accept", "application/vnd.pritalix.v1+json")
            put("X-Babi-Version", "Android/${appVersion}")
            put("client-id", SessionHelper.appId.orEmpty())
            put("client-secret", SessionHelper.appSecret.orEmpty())
            put("app-uuid", getAppUuid())

            // A null or empty token leaves out the Authorization header rather than sending an
            // empty Bearer value.
            SessionHelper.getAccessToken()
                ?.takeIf { it.isNotEmpty() }
                ?.let { put("Authorization", "Bearer $it") }

            // In debug builds a developer-set version name replaces the default X-Babi-Version
            // entry, because the map keeps the last value put for each key.
            if (AppUtil.isDebugBuild()) {
                DeveloperActivity.DeveloperSettings.getApiVersionName()?.let {
                    put("X-Babi-Version", "Android/$it")
                }
            }
        }
    }

    @delegate:SuppressLint("HardwareIds")
    private val deviceId: String by lazy {
        Settings.Secure.getString(Global.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    private fun getAppUuid(): String = deviceId
}
