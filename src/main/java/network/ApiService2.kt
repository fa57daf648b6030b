package network

/**
 * The app's REST calls as suspend functions: each answers ApiResult.Success with the response body
 * or ApiResult.Failure. RetrofitApiClient implements the core calls; the others are the names
 * callers use for them.
 */
interface ApiService2 {
    suspend fun getQuery(url: String, params: Map<String, Any?>?): ApiResult

    suspend fun patchBody(url: String, requestBody: ApiRequest?): ApiResult

    suspend fun postBody(url: String, requestBody: ApiRequest?): ApiResult

    suspend fun deleteQuery(url: String, params: Map<String, Any?>?): ApiResult

    suspend fun deleteBody(url: String, requestBody: ApiRequest?): ApiResult

    suspend fun putBody(url: String, requestBody: ApiRequest?): ApiResult

    suspend fun postForm(url: String, params: Map<String, Any?>?): ApiResult

    suspend fun putForm(url: String, params: Map<String, Any?>?): ApiResult

    suspend fun patchForm(url: String, params: Map<String, Any?>?): ApiResult

    suspend fun get(path: String, params: Map<String, Any?>? = null): ApiResult = getQuery(path, params)

    suspend fun fetch(url: String, params: Map<String, Any?>? = null): ApiResult = getQuery(url, params)

    suspend fun request(url: String, query: Map<String, Any?>? = null): ApiResult = getQuery(url, query)

    suspend fun getFirstVisitEvents(path: String, queryMap: Map<String, Any?>?): ApiResult = getQuery(path, queryMap)

    suspend fun post(url: String, body: ApiRequest?): ApiResult = postBody(url, body)

    /** Posts [body] as JSON. */
    suspend fun post(url: String, body: Map<String, Any?>): ApiResult = postBody(url, ApiRequest.Json(body))

    /** Deletes with [body] as JSON. */
    suspend fun delete(url: String, body: Map<String, Any?>): ApiResult = deleteBody(url, ApiRequest.Json(body))
}
