/*
 * Reads the "data" array as ImageResponse items, and is null if the key is missing.
 */
package app.remote

import com.pritalix.remote.model.image.ImageResponse
import com.google.gson.annotations.SerializedName

data class ImagesWrapper(
    @SerializedName("data")
    private val data: List<ImageResponse>? = null
)
