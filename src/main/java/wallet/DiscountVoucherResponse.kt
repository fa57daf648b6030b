/*
 * Maps one discount voucher from JSON through Gson: its ids, name, minimum purchase and discount
 * amounts, type, join scheme, validity dates and an applied flag.
 */
package wallet

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property has a default, so missing JSON fields keep these values; only the var fields,
 * such as the amounts, dates and applied, can change after parsing.
 */
data class DiscountVoucherResponse(
    @SerializedName("discount_voucher_issued_id") var discountVoucherIssuedId :String?= null,
    @SerializedName("discount_voucher_id") val discountVoucherId : String="",
    @SerializedName("name") val name : String = "",
    @SerializedName("minimum_purchase_amount") var minimumPurchaseAmount: Int = 0 ,
    @SerializedName("discount_amount") var discountAmount: Int =0 ,
    @SerializedName("discount_voucher_type") val discountVoucherType: String = "",
    @SerializedName("new_join_scheme" ) val newJoinScheme :String =  "",
    @SerializedName("issued_at") var issuedAt: Date? = null ,
    @SerializedName("expiry_at") var expiryAt: Date? = null ,
    @SerializedName("issue_until") val issueUntil: Date? = null,
    @SerializedName("floating_title") val floatingTitle: String?= null,
    @SerializedName("applied") var applied:Boolean = false
) : ContentItem()
