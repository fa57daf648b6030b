/*
 * An outer envelope whose "data" key holds the voucher info, or null when that key is missing.
 */
package wallet

import com.google.gson.annotations.SerializedName

data class WDiscountVoucherInfoResponse(
    @SerializedName("data") var  data: DiscountVoucherInfoResponse ? = null
)
