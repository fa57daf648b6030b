package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.view.custom.SnackBarHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.ViewModel
import log.AppLog
import network.ApiRequest
import network.ApiResult
import network.ApiService2
import network.ApiServiceFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.showDefaultToast

/**
 * 네트워크 요청 관리자
 */
object NetworkManager {
    /**
     * Holds the access token the cached ApiService2 was built for. When the token changes,
     * resolveApi builds a new service.
     */
    private var cachedSession: String? = null
    private var cachedApi: ApiService2? = null
    /**
     * Keys are request URLs, so two calls to the same URL count as the same request, whatever
     * their method or body.
     */
    private val inFlightRequests = HashSet<String>()
    /**
     * Number of unfinished calls per key in inFlightRequests.
     */
    private val inFlightCounts = HashMap<String, Int>()

    private fun releaseInFlight(key: String) {
        val remaining = (inFlightCounts[key] ?: 1) - 1
        if (remaining > 0) {
            inFlightCounts[key] = remaining
        } else {
            inFlightCounts.remove(key)
            inFlightRequests.remove(key)
        }
    }

    /**
     * 시작 핸들러를 실행한 뒤 뷰모델에 호출을 등록한다.
     */
    private fun runStartHandler(startHandler: Runnable?, viewModel: ActionViewModel, api: Call<String>) {
        // The start handler runs before the call is registered with the view model.
        startHandler?.run()
        viewModel.addCall(api)
    }

    /**
     * 종료 핸들러 및 호출 제거
     */
    private fun runEndHandler(endHandler: Runnable?, viewModel: ActionViewModel, api: Call<String>) {
        // The end handler runs before the call is removed from the view model.
        endHandler?.run()
        viewModel.removeCall(api)
    }

    /**
     * ApiService 캐시를 조회/생성한다.
     * 세션 토큰이 변경되었거나 캐시가 없으면 새 ApiService를 반환한다.
     */
    private fun resolveApi(): ApiService2 {
        val sessionToken = SessionHelper.getAccessToken()
        var api = cachedApi ?: ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        // A null token equals a null cached session, so the first call without a token keeps the
        // service created above.
        if (cachedSession != sessionToken) {
            cachedSession = sessionToken
            api = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        }
        cachedApi = api
        return api
    }

    private fun isInFlight(url: String): Boolean = inFlightRequests.contains(url)

    /**
     * HTTP 요청 타입을 정의하는 enum
     */
    enum class HttpMethod(private val value: String) {
        GET("GET"),
        POST("POST"),
        PUT("PUT"),
        PATCH("PATCH"),
        DELETE("DELETE"),
    }

    /**
     * 요청 본문(body) 있는 REST API 호출을 수행하는 제네릭 메서드입니다.
     *
     * @param method 요청에 사용할 HTTP 메서드
     * @param url 요청할 REST API URL
     * @param body 요청 본문에 포함될 데이터
     * @param allowShowSnackBar 성공 시 스낵바 표시 여부
     * @return 요청 결과(성공 또는 실패 포함)를 담은 ApiResult 객체
     */
    suspend fun requestWithBody(
        method: HttpMethod,
        url: String,
        body: ApiRequest,
        // `allowShowSnackBar`는 boolean 값으로 REST API 성공 시 Snackbar 표시 여부 플래그
        allowShowSnackBar: Boolean = true,
    ): ApiResult {
        val api = resolveApi()
        val result: ApiResult = when (method) {
            HttpMethod.GET -> api.get(url)
            HttpMethod.POST -> api.post(url, body)
            HttpMethod.PUT -> api.putBody(url, body)
            // Unlike GET, DELETE also sends the body.
            HttpMethod.DELETE -> api.deleteBody(url, body)
            HttpMethod.PATCH -> api.patchBody(url, body)
        }

        if (result is ApiResult.Success) {
            // Null data becomes a null string, and the snackbar still gets an empty success
            // response.
            val bodyString = result.data?.toString()
            if (allowShowSnackBar) {
                SnackBarHelper.emit(Response.success(bodyString))
            }
        }

        return result
    }

