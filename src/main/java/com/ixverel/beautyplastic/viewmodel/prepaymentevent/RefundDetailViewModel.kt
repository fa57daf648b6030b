/*
 * Loads the refund breakdown for one purchased payment option and exposes it to the UI as a single
 * immutable UiState through a StateFlow. refundType picks one of two load paths. EVENT uses
 * GetEventRefundDetailUseCase and gets structured terms from GetPaymentTermsUseCase. The default
 * PREPAYMENT_EVENT path requests raw JSON through ApiClient, parses it into a Refund and fills
 * legacyTerms. Both paths report progress through start/success/failure/end Runnables, and each
 * writes by copying the current state, so any field a path doesn't set keeps its previous value.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import navigation.navigate

import androidx.lifecycle.viewModelScope
import com.pritalix.android.ui.navigation.Navigator
import com.ixverel.beautyplastic.domain.usecase.prepaymentevent.GetEventRefundDetailUseCase
import com.ixverel.beautyplastic.domain.usecase.prepaymentevent.GetPaymentTermsUseCase
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventRefundDetail
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTerms
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.model.content.prepaymentevent.hasMultipleOptionsWithPoints
import com.ixverel.beautyplastic.networks.ApiClient
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.payment.RefundType
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentEventBinder
import app.binding2.EventBinder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * paymentOption supplies the id, and on the legacy path the scheme, used for fetching; refundType
 * is fixed at construction, so the chosen path never changes for this instance.
 */
