/*
 * Turns a reservation JSON string given at construction into display state for a visit-payment
 * confirmation screen, synchronously in init. Each value sits in a MutableStateFlow that starts at
 * null, so collectors that attach later still get the latest value.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.viewmodel.ViewModel

import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow

class ReservationSuccessVisitPaymentViewModel(private val jsonString: String?) : ViewModel() {
    val title: MutableStateFlow<String?> = MutableStateFlow(null)
    val body: MutableStateFlow<String?> = MutableStateFlow(null)
    val hospitalPhone: MutableStateFlow<String?> = MutableStateFlow(null)
    val reserveLogScheme: MutableStateFlow<String?> = MutableStateFlow(null)
    val discountAmount: MutableStateFlow<Long?> = MutableStateFlow(null)
    val minimumPurchaseAmount: MutableStateFlow<Long?> = MutableStateFlow(null)
    val expiryAt: MutableStateFlow<Date?> = MutableStateFlow(null)
    val reserveId: MutableStateFlow<String?> = MutableStateFlow(null)

    init {
        getData()
    }

    fun getData() {
        try {
            // A missing data object or field throws and is swallowed, leaving every flow not yet
            // assigned at null.
            val rootObj = JsonParser.parseString(this.jsonString).getAsJsonObject().get("data").asJsonObject

            // The title and body are fixed text; only the title embeds hospital_name.
            this.title.value = "${rootObj.get("hospital_name").asString}에\n방문 후 결제가 접수 되었습니다."
            this.body.value = "*할인권의 유효기간내 사용해주세요\n병원에 직접 전화하여 예약을 잡으면 \n원하는 시간에 빠르게 시술받을 수 있어요!"

            this.hospitalPhone.value = rootObj.get("hospital_phone").asString

            this.reserveLogScheme.value = rootObj.get("scheme").asString

            // Amounts are read as Long; a non-numeric value throws here and skips the date and
            // reserve id.
            this.discountAmount.value = rootObj.get("discount_amount").asLong
            this.minimumPurchaseAmount.value = rootObj.get("minimum_purchase_amount").asLong

            // DateUtil converts expiry_at using the pattern yyyy-MM-dd HH:mm:ss.
            this.expiryAt.value = DateUtil.convertStringToDate("yyyy-MM-dd HH:mm:ss", rootObj.get("expiry_at").asString)
            this.reserveId.value = rootObj.get("reserve_id").asString
        } catch (e: Exception) {
        }
    }
}
