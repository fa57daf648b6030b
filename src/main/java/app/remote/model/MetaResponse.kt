/*
 * Meta block of ApiResponse that holds only optional pagination details.
 */
package app.remote.model

import com.google.gson.annotations.SerializedName

data class MetaResponse(
    @SerializedName("pagination")
    val pagination: PaginationResponse? = null
)
