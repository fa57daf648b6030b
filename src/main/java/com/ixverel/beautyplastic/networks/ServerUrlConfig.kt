/*
 * Holds the shared ApiService2 instance and the web URLs, and saves URL overrides to
 * AppPreferences under fixed keys. Setting customURL saves it and rebuilds the service. The web
 * URL getters fall back to saved values only in debug builds, and only while the in-memory value
 * is still the live default. It also builds a header interceptor config for the separate
 * NetworkConfig client, mirroring the headers that HeaderInterceptor adds.
 */
package com.ixverel.beautyplastic.networks

import android.provider.Settings
import app.core2.AppPreferences
import app.network2.RetrofitAppHeaderInterceptor
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.etc.DeveloperActivity
import com.ixverel.beautyplastic.helper.ApiHostPolicy
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.utils.AppUtil
import log.AppLog
import network.LogLevelSetting
import network.NetworkConfig
import kotlin.properties.Delegates

/**
 * api 서비스와 웹 url 설정을 관리함.
 * [customURL] 이 바뀌면 저장 후 api 서비스를 새로 생성함.
 */
object ServerUrlConfig : BaseRetrofitService() {
    private var webUrl: String = BabiDomain.LIVE.homepage
    private var testingWebUrl: String = BabiDomain.LIVE.web

    /**
     * The observer runs on every assignment, even an unchanged value, so each set writes the
     * preference and creates a new service.
     */
    var customURL: String by Delegates.observable("") { _, _, newValue ->
        saveCustomUrl(newValue)
        refreshApiService()
    }

    @get:JvmName("apiServiceValue")
    var apiService: ApiService2 = createService()
        private set


    private fun refreshApiService() {
        // Callers that kept the old instance keep using it; getApiService returns the new one.
        apiService = createService()
    }

    @JvmStatic
    fun getApiService() = apiService
    private val androidId: String by lazy {
        Settings.Secure.getString(Global.appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * E.g. in a debug build with webUrl still set to the live homepage, the saved pritalix_web_url
     * value is returned, or the empty default if none was saved. After setWebUrl with another URL,
     * that URL is returned directly.
     */
    fun getEffectiveWebUrl(): String =
            if (AppUtil.isDebugBuild() && webUrl == BabiDomain.LIVE.homepage) {
                loadWebUrl()
            } else {
                webUrl
            }

    fun getEffectiveTestingWebUrl(): String =
            if (AppUtil.isDebugBuild() && testingWebUrl == BabiDomain.LIVE.web) {
                loadTestingWebUrl()
            } else {
                testingWebUrl
            }

    fun loadCustomUrl() =
            AppPreferences.getStringValue("pritalix_custom_url", "https://sprint.api.sampleapp.example/").also {
                AppLog.debug(message = "custom url = $it")
            }


    private fun getAppUuid() = androidId

    /**
     * The token and header values are captured now, so a later login or logout is not reflected
     * until createClientConfig is called again.
     */
    private fun createRequestConfig(): RetrofitAppHeaderInterceptor {
        val header = mutableMapOf(
                "Accept" to "application/vnd.sampleapp.v1+json",
                "X-Babi-Version" to "Android/7.0.41",
                "client-id" to SessionHelper.appId.orEmpty(),
                "client-secret" to SessionHelper.appSecret.orEmpty(),
                "app-uuid" to getAppUuid()
        )

        SessionHelper.getAccessToken()?.takeIf {
            it.isNotEmpty()
        }?.also {
            header["Authorization"] = "Bearer $it"
        }

        // Assigning to the map replaces the default version value rather than adding a second one.
        if (AppUtil.isDebugBuild()) {
            DeveloperActivity.DeveloperSettings.getApiVersionName()?.let {
                header["X-Babi-Version"] = "Android/$it"
            }
        }

        return RetrofitAppHeaderInterceptor(
                header,
                trustedHost = { ApiHostPolicy.isTrustedApiHost(it, AppUtil.isDebugBuild()) }
        )
    }

    /**
     * Body-level logging in debug builds, none otherwise.
     */
    fun createClientConfig(): NetworkConfig.RetrofitConfig {
        return NetworkConfig.RetrofitConfig(
                baseUrl = Global.instance.baseUrl,
                logLevel = if (AppUtil.isDebugBuild()) LogLevelSetting.Body else null,
                appHeaderInterceptor = createRequestConfig(),
        )
    }

    private fun loadWebUrl() =
        AppPreferences.getStringValue("pritalix_web_url", "").also {
            AppLog.debug(message = "web url = $it")
        }

    private fun loadTestingWebUrl() =
        AppPreferences.getStringValue("pritalix_testing_web_url", "").also {
            AppLog.debug(message = "testing web url = $it")
        }

    fun setWebUrl(url: String) {
        webUrl = url
        saveWebUrl(url)
    }

    private fun saveWebUrl(url: String) {
        AppLog.debug(message = "save web url = $url")
        AppPreferences.putString("pritalix_web_url", url)
    }

    private fun saveCustomUrl(url: String?) {
        if (url == null) return

        AppLog.debug(message = "save custom url = $url")
        AppPreferences.putString("pritalix_custom_url", url)
    }

    fun setTestingWebUrl(url: String) {
        testingWebUrl = url
        saveTestingWebUrl(url)
    }

    private fun saveTestingWebUrl(url: String) {
        AppLog.debug(message = "save testing web url = $url")
        AppPreferences.putString("pritalix_testing_web_url", url)
    }
}
