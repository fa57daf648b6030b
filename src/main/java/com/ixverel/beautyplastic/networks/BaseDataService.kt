/*
 * Gives subclasses a lazily created OkHttp builder with 40-second timeouts and a
 * HeaderInterceptor. Header-level logging is added only if AppUtil.isRelease() is false when the
 * builder is first used.
 */
package com.ixverel.beautyplastic.networks

import androidx.compose.runtime.internal.StabilityInferred
import com.ixverel.beautyplastic.utils.AppUtil
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

private const val TIME_OUT = 40L

@StabilityInferred(parameters = 0)
open class BaseDataService {

	private val httpLoggingInterceptor by lazy {
		HttpLoggingInterceptor().apply {
			level = HttpLoggingInterceptor.Level.HEADERS
		}
	}

	/**
	 * This holds an OkHttpClient.Builder, not a built client, so subclasses must call build() on
	 * it.
	 */
	protected val client by lazy {
		OkHttpClient.Builder()
			.readTimeout(TIME_OUT, TimeUnit.SECONDS)
			.writeTimeout(TIME_OUT, TimeUnit.SECONDS)
			.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
			.addInterceptor(HeaderInterceptor())
			.apply {
				// 릴리즈 빌드가 아닐 때만 httpLoggingInterceptor 추가
				if (!AppUtil.isRelease()) {
					// As a network interceptor, this logs the headers as they are sent, including
					// those added by HeaderInterceptor.
					addNetworkInterceptor(httpLoggingInterceptor)
				}
			}
	}
}
