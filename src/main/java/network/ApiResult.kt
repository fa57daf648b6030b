/*
 * Untyped success data, or a failure code with an optional cause.
 */
package network

sealed interface ApiResult {
    data class Success(val data: Any?) : ApiResult
    data class Failure(val code: Int, val throwable: Throwable?, val extra:Map<*,*>? = null) : ApiResult
}
