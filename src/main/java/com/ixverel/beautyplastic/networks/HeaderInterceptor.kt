/*
 * Adds client credentials, the device's Android ID, a version header and, when a session token
 * exists, a bearer Authorization header to each outgoing request whose host ApiHostPolicy accepts.
 * Other requests pass through untouched. Session values are read on every request, so a token
 * change applies to the next call.
 */
package com.ixverel.beautyplastic.networks

import android.provider.Settings
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.etc.DeveloperActivity
import com.ixverel.beautyplastic.helper.ApiHostPolicy
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.utils.AppUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        // 신뢰하는 api host 가 아니면 헤더를 붙이지 않음
        if (!ApiHostPolicy.isTrustedApiHost(originalRequest.url.host, AppUtil.isDebugBuild())) {
            return chain.proceed(originalRequest)
        }
        val newRequest: Request = originalRequest.newBuilder()
                .addHeaders(SessionHelper.appId, SessionHelper.appSecret, SessionHelper.getAccessToken()).build()
        return chain.proceed(newRequest)
    }

    /**
     * Read once per interceptor, on first use; a null ANDROID_ID becomes an empty string.
     */
    private val appUuid: String by lazy {
        Settings.Secure.getString(Global.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * addHeader appends, so a header already on the request is sent twice rather than replaced.
     */
    private fun Request.Builder.addHeaders(clientId: String, secretKey: String, accessToken: String?) = apply {
        addHeader("Accept", "application/vnd.sampleapp.v1+json")
        addHeader("X-Babi-Version", "Android/7.0.41")
        addHeader("client-id", clientId)
        addHeader("client-secret", secretKey)
        addHeader("app-uuid", appUuid)

        // A null or empty token adds no Authorization header.
        accessToken?.takeIf{
                it.isNotEmpty()
        }?.also {
            addHeader("Authorization", "Bearer $it")
        }

        if(AppUtil.isDebugBuild()){
            DeveloperActivity.DeveloperSettings.getApiVersionName()?.also {
                // Removed first so that only the developer-chosen version value is sent.
                removeHeader("X-Babi-Version")
                addHeader("X-Babi-Version", "Android/${it}")
            }
        }
    }
}
