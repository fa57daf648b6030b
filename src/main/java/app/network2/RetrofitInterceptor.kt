/*
 * Adds app headers to requests for hosts that trustedHost accepts, and turns any exception from
 * the rest of the chain into a synthetic response. Requests to other hosts pass through unchanged
 * and outside the try, so their exceptions still reach the caller. Static headers are set first,
 * then a Bearer Authorization header when the provider returns a non-empty token. Because header()
 * replaces earlier values, that token overrides any static Authorization.
 */
package app.network2

import com.pritalix.data.network.retrofit.NetworkConnectErrorCode
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http2.ConnectionShutdownException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

data class RetrofitInterceptor(
    private val appHeaderInterceptor: RetrofitAppHeaderInterceptor
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!appHeaderInterceptor.trustedHost.invoke(request.url.host)) {
            return chain.proceed(request)
        }
        try {

            val builder = request.newBuilder().apply {
                appHeaderInterceptor.staticHeaders.forEach { header(it.key, it.value) }
                appHeaderInterceptor.dynamicAuthProvider?.invoke()?.let { token ->
                    if (token.isNotEmpty()) header("Authorization", "Bearer $token")
                }
            }

            return chain.proceed(builder.build())

        } catch (e: Exception) {
            var message = e.message ?: ""
            var code = NetworkConnectErrorCode.DEFAULT

            // SocketTimeoutException, UnknownHostException and ConnectionShutdownException are all
            // IOException subclasses, so they must be tested before the IOException branch. Any
            // other exception keeps DEFAULT and its own message.
            if (e is SocketTimeoutException){
                code = NetworkConnectErrorCode.SOCKET_TIME_OUT
                message = "연결지연이 발생했습니다."
            }else if (e is UnknownHostException){
                code = NetworkConnectErrorCode.UNKNOWN_HOST
                message = "인터넷 연결 상태 또는 요청 URL이 잘못 되었습니다."
            }else if (e is ConnectionShutdownException){
                code = NetworkConnectErrorCode.CONNECTION_SHUTDOWN
                message = "인터넷 연결 상태가 좋지 않습니다."
            }else if (e is IOException){
                code = NetworkConnectErrorCode.IO
                message = "네트워크 요청 중 오류가 발생했습니다."
            }

            // OkHttp needs request, protocol, code and message before build. Retrofit delivers
            // this response through onResponse, with e.toString() as its body.
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)  // 필수!
                .code(code.code)  // 네트워크 실패 상태
                .message(message)
                .body(e.toString().toResponseBody())
                .build()


        }

    }
}
