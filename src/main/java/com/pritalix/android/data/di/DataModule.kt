/*
 * Hilt module that creates the network stack once per app. The header interceptor is built from
 * headers fixed at creation time, a lambda that reads the stored access token, and the injected
 * host check. provideApiService depends on that interceptor, so Hilt builds it before the
 * ApiService.
 */
package com.pritalix.android.data.di

import android.content.Context
import android.provider.Settings
import com.pritalix.android.data.ListModelMapper
import app.config.SdkConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import app.network2.RetrofitAppHeaderInterceptor
import javax.inject.Singleton
import network.ApiService
import network.ApiServiceFactory
import network.LogLevelSetting
import network.NetworkConfig

@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    @Provides
    @Singleton
    fun provideListModelMapper(): ListModelMapper = ListModelMapper

    /**
     * 고정 헤더, 저장된 access token, 신뢰 호스트 검사를 묶은 헤더 인터셉터.
     */
    @Provides
    @Singleton
    fun provideAppHeaderInterceptor(
        sessionManager: SdkConfig,
        @ApplicationContext context: Context,
        apiHostValidator: ApiHostValidator,
    ): RetrofitAppHeaderInterceptor {
        // If versionName is null, the template below produces "Android/null".
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        // orEmpty turns a missing ANDROID_ID into an empty string, so the header value is never
        // null.
        val uuid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        // These values are read once, so later changes to appId or appSecret do not reach this
        // singleton interceptor.
        val staticHeaders = mapOf(
            "Accept" to "application/vnd.pritalix.v1+json",
            "X-Babi-Version" to "Android/$versionName",
            "client-id" to sessionManager.appId.value,
            "client-secret" to sessionManager.appSecret.value,
            "app-uuid" to uuid,
        )
        // Reads the token each time it is invoked, not at construction, and returns null when none
        // is stored.
        val accessTokenProvider = {
            sessionManager.preferenceManager.defaultPreferences
                .getString("SessionHelper.accessToken", null)
        }
        return RetrofitAppHeaderInterceptor(
            staticHeaders = staticHeaders,
            dynamicAuthProvider = accessTokenProvider,
            trustedHost = apiHostValidator::isTrusted,
        )
    }

    /**
     * baseUrl is read once here, so the ApiService keeps whatever value the provider held at
     * creation.
     */
    @Provides
    @Singleton
    fun provideApiService(
        appHeaderInterceptor: RetrofitAppHeaderInterceptor,
        baseUrlProvider: BaseUrlProvider,
    ): ApiService = ApiServiceFactory.createApiService(
        NetworkConfig.RetrofitConfig(
            baseUrl = baseUrlProvider.baseUrl,
            logLevel = LogLevelSetting.Default,
            appHeaderInterceptor = appHeaderInterceptor,
        ),
    )
}
