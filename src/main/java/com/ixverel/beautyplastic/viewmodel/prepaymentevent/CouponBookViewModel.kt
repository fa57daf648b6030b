/*
 * Loads one coupon book's details and its paged coupon list, and sends three one-off requests: a
 * POST and a DELETE to a model's scheme path, each reporting a message to a callback, and a review
 * gateway lookup that opens a popup. List pages come through onLoadCallbacks. It builds the
 * first-page URL from the scheme, or from the book type and id, and after that follows
 * nextPageLink. Each page is appended to the list and updates the total and available counters.
 * The filter flag only changes the first-page query, and isReviewGatewayOpen stops further gateway
 * requests once a popup has been opened.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import navigation.navigate
import app.ui.getJsonElement
import app.ui.parseJsonObject
import com.kakao.sdk.common.util.asIntOrNull
import com.kakao.sdk.common.util.asStringOrNull
import com.ixverel.beautyplastic.activity.prepaymentevent.CouponListActivity
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.extension.replaceSchemeWithHost
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBook
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentCoupon
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import retrofit2.Response

class CouponBookViewModel(
    val couponBookId: String,
    private val couponBookScheme: String,
    private val couponBookType: CouponListActivity.CouponBookType,
) : DataListViewModel() {
    /**
     * When true, the first-page request adds filter=available. Later pages use the server's next
     * link as given, so the flag has no effect on them.
     */
    var filterAvailableOnly = false // 미사용 쿠폰만 보기 토글 상태
    /**
     * Set only by handleCouponBookResponse, and stays null until a response parses into a
     * CouponBook.
     */
    internal var couponBook: CouponBook? = null // 쿠폰북 정보

    var totalCouponCountState = ObservableValue(0) // 전체 발급 쿠폰 수 (응답에서 갱신)
    var availableCouponCountState = ObservableValue(0) // 사용 가능한 쿠폰 수 (응답에서 갱신)

    /**
     * Set to true just before navigating to the gateway popup. While it is true,
     * requestReviewGateway returns without sending anything.
     */
    private var isReviewGatewayOpen = false

    /**
     * Posts an empty form to the model's scheme with the scheme prefix stripped, and a null scheme
     * gives an empty path. On success, handleRestoreResponse passes the message and restore date
     * to successHandler.
     */
    fun loadSchemeModel(
        model: Model,
        successHandler: ((message: String, expireDate: String) -> Unit)? = null,
    ) {
        request(
            ServerUrlConfig.apiService
                .postFormUrl(
                    model.scheme?.stripScheme().orEmpty(),
                    HashMap(),
                ),
            successHandler = { handleRestoreResponse(successHandler, model, it) },
        )
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // startHandler runs here before the URL is built, and the same handler is also passed to
        // request below.
        runCallback(startHandler)

        val parameters = HashMap<String, Any>()
        if (filterAvailableOnly) {
            parameters["filter"] = "available"
        }

        // An empty or null nextPageLink means the first page. Example: an EVENT book with id 12
        // and no scheme requests /events/coupon/book/12/coupon/list. Any other type requests
        // /prepayment_events/coupon/book/12/coupon/list. A non-empty scheme gets /coupon/list
        // appended before replaceSchemeWithHost.
        val nextPath = nextPageLink
        val url: Call<String> =
            if (nextPath.isNullOrEmpty()) {
                ServerUrlConfig.apiService.getUrlWithParams(
                    if (couponBookScheme.isNotEmpty()) {
                        (couponBookScheme + "/coupon/list").replaceSchemeWithHost()
                    } else {
                        if (couponBookType == CouponListActivity.CouponBookType.EVENT) {
                            "/events/coupon/book/$couponBookId/coupon/list"
                        } else {
                            "/prepayment_events/coupon/book/$couponBookId/coupon/list"
                        }
                    },
                    parameters,
                )
            } else {
                // The next link is requested unchanged, without the filter parameter.
                ServerUrlConfig.apiService.getUrl(nextPath)
            }

        // Success and failure are routed to the handlers below, with this view model passed in
        // explicitly.
        request(
            url,
            startHandler,
            { handleCouponListResponse(this, successHandler, it) },
            { handleCouponListError(this, failureHandler, it) },
            endHandler,
        )
    }

    /**
     * A null coupon id is sent as an empty string. On success, handlePaymentCouponResponse decides
     * whether to open the popup.
     */
    fun requestReviewGateway(paymentCoupon: PaymentCoupon) {
        // 중복 팝업 방지: 이미 게이트웨이가 오픈되어 있으면 무시
        if (isReviewGatewayOpen) {
            return
        }
        request(
            ServerUrlConfig.apiService.getUrlWithParams(
                "prepayment_events/review/popup/gateway",
                hashMapOf<String, Any>("coupon_id" to (paymentCoupon.id ?: "")),
            ),
            successHandler = { handlePaymentCouponResponse(this, it) },
        )
    }

    /**
     * Sends a DELETE to the model's stripped scheme. On success, the message and new review button
     * text go to successHandler.
     */
    fun requestReviewButton(
        model: Model,
        successHandler: ((message: String, reviewButtonText: String) -> Unit)? = null,
    ) {
        request(
            ServerUrlConfig.apiService
                .deleteUrl(model.scheme?.stripScheme().orEmpty()),
            successHandler = { handleReviewButtonResponse(successHandler, model, it) },
        )
    }

    // 쿠폰북 상세정보를 백엔드에서 로드 (couponBookPath 또는 scheme 기반 URL 사용)
    fun loadCouponBook(endHandler: Runnable?) {
        // Uses the converted scheme, and falls back to couponBookPath when that result is blank.
        // No failure callback is given, so a failed load leaves couponBook unchanged.
        request(
            ServerUrlConfig.apiService
                .getUrl(
                    couponBookScheme.replaceSchemeWithHost().orElseIfBlank { couponBookPath },
                ),
            successHandler = { handleCouponBookResponse(this, it) },
            failureHandler = null,
            endHandler = endHandler,
        )
    }

    /**
     * Gives the detail path by book type: EVENT with id 12 gives /events/coupon/book/12, and any
     * other type gives /prepayment_events/coupon/book/12.
     */
    private val CouponBookViewModel.couponBookPath: String
        get() {
            return if (couponBookType == CouponListActivity.CouponBookType.EVENT) {
                "/events/coupon/book/$couponBookId"
            } else {
                "/prepayment_events/coupon/book/$couponBookId"
            }
        }

    // 쿠폰북 상세 응답 처리: CouponBook 모델로 파싱하여 프로퍼티에 저장
    private fun handleCouponBookResponse(
        viewModel: CouponBookViewModel,
        response: Response<*>,
    ) {
        (response.body() as String?)?.let { responseBody ->
            responseBody.parseDataObject()?.let { data ->
                (ModelMapper.createModelFromJson(data) as? CouponBook)?.let {
                    // Assigned only when the body, its data object and the mapped model are all
                    // present and the model is a CouponBook. Otherwise the previous value stays.
                    viewModel.couponBook = it
                }
            }
        }
    }

    // 쿠폰 목록 응답 처리: JSON 파싱 → Item 변환 → 총 쿠폰 수 / 사용 가능 쿠폰 수 갱신
    private fun handleCouponListResponse(
        viewModel: CouponBookViewModel,
        completionHandler: Runnable?,
        response: Response<*>,
    ) {
        // The completion handler is invoked before the page is appended and before the counters
        // change.
        viewModel.runCallback(completionHandler)

        // A null body still goes through parseJson and makeSpaceDataList, the same input the error
        // path uses.
        val responseBody = response.body() as String?
        viewModel.appendData(
            viewModel.makeSpaceDataList(viewModel.parseJson(responseBody)),
        )

        // Each counter changes only when its field is present and reads as an integer, and
        // otherwise keeps its last value. Example:
        // {"total_coupon_count":5,"available_coupon_count":2} sets 5 and 2.
        val jsonObject = responseBody?.parseJsonObject()
        jsonObject?.getJsonElement("total_coupon_count")?.asIntOrNull()?.let {
            viewModel.totalCouponCountState.value = it
        }

        jsonObject?.getJsonElement("available_coupon_count")?.asIntOrNull()?.let {
            viewModel.availableCouponCountState.value = it
        }
    }

    // 쿠폰 목록 에러 처리: 네트워크 에러 핸들링
    private fun handleCouponListError(
        viewModel: CouponBookViewModel,
        completionHandler: Runnable?,
        response: Response<*>,
    ) {
        // A parse of null is appended here, the same as for a missing success body. Error handling
        // runs next, and the failure handler runs last, which is the reverse of the success order.
        viewModel.appendData(viewModel.makeSpaceDataList(viewModel.parseJson(null)))
        NetworkErrorHandler.handleResponseError(response)

        viewModel.runCallback(completionHandler)
    }

    // 응답에서 message와 restore_reservation_at 추출 후 콜백 호출 → 콘텐츠 업데이트
    private fun handleRestoreResponse(
        completionHandler: ((message: String, expireDate: String) -> Unit)?,
        model: Model,
        response: Response<*>,
    ) {
        // If the body is null or does not parse into an object, neither the callback nor the
        // content update runs. Missing fields are passed as empty strings.
        val responseBody = response.body() as String?
        responseBody?.parseJsonObject()?.let { jsonObject ->
            val message = jsonObject.getJsonElement("message")?.asString ?: ""
            val expireDate = jsonObject.getJsonElement("restore_reservation_at")?.asString ?: ""
            completionHandler?.invoke(message, expireDate)

            // Runs after the callback, so the callback sees the state from before the update.
            ContentUpdateHelper.setUpdateVariable(model)
        }
    }

    /**
     * Reads the gateway fields from the response and opens the review gateway popup only when
     * coupon_id is non-empty. Missing name, used time and button text become empty strings, and a
     * missing view count is passed as null.
     */
    private fun handlePaymentCouponResponse(
        viewModel: CouponBookViewModel,
        response: Response<*>,
    ) {
        try {
            val responseBody = response.body() as String?
            val jsonObject = responseBody?.parseJsonObject() ?: return
            val couponId = jsonObject.getJsonElement("coupon_id")?.asStringOrNull()
            val couponName = jsonObject.getJsonElement("coupon_name")?.asStringOrNull()
            val usedAt = jsonObject.getJsonElement("used_at")?.asStringOrNull()
            val prepaymentEventViewCount =
                jsonObject
                    .getJsonElement("prepayment_event_view_count")
                    ?.asIntOrNull()
            val buttonText = jsonObject.getJsonElement("button_text")?.asStringOrNull()

            // With no coupon id, no popup opens and the open flag stays false, so a later call can
            // request again.
            if (couponId.isNullOrEmpty()) {
                return
            }
            // The flag is set before navigation, so a second tap during navigation is ignored.
            viewModel.isReviewGatewayOpen = true
            viewModel.navigate {
                goPrepaymentReviewGatewayPopup(
                    couponId,
                    couponName.orEmpty(),
                    usedAt.orEmpty(),
                    prepaymentEventViewCount,
                    buttonText.orEmpty(),
                )
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Mirrors handleRestoreResponse but reads review_button_text. Nothing runs for a null or
     * unparsable body, and missing fields become empty strings before the content update.
     */
    private fun handleReviewButtonResponse(
        completionHandler: ((message: String, reviewButtonText: String) -> Unit)?,
        model: Model,
        response: Response<*>,
    ) {
        val responseBody = response.body() as String?
        responseBody?.parseJsonObject()?.let { jsonObject ->
            val message = jsonObject.getJsonElement("message")?.asString ?: ""
            val reviewButtonText = jsonObject.getJsonElement("review_button_text")?.asString ?: ""
            completionHandler?.invoke(message, reviewButtonText)

            ContentUpdateHelper.setUpdateVariable(model)
        }
    }
}
