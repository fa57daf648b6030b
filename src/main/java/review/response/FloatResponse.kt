/*
 * Holds a floating element's type and scheme, both nullable, as read from JSON.
 */
package review.response

import com.google.gson.annotations.SerializedName

data class FloatResponse(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("scheme")
    val scheme: String? = null,
)
