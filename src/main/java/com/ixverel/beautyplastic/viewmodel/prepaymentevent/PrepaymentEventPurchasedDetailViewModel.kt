/*
 * Loads one purchased prepayment-event payment from the server and publishes it as a single
 * immutable UiState that the screen observes through uiState. getDataList chooses the request,
 * parses the response's "data" object into a fresh Payment, attaches navigation handlers to its
 * event and options, and replaces the whole state at once. Refunds do not reload the screen on
 * their own: subscribeUpdatePayment has to be called so that a completed refund triggers a reload
 * with a loading indicator.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentEventBinder
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.helper.PaymentUpdateHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The constructor payment only decides which request is sent; every displayed value comes from the
 * Payment parsed from the response, which shadows this property inside the success handler.
 */
class PrepaymentEventPurchasedDetailViewModel(val payment: Payment) : DataListViewModel() {
    // UiState that can be exposed
    data class UiState(
        val merchantUid: String = "",
        val purchasedAt: String = "",
        val purchasedPlace: String = "",
        val prepaymentEvent: PrepaymentEvent? = null,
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
        val noticeMessage: String = "",

        val repurchaseScheme: String = "",
        val refundScheme: String = "",
    )

    /**
     * Holds empty strings, zeros and a null event until the first successful load, then is
     * replaced as a whole object rather than field by field.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Set when a request starts and cleared only in the request's end handler; while it is set,
     * further calls skip the network and just run the caller's endHandler.
     */
    private var isLoading = false


    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        if (isLoading) {
            runCallback(endHandler)
            return
        }

        isLoading = true
        // A null or empty scheme both fall through to the id-based prepayment_events/payments
        // request.
        val call = if (payment.scheme?.isNotEmpty() == true) {
            DataRequestService.api().getUrl(payment.scheme?.schemeToUrlPath())
        } else {
            DataRequestService.api().getResourcesTargetAction(
                "prepayment_events",
                "payments",
                payment.id
            )
        }

        // In the success handler, missing fields become "" or 0, and card info joins name,
        // bracketed number and type, so name "A", number "1234", type "B" gives "A(1234) | B", and
        // with no number gives "AB".
        request(
            call,
            startHandler = startHandler,
            showLoading = false,
            successHandler = { response ->
                runCallback(successHandler)

                val json = JsonParser.parseString(response.body()).asJsonObject
                val data = json["data"].asJsonObject
                val payment: Payment =
                    GsonUtil.dateConvertGson.fromJson(data, Payment::class.java)

                val merchantUid = payment.merchantUid ?: ""
                val purchasedAt = payment.purchasedAt ?: ""
                val purchasedPlace = payment.onsiteHospitalName ?: ""
                val prepaymentEvent = payment.getPrepaymentEvent()
                payment.getPrepaymentEvent()?.also {
                    // Called only when the response contains an event, passing this as the second
                    // argument.
                    PrepaymentEventBinder().bind(it, this)
                }
                val paymentOptions = payment.paymentOptions?.also {
                    // Each parsed option is given a handler that navigates to that option's refund
                    // detail before the list is stored in state; a missing list becomes empty.
                    it.forEach { option ->
                        option.detailHandler = {
                            navigate(null, NavHelper.goRefundDetail(option))
                        }
                    }
                } ?: emptyList()
                val userName = payment.paymentUser?.name ?: ""
                val phoneNumber = payment.paymentUser?.phoneNumber ?: ""
                val originalPrice = payment.beforePrice ?: 0
                val discountAmount = payment.discountPrice ?: 0
                val discountVoucherAmount = payment.discountVoucherDiscountAmount ?: 0
                val pointAmount = payment.pointDiscountAmount ?: 0
                val paymentPrice = payment.paymentPrice ?: 0
                val paymentMethod = payment.paymentMethod ?: ""
                val cardInfo = "${payment.cardName ?: ""}${payment.cardNumber?.let { "($it) | " } ?: ""}${payment.cardPaymentType ?: ""}"
                val noticeMessage = payment.noticeMessage ?: ""
                val repurchaseScheme = payment.repurchaseScheme ?: ""
                val refundScheme = payment.refundScheme ?: ""

                _uiState.value = UiState(
                    merchantUid, purchasedAt, purchasedPlace, prepaymentEvent, paymentOptions,
                    userName, phoneNumber, originalPrice, discountAmount, discountVoucherAmount, pointAmount,
                    paymentPrice, paymentMethod, cardInfo, noticeMessage,
                    repurchaseScheme, refundScheme
                )
            },
            failureHandler = { response ->
                NetworkErrorHelper.handleError(response, null)
                runCallback(failureHandler)
            },
            endHandler = {
                runCallback(endHandler)
                isLoading = false
            }
        )
    }

    /**
     * Only REFUND_COMPLETED updates pass the filter, and the subscription is added to
     * compositeSubscription so it is disposed along with it.
     */
    fun subscribeUpdatePayment() {
        PaymentUpdateHelper.observeUpdates()
            .filter { it == PaymentUpdateHelper.PaymentType.REFUND_COMPLETED }
            .subscribe {
                // Unlike getDataList, which passes showLoading = false, this reload shows the
                // loading indicator and hides it when the reload ends.
                refresh(startHandler = { showLoading() }, endHandler = { hideLoading() })
            }
            .addDisposable(compositeSubscription)
    }
}
