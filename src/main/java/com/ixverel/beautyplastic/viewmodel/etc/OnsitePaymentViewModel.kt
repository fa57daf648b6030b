/*
 * Loads one hospital's on-site payment request, keeps its hospital name, discount vouchers and the
 * entered cost in a state flow, and turns a valid cost plus the best matching voucher into
 * navigation to payment. fetchHospitalOnsitePayment must succeed first, because confirmPayment
 * does nothing until it has stored the event id. Parse or network failures call
 * errorConfirmHandler instead of updating the state.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import app.ui.showDefaultToast
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class OnsitePaymentViewModel(
    val hospitalId: Int,
    val errorConfirmHandler: () -> Unit
) : ViewModel() {
    /**
     * Fields are replaced through copy and updateUiState rather than mutated, so the flow emits
     * each change.
     */
    data class UiState(
        var hospitalName: String = "",
        var paymentCost: Long = 0,
        var discountVoucherList: List<DiscountVoucher> = emptyList()
    )

    private val _uiState = MutableStateFlow(UiState())
    var uiState: StateFlow<UiState> = _uiState.asStateFlow()

    var onsitePaymentEventId: Int? = null

    val paymentCostLimitMin = 100
    val paymentCostLimitMax = 100_000_000

    /**
     * Orders by largest discount, then earliest expiry, then highest minimum purchase, then newest
     * issue; Kotlin sorts null expiry or issue times before non-null ones.
     */
    private fun sortedDiscountVoucherList(): List<DiscountVoucher> {
        return uiState.value.discountVoucherList.sortedWith(
            compareByDescending<DiscountVoucher> { it.discountAmount }
                .thenBy { it.expiryAt?.time }
                .thenByDescending { it.minimumPurchaseAmount }
                .thenByDescending { it.issuedAt?.time }
        )
    }

    fun fetchHospitalOnsitePayment() {
        request(
            api = DataRequestService.api().getUrl("onsite_payment/$hospitalId/request"),
            successHandler = {
                try {
                    // A missing key or a value of the wrong type throws here or below and lands in
                    // the catch.
                    val jsonObject = JsonParser.parseString(it.body()).asJsonObject
                    // This is set before the other fields are read, so the catch clears it again
                    // when the state is not updated.
                    onsitePaymentEventId = jsonObject["id"].asInt
                    val hospitalName = jsonObject["hospital_name"].asString
                    // Each array element is parsed with the date-aware Gson so expiryAt and
                    // issuedAt become dates.
                    val discountVoucherList = jsonObject["discount_vouchers"].asJsonArray.map {
                        GsonUtil.getDateConvertGson().fromJson(it, DiscountVoucher::class.java)
                    }.toArrayList()
                    updateUiState(
                        uiState.value.copy(
                            hospitalName = hospitalName,
                            discountVoucherList = discountVoucherList
                        )
                    )
                } catch (e: Exception) {
                    onsitePaymentEventId = null
                    Global.appContext.showDefaultToast()
                    errorConfirmHandler()
                }
            },
            failureHandler = {
                NetworkErrorHelper.handleError(it) {
                    errorConfirmHandler()
                }
            }
        )
    }

    fun getAvailableDiscountVoucher(price: Long): DiscountVoucher? {
        // Example: vouchers sorted as A (min 50,000) then B (min 0) with price 20,000 give B,
        // since A's minimum is too high.
        return sortedDiscountVoucherList().firstOrNull { it.minimumPurchaseAmount <= price }
    }

    fun getBannerDiscountVoucher(): DiscountVoucher? {
        return sortedDiscountVoucherList().firstOrNull()
    }

    /**
     * The valid range is 100 up to but excluding 100,000,000; 99 and 100,000,000 are both
     * rejected.
     */
    fun isInValidPaymentCostMin(cost: Long): Boolean {
        return cost < paymentCostLimitMin
    }

    fun isInValidPaymentCostMax(cost: Long): Boolean {
        return cost >= paymentCostLimitMax
    }

    fun isValidPaymentCost(cost: Long) = !isInValidPaymentCostMin(cost) && !isInValidPaymentCostMax(cost)

    fun updatePaymentCost(cost: Long) {
        updateUiState(uiState.value.copy(paymentCost = cost))
    }

    /**
     * Hands a valid entered cost, with the best voucher it qualifies for, to the on-site payment
     * of the event the request answered with, opened by the screen (a navigation side effect).
     * Nothing happens before that answer or for an invalid cost.
     */
    fun confirmPayment() {
        val eventId = onsitePaymentEventId ?: return
        val cost = uiState.value.paymentCost
        if (!isValidPaymentCost(cost)) return
        val voucherId = getAvailableDiscountVoucher(cost)?.id
        // The cost-validity check above keeps cost below 100,000,000, so toInt cannot overflow.
        navigate { { context -> RedirectHelper.goPrepaymentEventPaymentOnsite(context, eventId, cost.toInt(), voucherId); null } }
    }

    /**
     * Replaces the whole state; collectors of uiState receive the new value.
     */
    fun updateUiState(uiState: UiState) {
        this._uiState.value = uiState
    }
}
