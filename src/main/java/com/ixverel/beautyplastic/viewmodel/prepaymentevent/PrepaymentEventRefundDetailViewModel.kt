/*
 * Loads one refund record for a given payment option and publishes it as an immutable UiState
 * through a StateFlow. getDataList picks the request URL and hands it, with the caller's start and
 * end handlers, to NetworkManager. On success it parses the JSON "data" object into a Refund and
 * replaces the whole state in one assignment. Each nested payment option gets a detail handler
 * that opens a refund detail for that option. On failure the response goes to NetworkErrorHelper
 * and the state is left as it was.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentEventBinder
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentTreatment
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * paymentOption is fixed at construction, and its scheme and id decide which URL every call of
 * getDataList fetches.
 */
class PrepaymentEventRefundDetailViewModel(private val paymentOption: PaymentOption) : DataListViewModel() {
    /**
     * The defaults describe an empty screen before the first response: blank strings, zero amounts
     * and empty lists. Null fields in the response map to these same defaults.
     */
    data class UiState(
        val header: String = "",
        val noticeMessage: String = "",
        val refundedAt: String = "",
        val refundReason: String = "",
        val prepaymentEvent: PrepaymentEvent? = null,
        val paymentOptions: List<PaymentOption> = emptyList(),
        val originalPrice: Int = 0,
        val discountAmount: Int = 0,
        val discountVoucherAmount: Int = 0,
        val pointAmount: Int = 0,
        val paymentPrice: Int = 0,
        val usedCoupons: List<PrepaymentTreatment> = emptyList(),
        val refundedPointAmount: Int = 0,
        val refundedPointExpired: Int = 0,
        val terms: List<String> = emptyList()
    )

    /**
     * Only this class writes the mutable flow; observers get the read-only view through uiState.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Prefer the option's own scheme URL; otherwise fall back to the coupon booking endpoint
        val request = if (paymentOption.scheme?.isNotEmpty() == true) {
            // This branch runs only when scheme is non-null and non-empty; a null or "" scheme
            // takes the id-based path instead.
            DataRequestService.api().getUrl(paymentOption.urlFromScheme)
        } else {
            // For example, an id of 42 requests "prepayment_events/payments/coupon/book/42".
            DataRequestService.api().getUrl("prepayment_events/payments/coupon/book/${paymentOption.id}")
        }

        NetworkManager.cancelableRequest(
            this,
            request,
            startHandler,
            { response ->
                h(successHandler)

                // Only the object under "data" is mapped; the rest of the response envelope is
                // ignored.
                val json = JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonObject
                // The date-aware Gson from GsonUtil is used, so date fields in Refund are
                // converted during mapping.
                val refund = GsonUtil.getDateConvertGson().fromJson(json, Refund::class.java)
                // Every returned option is marked checked before it is put into state.
                refund.paymentOptions?.forEach { it.isChecked = true }

                // A fresh UiState replaces the old one, so collectors see all field changes
                // together. Unlike the other fields, usedCoupons is copied without a fallback.
                _uiState.value = UiState(
                    header = refund.refundStatus?.ko ?: "",
                    noticeMessage = refund.noticeMessage ?: "",
                    refundedAt = refund.refundedAt ?: "",
                    refundReason = refund.refundReason ?: "",
                    prepaymentEvent = refund.prepaymentEvent?.also { event ->
                        PrepaymentEventBinder().bind(event, this)
                    },
                    paymentOptions = refund.paymentOptions?.onEach { item ->
                        item.detailHandler = { navigate { NavHelper.goRefundDetail(item) } } } ?: emptyList(),
                    originalPrice = refund.beforePrice ?: 0,
                    discountAmount = refund.discountPrice ?: 0,
                    discountVoucherAmount = refund.discountVoucherDiscountAmount ?: 0,
                    pointAmount = refund.pointDiscountAmount ?: 0,
                    paymentPrice = refund.paymentPrice ?: 0,
                    usedCoupons = refund.usedCoupons,
                    refundedPointAmount = refund.refundedPoint?.refundedAmount ?: 0,
                    refundedPointExpired = refund.refundedPoint?.expiredAmount ?: 0,
                    terms = refund.terms ?: emptyList()
                )
            },
            { response ->
                NetworkErrorHelper.handleError(response, null)
                // The error is handled before failureHandler is passed to h. On the success path,
                // h runs first.
                h(failureHandler)
            },
            endHandler
        )
    }
}
