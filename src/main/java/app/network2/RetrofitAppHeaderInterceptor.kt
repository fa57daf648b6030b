package app.network2

/**
 * trustedHost decides, per request host, whether any of these headers are attached.
 */
data class RetrofitAppHeaderInterceptor(
    val staticHeaders: Map<String, String>,

    // 동적 토큰이 필요한 경우: 요청마다 Authorization 세팅(null/빈 문자열이면 스킵)
    val dynamicAuthProvider: (() -> String?)? = null,
    val trustedHost: (String) -> Boolean
)
