/*
 * Optional next and previous page links nested in PaginationResponse.
 */
package app.remote.model

import com.google.gson.annotations.SerializedName

data class PaginationLinksResponse(
    @SerializedName("next")
    val next: String? = null,
    @SerializedName("prev")
    val prev: String? = null
)
