/*
 * Gson model for a surgery photo that adds a name, a surgery time and two blur flags to the fields
 * inherited from ImageResponse.
 */
package app.model.photo

import com.pritalix.remote.model.image.ImageResponse
import com.google.gson.annotations.SerializedName

public class SurgeryPhotoResponse : ImageResponse() {

    @SerializedName("name")
    @JvmField
    var name: String? = null

    @SerializedName("surgery_time")
    @JvmField
    var surgeryTime: String? = null

    @SerializedName("is_image_blur")
    private var isImageBlur: Boolean? = null

    @SerializedName("image_blur")
    private val imageBlur: Boolean? = false
}
