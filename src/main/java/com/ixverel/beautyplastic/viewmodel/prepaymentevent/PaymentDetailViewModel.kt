/*
 * Loads and shows the detail of one purchase, using either of two load paths chosen by
 * paymentType. For EVENT, a use case returns a typed detail that applyPaymentDetail maps into
 * state. For PREPAYMENT_EVENT, a raw Retrofit call returns a JSON string whose "data" object is
 * parsed into a Payment and mapped inline. Both paths write into one UiState StateFlow. The
 * isFetching flag stops overlapping loads and is cleared on every exit. Payment terms are loaded
 * separately, and a refund-completed event triggers a reload.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentEventBinder
import com.ixverel.beautyplastic.domain.usecase.prepaymentevent.GetEventPaymentDetailUseCase
import com.ixverel.beautyplastic.domain.usecase.prepaymentevent.GetPaymentTermsUseCase
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.PaymentUpdateHelper
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventPaymentDetail
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventPaymentMethod
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTerms
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.payment.RefundType
import app.binding2.EventBinder
import navigation.navigate
import app.ui.applyTo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Call

/**
 * 결제 상세 페이지 ViewModel
 */
class PaymentDetailViewModel(
    val payment: Payment,
    val paymentType: PaymentType = PaymentType.PREPAYMENT_EVENT
) : DataListViewModel() {

    /**
     * Selects the load path in onLoadCallbacks and, in the JSON path, the RefundType passed to the
     * refund detail screen.
     */
    enum class PaymentType { EVENT, PREPAYMENT_EVENT }

    /**
     * Snapshot rendered by the screen; every field defaults to an empty string, zero, null or
     * empty list, so absent server fields render as blanks rather than failing.
     */
    data class UiState(
        val merchantUid: String = "",
        val purchasedAt: String = "",
        val eventGettable: EventModelGettable? = null,
        val paymentOptions: List<PaymentOption> = emptyList(),
        val userName: String = "",
        val phoneNumber: String = "",
        val originalPrice: Int = 0,
        val discountAmount: Int = 0,
        val discountVoucherAmount: Int = 0,
        val pointAmount: Int = 0,
        val paymentPrice: Int = 0,
        val paymentMethod: String = "",
        val cardInfo: String = "",
        val paymentMethodPrice: Int = 0,
        val noticeMessage: String = "",
        val repurchaseScheme: String = "",
        val refundScheme: String = "",
        // Terms
        val terms: PaymentTerms? = null,
        val isTermsLoading: Boolean = true,
        val isLegacyTerms: Boolean = false
    )

    private val useCase = GetPaymentTermsUseCase()
    private val eventDetailUseCase = GetEventPaymentDetailUseCase()

    /**
     * Set to true in onLoadCallbacks and cleared on every return and end path; while it is true,
     * further load requests only receive their endHandler.
     */
    private var isFetching = false

    /**
     * isLegacyTerms is true only for PREPAYMENT_EVENT, and isTermsLoading starts true, so it stays
     * true until fetchTerms runs.
     */
    private val _uiState = MutableStateFlow(
        UiState(isLegacyTerms = paymentType == PaymentType.PREPAYMENT_EVENT)
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Terms are fetched automatically only for EVENT; other types get them only if fetchTerms is
     * called from outside.
     */
    init {
        if (paymentType == PaymentType.EVENT) {
            fetchTerms()
        }
    }

    /**
     * 업데이트된 결제 상세 데이터를 UiState에 반영합니다.
     */
    private fun applyPaymentDetail(detail: EventPaymentDetail) {
        // 결제옵션 세팅
        detail.couponBooks?.forEach { it.detailHandler = { _ -> navigate { navigatePrepaymentRefundDetail(it, RefundType.EVENT) } } }

        // Nested nulls fall back to "" or 0; noticeMessage and repurchaseScheme are not set here,
        // so they keep their previous values.
        _uiState.update { state ->
            state.copy(
                merchantUid = detail.purchase?.merchantUid ?: "",
                purchasedAt = detail.purchase?.purchasedAt ?: "",
                eventGettable = detail.event,
                paymentOptions = detail.couponBooks ?: emptyList(),
                userName = detail.purchase?.userName ?: "",
                phoneNumber = detail.purchase?.userPhone ?: "",
                originalPrice = detail.payment?.beforePrice ?: 0,
                discountAmount = detail.payment?.discountPrice ?: 0,
                discountVoucherAmount = detail.payment?.discountVoucherDiscountAmount ?: 0,
                pointAmount = detail.payment?.pointDiscountAmount ?: 0,
                paymentPrice = detail.payment?.paymentPrice ?: 0,
                paymentMethod = detail.paymentMethod?.typeLabel ?: "",
                cardInfo = buildCardInfo(detail.paymentMethod),
                paymentMethodPrice = detail.paymentMethod?.price ?: 0,
                refundScheme = detail.refundScheme ?: ""
            )
        }
    }

    /**
     * 카드 정보 문자열을 빌드합니다.
     */
    private fun buildCardInfo(method: EventPaymentMethod?): String {
        // A card name is required; the number and installment parts are each dropped when empty,
        // e.g. name "A", number "1234", installment "3" gives "A(1234) | 3", while an empty number
        // gives "A | 3".
        if ((method?.cardName ?: "").isEmpty()) return ""
        val number = method?.cardNumber?.takeIf { it.isNotEmpty() }
        val work = method?.installment?.takeIf { it.isNotEmpty() }
        return "${method?.cardName}${if (number != null) "($number)" else ""}${if (work != null) " | $work" else ""}"
    }

    /**
     * 결제 상세 정보를 조회하고 UiState를 업데이트합니다.
     */
    private fun fetchEventPaymentDetail(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Without an id the request ends at once: only endHandler runs, and start, success and
        // failure are skipped.
        val paymentId = payment.id ?: run {
            isFetching = false
            runCallback(endHandler)
            return
        }

        runCallback(startHandler)

        viewModelScope.launch {
            val detail = eventDetailUseCase(paymentId)
            if (detail == null) {
                runCallback(failureHandler)
            } else {
                // The success callback runs before the state is updated, so a handler that reads
                // uiState still sees the old values.
                runCallback(successHandler)
                applyPaymentDetail(detail)
            }
            // The flag is cleared before endHandler, so a load started from endHandler is not
            // rejected.
            isFetching = false
            runCallback(endHandler)
        }
    }

    fun fetchTerms() {
        // A null result from the use case keeps the previous terms but still ends the loading
        // state.
        _uiState.update { it.copy(isTermsLoading = true) }
        viewModelScope.launch {
            val terms = useCase(GetPaymentTermsUseCase.Screen.PURCHASE_DETAIL, payment.id)
            _uiState.update { state ->
                state.copy(terms = terms ?: state.terms, isTermsLoading = false)
            }
        }
    }

    /**
     * Guards against overlap, then branches: EVENT goes through the use case, and any other type
     * is fetched as JSON.
     */
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        if (isFetching) {
            runCallback(endHandler)
            return
        }

        isFetching = true

        if (paymentType == PaymentType.EVENT) {
            fetchEventPaymentDetail(startHandler, successHandler, failureHandler, endHandler)
            return
        }

        // A non-empty payment.scheme is preferred and passed through stripScheme; otherwise the
        // path is built from the payment id.
        val call: Call<String> = if (!payment.scheme.isNullOrEmpty()) {
            ApiFactory.getApiService().getUrl(payment.scheme?.stripScheme().orEmpty())
        } else {
            // Same early exit as the use case path: isFetching is cleared and only endHandler
            // runs.
            val paymentId = payment.id ?: run {
                isFetching = false
                runCallback(endHandler)
                return
            }
            ApiFactory.getApiService().getUrl("/prepayment_events/payments/$paymentId")
        }

        request(
            call,
            startHandler,
            { response ->
                runCallback(successHandler)
                // Reads the top-level "data" member of the body as a JSON object and deserializes
                // it with the shared Gson instance.
                val jsonData = JsonParser.parseString(response.body()).asJsonObject["data"].asJsonObject
                val eventPayment = GsonUtils.getGson().fromJson(jsonData, Payment::class.java)

                // A plain event is preferred over a prepayment event, and each is bound with its
                // matching binder. Card info here has the form "Name(1234) | type", and the
                // separator is added only when a number is present.
                _uiState.update { state ->
                    state.copy(
                        merchantUid = eventPayment.merchantUid ?: "",
                        purchasedAt = eventPayment.purchasedAt ?: "",
                        eventGettable = eventPayment.getEvent()?.also {
                            EventBinder().bind(it, this)
                        } ?: eventPayment.getPrepaymentEvent()?.also {
                            PrepaymentEventBinder().bind(it, this)
                        },
                        paymentOptions = eventPayment.paymentOptions?.onEach { option ->
                            option.detailHandler = {
                                navigate {
                                    // The refund type follows paymentType, and the option itself
                                    // is passed to the refund detail screen.
                                    navigatePrepaymentRefundDetail(
                                        option,
                                        if (this@PaymentDetailViewModel.paymentType == PaymentType.EVENT) RefundType.EVENT else RefundType.PREPAYMENT_EVENT
                                    )
                                }
                            }
                        } ?: emptyList(),
                        userName = eventPayment.paymentUser?.name ?: "",
                        phoneNumber = eventPayment.paymentUser?.phoneNumber ?: "",
                        originalPrice = eventPayment.beforePrice ?: 0,
                        discountAmount = eventPayment.discountPrice ?: 0,
                        discountVoucherAmount = eventPayment.discountVoucherDiscountAmount ?: 0,
                        pointAmount = eventPayment.pointDiscountAmount ?: 0,
                        paymentPrice = eventPayment.paymentPrice ?: 0,
                        paymentMethod = eventPayment.paymentMethod ?: "",
                        cardInfo = "${eventPayment.cardName ?:""}${eventPayment.cardNumber?.let { number -> "($number) | " } ?: ""}${eventPayment.cardPaymentType ?: ""}",
                        noticeMessage = eventPayment.noticeMessage ?: "",
                        repurchaseScheme = eventPayment.repurchaseScheme ?: "",
                        refundScheme = eventPayment.refundScheme ?: ""
                    )
                }
            },
            { response ->
                NetworkErrorHandler.handleResponseError(response, null)
                // The failure callback runs after the shared error handler has processed the
                // response.
                runCallback(failureHandler)
            },
            {
                // In this path endHandler runs before isFetching is cleared, the reverse of the
                // use case path.
                runCallback(endHandler)
                isFetching = false
            }
        )
    }

    // 웹뷰 열기
    fun openUrl(url: String) {
        // Opens the given URL in the public web view through the navigation helper.
        navigate { goPublicWebView(null, url, true) }
    }

    /**
     * Each call adds a new subscription to disposables, so calling it twice reloads twice on every
     * refund-completed event. A reload shows the loading indicator and hides it when done.
     */
    fun observePaymentUpdates() {
        PaymentUpdateHelper.observeUpdates()
            .filter { it == PaymentUpdateHelper.PaymentType.REFUND_COMPLETED }
            .subscribe {
                // 환불 처리가 완료된 경우 화면 갱신
                refresh({ showLoading() }, { hideLoading() })
            }.applyTo(disposables)
    }
}
