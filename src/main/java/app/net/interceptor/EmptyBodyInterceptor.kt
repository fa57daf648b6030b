package app.net.interceptor

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Body 가 없거나 비어 있는 응답에 대응하는 Interceptor
 * - data 를 null 로 채운 Body 와 200 코드로 대체함
 */
class EmptyBodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body
        // Only a missing body or a declared length of zero is replaced. An unknown length reports
        // -1 and passes through unchanged, and any status becomes 200.
        return if ((body == null || body.contentLength() == 0L)) {
            // 강제적으로 null 로 채울 문자열
            val newBodyString = "{\"data\": null}".toResponseBody("application/json".toMediaType())
            return response.newBuilder()
                .body(newBodyString)
                .code(200)
                .build()
        } else {
            response
        }
    }
}
