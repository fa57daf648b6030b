package imagepicker

import android.net.Uri

/**
 * @param[maxCount] The maximum images allowed.
 * @param[droppedDuplicate] The number of duplicated images that were removed. If this non-zero
 * then a toast maybe displayed to inform the user that some images were not added.
 * @param[droppedOverflow] The number of images that were dropped as not to overflow. If
 * this is non-zero then a toast maybe displayed to inform the user that some images were not added.
 */
data class PickImagesResult(
    val images: List<Uri>,
    val maxCount: Int = 0,
    val droppedDuplicate: Int = 0,
    val droppedOverflow: Int = 0,
) {
    /**
     * Only the images are checked. The dropped counts can be non-zero while this is true.
     */
    fun isEmpty() = images.isEmpty()
}
