package imagepicker

import android.net.Uri

/**
 * current image uri count is used to help prevents going over the max
 */
data class PickImagesRequest(
    val maxCount: Int,
    val selectedImages: List<Uri> = emptyList(),
)
