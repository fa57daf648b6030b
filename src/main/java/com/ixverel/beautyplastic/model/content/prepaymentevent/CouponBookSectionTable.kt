/*
 * Gson-mapped group of coupon books under one hospital; the name and book list default to empty,
 * and purchase time and scheme default to null.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.google.gson.annotations.SerializedName

data class CouponBookSectionTable(
  @SerializedName("hospital_name") val hospitalName: String = "",
  @SerializedName("purchased_at") val purchasedAt: String? = null,
  @SerializedName("coupon_books") val couponBooks: List<CouponBook> = listOf(),
  @SerializedName("scheme") val scheme: String? = null
)