    /**
     * 요청 본문(body) 없이 파라미터만 전송하는 REST API 호출을 수행하는 메서드입니다.
     *
     * @param method 요청에 사용할 HTTP 메서드
     * @param url 요청할 REST API URL
     * @param params 요청에 추가할 쿼리 또는 폼 파라미터 입력 값
     * @param allowShowSnackBar 성공 시 스낵바 표시 여부
     * @return 요청 결과(성공 또는 실패 포함)를 담은 ApiResult 객체
     */
    suspend fun requestWithParams(
        method: HttpMethod,
        url: String,
        params: Map<String, Any?> = emptyMap(),
        // `allowShowSnackBar`는 boolean 값으로 REST API 성공 시 Snackbar 표시 여부 플래그
        allowShowSnackBar: Boolean = true,
    ): ApiResult {
        val api = resolveApi()
        val result: ApiResult = when (method) {
            HttpMethod.GET -> api.getQuery(url, params)
            HttpMethod.POST -> api.postForm(url, params)
            HttpMethod.PUT -> api.putForm(url, params)
            HttpMethod.PATCH -> api.patchForm(url, params)
            HttpMethod.DELETE -> api.deleteQuery(url, params)
        }

        if (result is ApiResult.Success) {
            // Success data must be a String or null, or this cast throws.
            val bodyString = result.data as String?
            if (allowShowSnackBar) {
                SnackBarHelper.emit(Response.success(bodyString))
            }
        }

        return result
    }

    /**
     * 겹치는 요청 대기열에서 특정 요청을 삭제한다.
     * 그렇지 않은 경우 이름이 동일한 요청에 대해 계속 차단한다.
     */
    fun clearInFlight(api: Call<String>) {
        // The key is derived the same way as in enqueueRequest, so it removes the matching entry.
        val url = api.request().url.toString()
        inFlightRequests.remove(url)
        inFlightCounts.remove(url)
    }

    /**
     * REST API Start/Success/Failure/End 리스너와 함께 요청을 수행한다.
     */
    fun executeRequest(
        viewModel: ActionViewModel,
        api: Call<String>,
        startHandler: Runnable? = null,
        successHandler: ((Response<String>) -> Unit)? = null,
        failureHandler: ((Response<String>) -> Unit)? = null,
        endHandler: Runnable? = null,
        allowSameRequestDuplication: Boolean = true,
    ): Call<String> {
        // When a duplicate is rejected, only the end wrapper runs, so removeCall is called for a
        // call that trackCall never saw.
        enqueueRequest(
            api,
            { runStartHandler(startHandler, viewModel, api) },
            successHandler,
            failureHandler,
            { runEndHandler(endHandler, viewModel, api) },
            allowSameRequestDuplication,
            true,
            true,
        )
        // The call is returned even when a duplicate was rejected, unlike enqueueRequest, which
        // returns null then.
        return api
    }

    /**
     * enqueueRequest under the name its callers use.
     */
    fun request(
        api: Call<String>,
        startHandler: Runnable? = null,
        successHandler: ((Response<String>) -> Unit)? = null,
        failureHandler: ((Response<String>) -> Unit)? = null,
        endHandler: Runnable? = null,
        allowSameRequestDuplication: Boolean = true,
        allowShowSnackBar: Boolean = true,
    ): Call<String>? = enqueueRequest(api, startHandler, successHandler, failureHandler, endHandler, allowSameRequestDuplication, allowShowSnackBar)

    /**
     * enqueueRequest with only a success handler, for callers that pass it as a trailing lambda.
     */
    fun request(api: Call<String>, successHandler: ((Response<String>) -> Unit)?): Call<String>? =
        enqueueRequest(api, successHandler = successHandler)

    /**
     * 별도 리스너 없이 REST API 요청을 수행한다.
     */
    fun execute(api: Call<String>): Call<String>? = executeWithSuccess(api)

    /**
     * REST API Success 리스너와 함께 요청을 수행한다.
     */
    fun executeWithSuccess(api: Call<String>, successHandler: ((Response<String>) -> Unit)? = null): Call<String>? {
        // Always allows duplicates, so the in-flight set never blocks this path.
        return enqueueRequest(
            api,
            successHandler = successHandler,
            allowSameRequestDuplication = true,
            allowShowSnackBar = true,
            showFailureToast = true,
        )
    }

