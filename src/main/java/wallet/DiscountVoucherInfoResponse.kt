/*
 * A content item that wraps a single discount voucher read from the "discount_voucher" key, left
 * null when that key is absent.
 */
package wallet

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

data class DiscountVoucherInfoResponse(
    @SerializedName("discount_voucher") var discountVoucher : DiscountVoucherResponse? = null

) : ContentItem()
