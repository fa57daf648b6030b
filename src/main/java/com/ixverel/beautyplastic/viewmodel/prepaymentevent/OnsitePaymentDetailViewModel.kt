/*
 * Fetches one onsite payment's detail and exposes it as read-only screen state. getDataList
 * requests the record for the id given at construction. On success it turns the response's data
 * object into an OnsitePayment and replaces the whole UiState at once, filling absent optional
 * fields with empty strings, zero or an empty list. Until a response arrives, observers of uiState
 * see the all-default state.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import android.net.Uri
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.prepaymentevent.OnsitePayment
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class OnsitePaymentDetailViewModel(private val onsitePaymentId: String) : DataListViewModel() {
    data class UiState(
        val merchantUid : String = "",
        val purchasedAt: String = "",
        val refundedAt: String = "",
        val paymentStatus: Int = 0,
        val hospitalName: String = "",
        val userName: String = "",
        val phoneNumber: String = "",
        val originalPrice: Int = 0,
        val discountAmount: Int = 0,
        val paymentPrice: Int = 0,
        val paymentMethod: String = "",
        val cardInfo: String = "",
        val terms: List<String> = listOf(),
        val refundCardTerm: String = "",
        val hospitalDetailScheme: String = ""
    )

    /**
     * Only this class writes the state; callers get the read-only view below.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        request(
            DataRequestService.api().getUrl("onsite_payment/detail/$onsitePaymentId"),
            startHandler,
            {
                // The success handler runs before the new state is built, so it still sees the
                // previous uiState value.
                runCallback(successHandler)

                // Only the data member of the response body is converted; other fields of the
                // envelope are ignored.
                val data = JsonParser.parseString(it.body())
                    .asJsonObject.get("data").asJsonObject
                val payment = GsonUtil.getDateConvertGson()
                    .fromJson(data.toString(), OnsitePayment::class.java)
                // Arguments are positional, so their order must match the UiState declaration. For
                // the card text, cardName "A", cardNumber "1234" and cardPaymentType "B" give
                // "A(1234) | B"; with no number it becomes "AB".
                _uiState.value = UiState(
                    payment.merchantUid ?: "",
                    payment.purchasedAt,
                    payment.refundedAt ?: "",
                    payment.paymentStatus,
                    payment.hospital.name ?: "",
                    payment.paymentUser?.paymentUser?.name ?: "",
                    payment.paymentUser?.paymentUser?.phoneNumber ?: "",
                    payment.beforePrice ?: 0,
                    payment.discountVoucherDiscountAmount ?: 0,
                    payment.paymentPrice,
                    payment.paymentMethod ?: "",
                    // card name, optional "(number) | ", then payment type
                    "${payment.cardName ?: ""}${payment.cardNumber?.let { "($it) | " } ?: ""}${payment.cardPaymentType ?: ""}",
                    payment.terms ?: listOf(),
                    payment.refundCardTerm ?: "",
                    payment.hospital.scheme ?: ""
                )
            },
            {
                // On failure uiState is left as it was.
                runCallback(failureHandler)
            },
            endHandler
        )
    }

    /** Opens the hospital page that the detail response's scheme names. */
    fun onHospitalDetailClicked(uri: Uri) {
        // Hands the link to push as a string.
        push(uri.toString())
    }
}