class RefundDetailViewModel(
    private val paymentOption: PaymentOption,
    private val refundType: RefundType = RefundType.PREPAYMENT_EVENT,
) : DataListViewModel() {
    /**
     * Amounts default to 0 and strings to empty, so fields missing from a response show as zero or
     * blank rather than null.
     */
    data class UiState(
        val noticeMessage: String = "",
        val refundedAt: String = "",
        val refundReason: String = "",
        val refundReasonDetail: String = "",
        val eventGettable: EventModelGettable? = null,
        val paymentOptions: List<PaymentOption> = emptyList(),
        val originalPrice: Int = 0,
        val discountAmount: Int = 0,
        val discountVoucherAmount: Int = 0,
        val pointAmount: Int = 0,
        val refundFullPrice: Int = 0,
        val expectedRefundPrice: Int = 0,
        val refundedPointAmount: Int = 0,
        val refundedPointExpired: Int = 0,
        val refundedDiscountVoucherAmount: Int = 0,
        val refundedDiscountVoucherExpired: Int = 0,
        val terms: PaymentTerms? = null,
        val isTermsLoading: Boolean = true,
        val isLegacyTerms: Boolean = false,
        val legacyTerms: List<String> = emptyList(),
    ) {
        /**
         * Both filters are computed on every read rather than stored, so they always match the
         * current paymentOptions.
         */
        val multipleOptionsWithPoints: List<PaymentOption>
            get() = paymentOptions.filter { it.hasMultipleOptionsWithPoints() }

        // Options that have a positive quantity
        val usedPaymentOptions: List<PaymentOption>
            get() = paymentOptions.filter { it.count > 0 }
    }

    /**
     * isLegacyTerms is decided once here, from refundType alone, and is never updated later.
     */
    private val uiStateFlow = MutableStateFlow(UiState(isLegacyTerms = refundType == RefundType.PREPAYMENT_EVENT))
    val uiState: StateFlow<UiState> = uiStateFlow.asStateFlow()

    private val paymentTermsUseCase = GetPaymentTermsUseCase()
    private val eventRefundDetailUseCase = GetEventRefundDetailUseCase()

    /**
     * Only the EVENT path fetches terms at startup; the legacy path gets its terms inside the
     * refund response instead.
     */
    init {
        if (refundType == RefundType.EVENT) {
            fetchTerms()
        }
    }

    /**
     * Leaves noticeMessage, the refunded discount-voucher fields and legacyTerms untouched, so
     * they keep whatever the state already held. If refundAmount is null, the state's
     * expectedRefundPrice becomes 0, but the copied option's expectedRefundPrice stays null.
     */
    private fun applyRefundDetail(data: EventRefundDetail) {
        // copy() does not carry the inherited id/type/scheme, so they are set again
        val modifyPaymentOption = data.couponBook?.let {
            // The option's refund price is replaced by refundAmount.refundPrice, which becomes null when
            // refundAmount is missing.
            it.copy(expectedRefundPrice = data.refundAmount?.refundPrice).apply {
                id = it.id
                type = it.type
                scheme = it.scheme
            }
        }
        // With no couponBook, the list is empty rather than holding a null entry.
        val paymentOptions = listOfNotNull(modifyPaymentOption)
        uiStateFlow.update {
            it.copy(
                refundedAt = data.refund?.refundedAt.orEmpty(),
                refundReason = data.refund?.refundReason.orEmpty(),
                refundReasonDetail = data.refund?.refundReasonDetail.orEmpty(),
                eventGettable = data.event,
                paymentOptions = paymentOptions,
                originalPrice = data.payment?.beforePrice ?: 0,
                discountAmount = data.payment?.discountPrice ?: 0,
                discountVoucherAmount = data.payment?.discountVoucherDiscountAmount ?: 0,
                pointAmount = data.payment?.pointDiscountAmount ?: 0,
                refundFullPrice = data.refundAmount?.paymentPrice ?: 0,
                expectedRefundPrice = data.refundAmount?.refundPrice ?: 0,
                refundedPointAmount = data.pointRefund?.refundedPoint ?: 0,
                refundedPointExpired = data.pointRefund?.deductedPoint ?: 0,
            )
        }
    }

    /**
     * Callbacks fire in the order start, then success or failure, then end, all inside the
     * coroutine except start.
     */
    private fun fetchEventRefundDetail(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        val optionId = paymentOption.id
        // With no id there is nothing to request, so only endHandler runs; startHandler,
        // successHandler and failureHandler are all skipped.
        if (optionId == null) {
            runCallback(endHandler)
            return
        }
        runCallback(startHandler)
        viewModelScope.launch {
            val data = eventRefundDetailUseCase(optionId)
            // A null result from the use case is the only signal of failure on this path.
            if (data == null) {
                runCallback(failureHandler)
            } else {
                // successHandler runs before the state is updated, so anything it reads from
                // uiState still sees the old values.
                runCallback(successHandler)
                applyRefundDetail(data)
            }
            runCallback(endHandler)
        }
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        if (refundType == RefundType.EVENT) {
            fetchEventRefundDetail(startHandler, successHandler, failureHandler, endHandler)
            return
        }
        // A non-empty scheme is preferred and stripped before use as the request path; a null or
        // empty scheme falls back to a path built from the option id.
        val call = if (paymentOption.scheme?.isNotEmpty() == true) {
            val shortScheme = paymentOption.scheme?.stripScheme().orEmpty()
            ApiClient.getApiService().getUrl(shortScheme)
        } else {
            ApiClient.getApiService().getUrl("/prepayment_events/payments/coupon/book/${paymentOption.id}")
        }
        // request routes the response to onRefundSuccess or onRefundFailure, and each of them runs
        // the matching caller callback.
        request(call, startHandler, { this.onRefundSuccess(successHandler, it) }, { this.onRefundFailure(failureHandler, it) }, endHandler)
    }

    private fun onRefundFailure(runnable: Runnable?, response: Response<*>) {
        // The error goes to NetworkErrorHandler before the caller's failure callback runs.
        NetworkErrorHandler.handleResponseError(response, null)
        runCallback(runnable)
    }

    private fun onRefundSuccess(runnable: Runnable?, response: Response<*>) {
        // The success callback fires before parsing, so if the body is null or has no data object,
        // the method returns without changing state even though success was reported.
        runCallback(runnable)

        val json = response.body() as String?
        val dataObj = json?.parseDataObject() ?: return
        val refund = GsonUtils.gson.fromJson<Refund>(dataObj, Refund::class.java)
        // Every returned option is marked checked before it reaches the state.
        refund.paymentOptions?.forEach {
            it.isChecked = true
        }
        uiStateFlow.update {
            it.copy(
                noticeMessage = refund.noticeMessage.orEmpty(),
                refundedAt = refund.refundedAt.orEmpty(),
                refundReason = refund.refundReason.orEmpty(),
                refundReasonDetail = refund.refundReasonDetail.orEmpty(),
                eventGettable = refund.getEvent()?.also { event -> EventBinder().bind(event, this) }
                    ?: refund.getPrepaymentEvent()?.also { event -> PrepaymentEventBinder().bind(event, this) },
                paymentOptions = refund.paymentOptions.orEmpty(),
                originalPrice = refund.beforePrice ?: 0,
                discountAmount = refund.discountPrice ?: 0,
                discountVoucherAmount = refund.discountVoucherDiscountAmount ?: 0,
                pointAmount = refund.pointDiscountAmount ?: 0,
                refundFullPrice = refund.paymentPrice ?: 0,
                expectedRefundPrice = refund.getRefundAmount(),
                refundedPointAmount = refund.refundedPoint?.refundedAmount ?: 0,
                refundedPointExpired = refund.refundedPoint?.expiredAmount ?: 0,
                refundedDiscountVoucherAmount = refund.refundedDiscountVoucher?.refundedAmount ?: 0,
                refundedDiscountVoucherExpired = refund.refundedDiscountVoucher?.expiredAmount ?: 0,
                legacyTerms = refund.terms.orEmpty(),
            )
        }
    }

    /**
     * Public, so the UI can call it again to retry. The loading flag is set before the coroutine
     * starts, so the UI can show progress immediately.
     */
    fun fetchTerms() {
        uiStateFlow.update {
            it.copy(isTermsLoading = true)
        }
        viewModelScope.launch {
            val terms = paymentTermsUseCase(
                screen = GetPaymentTermsUseCase.Screen.REFUND_DETAIL,
                id = paymentOption.id,
            )
            uiStateFlow.update {
                // A null result keeps the previous terms but still clears loading. For example, a
                // retry that fails after an earlier success leaves the old terms shown, with
                // isTermsLoading false.
                it.copy(terms = terms ?: it.terms, isTermsLoading = false)
            }
        }
    }

    /**
     * The url is passed to the public web view unchanged.
     */
    fun openWebView(url: String) {
        navigate { goPublicWebView(url = url) }
    }
}
