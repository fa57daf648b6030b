/*
 * Adds the headers from headerProvider only to requests whose host passes trustChecker.isTrusted;
 * every other request is sent unchanged.
 */
package app.net.interceptor

import com.pritalix.android.data.di.ApiHostValidator as TrustChecker
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 헤더 추가를 위한 Interceptor
 * - 신뢰하는 요청에만 헤더를 추가함
 */
class HeaderInterceptor(
    private val headerProvider: () -> Map<String, String>,
    private val trustChecker: TrustChecker
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Only the url's host is checked, so the scheme, port and path have no effect on the
        // decision.
        if (!trustChecker.isTrusted(request.url.host)) {
            return chain.proceed(request)
        }

        try {
            val builder: Request.Builder = request.newBuilder()

            // Request.Builder.header replaces any existing header with the same name, so the
            // provider's values override ones already set. If anything here throws, request keeps
            // its original value.
            headerProvider.invoke().forEach { (key, value) ->
                builder.header(key, value)
            }

            request = builder.build()
        } catch (ignored: Exception) {
        }
        return chain.proceed(request)
    }
}
