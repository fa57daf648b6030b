/*
 * A content item holding a paying user's name and phone number, each nullable and null by default.
 */
package wallet

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

data class PaymentUserResponse (
    @SerializedName("name") var name: String ?= null,
    @SerializedName("phone_number") var phoneNumber :String? = null
        ): ContentItem()
