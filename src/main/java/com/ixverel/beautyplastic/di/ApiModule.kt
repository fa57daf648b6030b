/*
 * Registers the host trust check and the base URL source as app-wide singletons for the data
 * layer. Both delegate to app objects and keep no state of their own.
 */
package com.ixverel.beautyplastic.di

import com.pritalix.android.data.di.ApiHostValidator
import com.pritalix.android.data.di.BaseUrlProvider
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.ApiHostPolicy
import com.ixverel.beautyplastic.utils.AppUtil
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt Module for API-related dependencies.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    @Provides
    @Singleton
    fun provideApiHostValidator(): ApiHostValidator =
        ApiHostValidatorImpl()

    @Provides
    @Singleton
    fun provideBaseUrlProvider(): BaseUrlProvider =
        BaseUrlProviderImpl()

    /**
     * Implementation of ApiHostValidator that delegates to the existing ApiHostPolicy.
     */
    private class ApiHostValidatorImpl : ApiHostValidator {
        override fun isTrusted(host: String): Boolean {
            // The debug flag is read on every check, not fixed when the validator is built.
            return ApiHostPolicy.isTrustedApiHost(host, AppUtil.isDebugBuild())
        }
    }

    /**
     * Implementation of BaseUrlProvider that delegates to the existing Global singleton.
     */
    private class BaseUrlProviderImpl : BaseUrlProvider {
        /**
         * This is a getter, not a stored value, so each read sees the current
         * Global.instance.baseUrl.
         */
        override val baseUrl: String
            get() = Global.instance.baseUrl
    }
}
