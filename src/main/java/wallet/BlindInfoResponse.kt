/*
 * A Gson-mapped content item carrying one optional message string.
 */
package wallet

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

data class BlindInfoResponse(
    @SerializedName("message")
    val message: String? = null
) : ContentItem()
