/*
 * Generic Gson envelope with a nullable payload under "data", plus optional meta and overlay
 * blocks.
 */
package app.remote.model

import com.google.gson.annotations.SerializedName

data class ApiResponse<T : Any?>(
    @SerializedName("data")
    val data: T?,
    @SerializedName("meta")
    val meta: MetaResponse?,
    @SerializedName("overlay")
    private val overlay: OverlayResponse?
)
