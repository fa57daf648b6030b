/*
 * Turns the JSON string given at construction into state flows for a reservation discount screen,
 * parsing once from init. Fields are read from the top-level data object. The hospital name is
 * joined to a fixed notice, and the description is fixed text that does not depend on the JSON.
 * Flows are set one by one, so a parse error stops at the first bad field. Flows set before that
 * keep their new values, and the rest stay null.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow

class ReservationDiscountViewModel(
    private val jsonString: String?,
) : ActionViewModel() {
    val hospitalNameState = MutableStateFlow<String?>(null)
    val descriptionState = MutableStateFlow<String?>(null)

    val hospitalPhoneState = MutableStateFlow<String?>(null)
    val schemeState = MutableStateFlow<String?>(null)

    val discountAmountState = MutableStateFlow<Long?>(null)
    val minimumPurchaseAmountState = MutableStateFlow<Long?>(null)
    val expiryAtState = MutableStateFlow<Date?>(null)

    val reserveIdState = MutableStateFlow<String?>(null)

    // State flows must exist before parsing fills them
    init {
        parseResponse()
    }

    /**
     * Can be called again, but it re-reads the same string given at construction.
     */
    fun parseResponse() {
        try {
            jsonString.let {
                val jsonObject =
                    JsonParser
                        .parseString(it)
                        .asJsonObject
                // Every value below is read from this data object, not from the top level.
                val dataArray = jsonObject["data"].asJsonObject

                // Example: hospital_name "A" gives "A" followed by the fixed two-line visit
                // notice.
                hospitalNameState.value = dataArray["hospital_name"].asString + "에\n방문 후 결제가 접수 되었습니다."
                descriptionState.value = "*할인권의 유효기간내 사용해주세요\n병원에 직접 전화하여 예약을 잡으면 \n원하는 시간에 빠르게 시술받을 수 있어요!"
                hospitalPhoneState.value = dataArray["hospital_phone"].asString
                schemeState.value = dataArray["scheme"].asString
                // Both amounts are read as Long, and a missing field throws, which ends parsing
                // here.
                discountAmountState.value = dataArray["discount_amount"].asLong
                minimumPurchaseAmountState.value = dataArray["minimum_purchase_amount"].asLong
                // expiry_at must match yyyy-MM-dd HH:mm:ss for DateUtils to produce a Date.
                expiryAtState.value = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", dataArray["expiry_at"].asString)
                reserveIdState.value = dataArray["reserve_id"].asString
            }
        } catch (e: java.lang.Exception) {
        }
    }
}
