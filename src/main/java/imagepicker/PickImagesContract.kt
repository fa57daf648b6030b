/*
 * Builds a photo-picker intent from a request and merges the picked images back into that
 * request's current list. createIntent saves the request and whether pre-selection was used in two
 * fields, and parseResult reads and clears them. So each parseResult must follow its own
 * createIntent on the same instance. The merge drops duplicates and caps the list at maxCount, and
 * the result counts each kind of dropped image.
 */
package imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.ext.SdkExtensions
import android.provider.MediaStore

import androidx.activity.result.PickVisualMediaRequest

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

/**
 * Launches the system photo picker for images. Images that were already selected are
 * pre-selected in the picker where the device supports it.
 */
class PickImagesContract : ActivityResultContract<PickImagesRequest, PickImagesResult>() {

    /**
     * Set by createIntent and cleared by parseResult. While it is null, parseResult returns the
     * picked images without merging them.
     */
    private var pendingRequest: PickImagesRequest? = null
    /**
     * When true, the picker is expected to return the whole selection, pre-selected images
     * included, rather than only new additions.
     */
    private var hasPreSelection = false

    /**
     * Intent for picking single or multiple images.
     */
    override fun createIntent(context: Context, input: PickImagesRequest): Intent {
        pendingRequest = input
        val maxPick = input.maxCount.coerceAtMost(getMaxItemsLimit())
        // Pre-selection is used only when every current image fits under the picker cap and the
        // platform extension supports it.
        val selectedImages = if (canPreSelect(input.selectedImages, maxPick)) {
            input.selectedImages
        } else {
            null
        }.orEmpty()

        hasPreSelection = selectedImages.isNotEmpty()

        val pickerRequest = PickVisualMediaRequest.Builder()
            .setMediaType(PickVisualMedia.ImageOnly)
            .setOrderedSelection(true)
            .build()
        // Without pre-selection, only the free slots are offered: for example, maxCount 5 with 2
        // images selected gives 3. A value of 1 or less, including 0 or a negative count, opens
        // the single-image picker.
        val remainingSlots = if (hasPreSelection) {
            maxPick
        } else {
            input.maxCount - input.selectedImages.size
        }

        return if (remainingSlots <= 1) {
            PickVisualMedia().createIntent(context, pickerRequest)
        } else {
            androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia(remainingSlots.coerceAtMost(getMaxItemsLimit())).createIntent(context, pickerRequest)
                .apply { addPreSelectedUris(selectedImages) }
        }
    }

    /**
     * Return selected image Uri(s)
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PickImagesResult {
        val request = pendingRequest
        pendingRequest = null

        val picked = if (resultCode == Activity.RESULT_OK) {
            getUris(intent)
        } else {
            emptyList()
        }

        if (picked.isEmpty() || request == null) {
            return PickImagesResult(images = picked)
        }

        // A pre-selected picker already returned the full set, so it replaces the list; otherwise
        // the picks are appended. For example, with [a, b] selected and b picked, the combined
        // list is [a, b, b], which gives droppedDuplicate 1.
        val combinedUris = if (hasPreSelection) {
            picked
        } else {
            request.selectedImages + picked
        }
        val afterDedupe = combinedUris.distinct()
        val afterLimit = afterDedupe.take(request.maxCount)

        return PickImagesResult(
            images = afterLimit,
            maxCount = request.maxCount,
            droppedDuplicate = combinedUris.size - afterDedupe.size,
            droppedOverflow = afterDedupe.size - afterLimit.size,
        )
    }

    private fun Intent.addPreSelectedUris(list: List<Uri>): Intent {
        // The extra only applies to the system picker action. If another action was used, the
        // picker will return just additions, so the flag is reset.
        return if (list.isEmpty() || action != MediaStore.ACTION_PICK_IMAGES) {
            hasPreSelection = false
            this
        } else {
            putParcelableArrayListExtra(
                MediaStore.EXTRA_PICKER_PRE_SELECTION_URIS,
                ArrayList(list)
            )
        }
    }

    private fun canPreSelect(list: List<Uri>, maxCount: Int): Boolean {
        return list.isNotEmpty() &&
                list.size <= maxCount &&
                hasPreSelectionSupport()
    }

    private fun getMaxItemsLimit(): Int {
        return when {
            // Below API 30 no limit is known, so the cap is Int.MAX_VALUE.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getMediaStoreMaxLimit()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> getExtensionMaxLimit()
            else -> Int.MAX_VALUE
        }
    }

    // For Android 13+ (API 33+, T)
    private fun getMediaStoreMaxLimit(): Int = MediaStore.getPickImagesMaxLimit()

    // For Android 11 up to below Android 13 (API 30 to 32)
    private fun getExtensionMaxLimit(): Int {
        return if (SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2) {
            getMediaStoreMaxLimit()
        } else {
            Int.MAX_VALUE
        }
    }

    /**
     * Requires R extension version 15 or later.
     */
    private fun hasPreSelectionSupport(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 15
    }
}
