/*
 * Loads the user's usable and issuable discount vouchers for a placement and returns them sorted
 * by BabiSaleVoucher.DISPLAY_ORDER. Each array entry is parsed into the private Dto with the
 * companion's type token, and then mapped through toVoucher. A failed request, a non-String
 * payload or any parse exception yields an empty list.
 */
package com.ixverel.beautyplastic.domain.usecase.babisale

import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.model.content.babisale.BabiSaleVoucher
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiService2
import java.lang.reflect.Type

class GetBabiSaleVouchersUseCase(private val apiService: ApiService2) {
  suspend fun fetchVouchers(placement: String = "babi_sale"): List<BabiSaleVoucher> {
    val result =
        apiService.get(
            "/users/me/issued_discount_vouchers",
            mapOf(
                "is_usable" to true,
                "include_issuable" to true,
                "placement" to placement,
            ),
        )

    return when (result) {
      is ApiResult.Failure -> emptyList()
      is ApiResult.Success -> {
        // Invalid entries are dropped before sorting, so the BabiSaleVoucher.DISPLAY_ORDER ordering
        // only sees complete vouchers.
        try {
          val dataElement = JsonParser.parseString(result.data as String).asJsonObject.get("data")
          // Gson may yield null entries for JSON nulls in the array
          GsonUtils.gson.fromJson<List<Dto?>>(dataElement, voucherListType)
              .mapNotNull { it?.toVoucher() }
              .sortedWith(BabiSaleVoucher.DISPLAY_ORDER)
        } catch (e: Exception) {
          // This covers a missing data field, malformed dates and wrong JSON types alike, so
          // callers never get a partially parsed list.
          emptyList()
        }
      }
    }
  }

  /**
   * Mirrors one JSON voucher with every field nullable, because Gson fills fields reflectively and
   * can leave any of them null whatever the Kotlin types say.
   */
  private data class Dto(
      @SerializedName("discount_voucher_id") private var discountVoucherId: String?,
      @SerializedName("discount_voucher_issued_id") private var discountVoucherIssuedId: String?,
      @SerializedName("name") private var name: String?,
      @SerializedName("discount_amount") private var discountAmount: Int?,
      @SerializedName("minimum_purchase_amount") private var minimumPurchaseAmount: Int?,
      @SerializedName("issued_at") private var issuedAt: java.util.Date?,
      @SerializedName("expiry_at") private var expiryAt: java.util.Date?,
      @SerializedName("issue_until") private var issueUntil: java.util.Date?,
  ) {
    /**
     * Only a missing id or discount amount drops the entry. A missing name falls back to an empty
     * string and a missing minimum purchase falls back to 0, so an entry with just an id and a
     * discount of 1000 still becomes a voucher.
     */
    fun toVoucher(): BabiSaleVoucher? {
      val id = discountVoucherId ?: return null
      val name = name ?: ""
      val discountAmount = discountAmount ?: return null
      return BabiSaleVoucher(
          discountVoucherId = id,
          discountVoucherIssuedId = discountVoucherIssuedId,
          name = name,
          discountAmount = discountAmount,
          minimumPurchaseAmount = minimumPurchaseAmount ?: 0,
          issuedAt = issuedAt,
          expiryAt = expiryAt,
          issueUntil = issueUntil,
      )
    }
  }

  private companion object {
    /**
     * TypeToken keeps the generic List<Dto> type that erasure would lose, so Gson knows which
     * class to build for each element.
     */
    val voucherListType: Type = object : TypeToken<List<Dto>>() {}.type
  }
}
