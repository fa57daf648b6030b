package com.ixverel.beautyplastic.domain.usecase.babisale

import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.model.content.babisale.TimeDealVoucher
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiService2
import java.lang.reflect.Type
import java.util.Date

/**
 * `GET /discount_voucher/time_deal` — the time-deal vouchers offered to the customer.
 *
 * Failure mode: a failed request or a malformed payload yields an empty list. Entries that
 * cannot be mapped to a [TimeDealVoucher] are dropped.
 */
class GetTimeDealVouchersUseCase(
    private val apiService: ApiService2,
) {
    /**
     * Returns the time-deal vouchers sorted for display, or an empty list on request or parse error.
     */
    suspend fun fetchTimeDealVouchers(): List<TimeDealVoucher> =
        when (val result = apiService.get(PATH_TIME_DEAL)) {
            is ApiResult.Failure -> emptyList()
            is ApiResult.Success ->
                try {
                    // A root that is not a JSON object throws here and ends in the empty-list
                    // fallback below.
                    val root = JsonParser.parseString(result.data as String).asJsonObject
                    val data = root.get("data")
                    // A missing or null `data` makes Gson return null, which fails the non-null
                    // declaration and also lands in the catch.
                    val dtos: List<Dto?> = GsonUtils.gson.fromJson(data, listType)
                    // Drops both JSON null entries and rows that `toVoucher` rejects, so one bad
                    // row never empties the whole list.
                    val vouchers = dtos.mapNotNull { it?.toVoucher() }
                    // Sorted by `TimeDealVoucher.DISPLAY_ORDER`.
                    vouchers.sortedWith(TimeDealVoucher.DISPLAY_ORDER)
                } catch (e: Exception) {
                    // Malformed payload — fall back to an empty list.
                    emptyList()
                }
        }

    // ---- Wire format & mapping (file-private) -------------------------------------------------

    private companion object {
        const val PATH_TIME_DEAL = "/discount_voucher/time_deal"

        /** Hoisted into the call site; allocating a fresh `TypeToken` per call is wasteful. */
        val listType: Type = object : TypeToken<List<Dto?>>() {}.type
    }

    /**
     * Wire shape of one entry in the `data` array.
     */
    private data class Dto(
        @SerializedName("discount_voucher_id") val discountVoucherId: String?,
        @SerializedName("discount_voucher_issued_id") val discountVoucherIssuedId: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("discount_amount") val discountAmount: Int?,
        @SerializedName("minimum_purchase_amount") val minimumPurchaseAmount: Int?,
        @SerializedName("state") val state: String?,
        @SerializedName("issue_start_datetime") val issueStartDatetime: Date?,
        @SerializedName("issue_end_datetime") val issueEndDatetime: Date?,
        @SerializedName("issued_at") val issuedAt: Date?,
        @SerializedName("expiry_at") val expiryAt: Date?,
    ) {
        /**
         * Map to the domain model. Returns null when `discount_voucher_id` or `discount_amount` is
         * missing or `state` is not recognised — the caller drops the row via `mapNotNull`.
         */
        fun toVoucher(): TimeDealVoucher? {
            val id = discountVoucherId ?: return null
            // A missing name is kept as an empty string instead of dropping the row.
            val safeName = name ?: ""
            val amount = discountAmount ?: return null
            // A missing minimum purchase defaults to 0 rather than rejecting the voucher.
            val pmt = minimumPurchaseAmount ?: 0
            // An unknown or missing `state` drops the row, so every returned voucher has a
            // recognised state.
            val safeState = TimeDealVoucher.State.fromValue(state) ?: return null
            return TimeDealVoucher(
                discountVoucherId = id,
                discountVoucherIssuedId = discountVoucherIssuedId,
                name = safeName,
                discountAmount = amount,
                minimumPurchaseAmount = pmt,
                state = safeState,
                issueStartDatetime = issueStartDatetime,
                issueEndDatetime = issueEndDatetime,
                issuedAt = issuedAt,
                expiryAt = expiryAt,
            )
        }
    }
}