    /**
     * REST API Start/Success/Failure/End 리스너와 함께 요청을 수행한다.
     *
     * @param api 요청 Call 객체
     * @param startHandler 요청 시작 시 호출되는 콜백 함수
     * @param successHandler 요청 성공 시 호출되는 콜백 함수
     * @param failureHandler 요청 실패 시 호출되는 콜백 함수
     * @param endHandler 요청 종료 시 호출되는 콜백 함수
     * @param allowSameRequestDuplication 동일한 요청 중복 허용 여부
     * @param allowShowSnackBar 성공 시 스낵바 표시 여부
     */
    fun enqueueRequest(
        api: Call<String>,
        startHandler: Runnable? = null,
        successHandler: ((Response<String>) -> Unit)? = null,
        failureHandler: ((Response<String>) -> Unit)? = null,
        endHandler: Runnable? = null,
        allowSameRequestDuplication: Boolean = true,
        allowShowSnackBar: Boolean = true,
        showFailureToast: Boolean = true,
    ): Call<String>? {
        val url = api.request().url.toString()

        // `allowSameRequestDuplication` flag 가 true 인 경우는 무조건 요청한다.
        // 그렇지 않은 경우 waiting queue 를 확인하여 중복 요청을 제어한다.
        if (!allowSameRequestDuplication && isInFlight(url)) {
            // The end handler runs here although start never did, so end handlers must cope with
            // having no matching start.
            endHandler?.run()
            // Null tells the caller that nothing was enqueued.
            return null
        }

        // Start runs before enqueue, so it always comes before any response callback.
        startHandler?.run()

        // response callback
        api.enqueue(
            ResponseCallback(
                successHandler = successHandler,
                shouldShowSnackBar = allowShowSnackBar,
                failureHandler = failureHandler,
                endHandler = endHandler,
                requestKey = url,
                showFailureToast = showFailureToast,
            ),
        )

        // add to waiting queue
        inFlightRequests.add(url)
        inFlightCounts[url] = (inFlightCounts[url] ?: 0) + 1
        return api
    }

    /**
     * 요청 결과를 처리하는 콜백
     */
    class ResponseCallback(
        private val successHandler: ((Response<String>) -> Unit)?,
        private val shouldShowSnackBar: Boolean,
        private val failureHandler: ((Response<String>) -> Unit)?,
        private val endHandler: Runnable?,
        private val requestKey: String,
        private val showFailureToast: Boolean,
    ) : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            // isSuccessful covers only HTTP 2xx. Other codes still arrive here rather than in
            // onFailure.
            if (response.isSuccessful) {
                successHandler?.invoke(response)
                if (shouldShowSnackBar) {
                    SnackBarHelper.emit(response)
                }
            } else {
                // A supplied failure handler replaces the default error handling, so both never
                // run.
                if (failureHandler != null) {
                    failureHandler.invoke(response)
                } else {
                    NetworkErrorHandler.handleResponseError(response, null)
                }
            }

            AppLog.debug(
                "DEMOAPP-http",
                (if (response.isSuccessful) "SUCCESS" else "FAILURE") +
                        " : ${response.code()} <--- " +
                        "[${call.request().method}] ${call.request().url}",
            )

            // 종료 핸들러를 호출한다.
            endHandler?.run()
            // 중복 요청을 허용한다.
            releaseInFlight(requestKey)
        }

        /**
         * Covers transport errors and cancellation. Neither the success handler nor the failure
         * handler is called, only the end handler.
         */
        override fun onFailure(call: Call<String>, t: Throwable) {
            // Cancelled calls fail silently.
            if (showFailureToast && !call.isCanceled) {
                Global.appContext.showDefaultToast()
            }

            // 종료 핸들러를 호출한다.
            endHandler?.run()
            // 중복 요청을 허용한다.
            releaseInFlight(requestKey)
        }
    }

    /**
     * Registers the call with the view model, which cancels it when it is cleared, then enqueues it
     * with the given handlers.
     */
    fun cancelableRequest(
        viewModel: ViewModel,
        api: Call<String>,
        startHandler: Runnable? = null,
        successHandler: ((Response<String>) -> Unit)? = null,
        errorHandler: ((Response<String>) -> Unit)? = null,
        endHandler: Runnable? = null,
    ): Call<String>? = enqueueRequest(viewModel.addCancelApi(api), startHandler, successHandler, errorHandler, endHandler)
}
