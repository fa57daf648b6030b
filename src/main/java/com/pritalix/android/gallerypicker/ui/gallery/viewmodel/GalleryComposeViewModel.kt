/*
 * Holds a photo picker's state as flows: a gallery state with the loaded images, bucket counts and
 * the selection, a replayed message stream, and a detail state for one image. fetchGalleryImages
 * must run first to fill originImages from MediaStore, since filterWith, find and findBy all read
 * that list. selectImage and removeImage set an Image's isSelected flag and pass it to
 * notifySelectedImage. That method enforces maxCount, renumbers the selection order and refreshes
 * both the gallery and detail states. Image objects are mutated in place, so flag and order
 * changes reach every list holding the same object.
 */
package com.pritalix.android.gallerypicker.ui.gallery.viewmodel

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import com.pritalix.com.core.ui.common.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritalix.android.gallerypicker.model.Image
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The constructor values seed the initial state; selectedImages is the pre-selection that
 * fetchGalleryImages later matches against loaded images by imagePath.
 */
class GalleryComposeViewModel(
    spanCount: Int = 3,
    maxCount: Int = Int.MAX_VALUE,
    selectedImages: List<Image> = listOf(),
) : ViewModel() {
    private val _uiState = MutableStateFlow(
        GalleryUiState(
            pageState = GalleryUiState.PageState(),
            pageList = GalleryUiState.PageList(selectedImages = selectedImages),
            pageListPolicy = GalleryUiState.PageListPolicy(spanCount, maxCount)
        )
    )
    val uiState: StateFlow<GalleryUiState> = _uiState
    /**
     * With replay = 1, a collector that subscribes after an emit still receives the latest
     * message, such as the limit warning.
     */
    private val _showMessage = MutableSharedFlow<String>(replay = 1)
    val showMessage: SharedFlow<String> = _showMessage
    /**
     * Stays null until setupPhotoDetail or a selection change sets it.
     */
    private val _detailUiState = MutableStateFlow<DetailUiState?>(null)
    val detailUiState: StateFlow<DetailUiState?> = _detailUiState

    data class GalleryUiState(val pageState: PageState, val pageList: PageList, val pageListPolicy: PageListPolicy) {
        data class PageState(val bucketNames: List<ImageBucket> = emptyList(), val isLoading: Boolean = true)
        data class PageList(
            val dataList: List<Image> = emptyList(),
            val originImages: List<Image> = emptyList(),
            val selectedImages: List<Image> = emptyList()
        ) {
            val selectedImageCount: Int get() = selectedImages.count()
        }
        data class PageListPolicy(val spanCount: Int = 3, val maxCount: Int = Int.MAX_VALUE)
    }

    data class ImageBucket(
        val name: String,
        val count: Int = 0,
    )

    /**
     * The caller must already have set image.isSelected to the wanted new state. The limit check
     * uses the count before adding: with maxCount 3 and 3 selected, 3 + 1 > 3, so the flag is
     * reverted and no state changes. Afterwards every selected image is renumbered 1..n in list
     * order, so removing the second of three moves the third to order 2.
     */
    private fun notifySelectedImage(image: Image) {
        val maxCount = uiState.value.pageListPolicy.maxCount
        val updateSelectedImages = uiState.value.pageList.selectedImages.toMutableList()

        /**
         * Copies the new flag onto the first originImages entry equal to image; when image is that
         * same object, this changes nothing.
         */
        val updateOriginImage = uiState.value.pageList.originImages.firstOrNull { it == image }
        updateOriginImage?.isSelected = image.isSelected

        if (image.isSelected) {
            // Undo the selection and tell the user when the limit would be exceeded
            if (updateSelectedImages.count() + 1 > maxCount) {
                image.isSelected = !image.isSelected
                viewModelScope.launch {
                    _showMessage.emit(String.format(Locale.getDefault(),"최대 %d개까지 선택 가능합니다.", maxCount))
                }
                return
            }

            // An image whose imagePath is already selected is not added a second time.
            if (!updateSelectedImages.any { it.imagePath == image.imagePath }) {
                updateSelectedImages.add(image)
            }
        } else {
            updateSelectedImages.remove(image)
            // Clearing the order keeps a deselected image from showing a stale number.
            image.selectOrderNumber = 0
        }

        updateSelectedImages.forEachIndexed { index, it ->
            it.selectOrderNumber = index + 1
        }

        /**
         * A new list is published so StateFlow observers see a changed value; the renumbering
         * above has already mutated the shared Image objects.
         */
        _uiState.update {
            it.copy(
                pageList = it.pageList.copy(
                    selectedImages = updateSelectedImages
                )
            )
        }

        /**
         * The count is read after the update above, so it already includes this change.
         */
        _detailUiState.update {
            DetailUiState(
                image = image,
                selectedImageCount = _uiState.value.pageList.selectedImages.count()
            )
        }
    }

    /**
     * Loads only once: after originImages is non-empty, later calls return at once. Rows come
     * newest first by DATE_ADDED. A null cursor leaves the state untouched, so isLoading stays
     * true.
     */
    fun fetchGalleryImages(contentResolver: ContentResolver) {
        if (_uiState.value.pageList.originImages.isNotEmpty()) {
            return
        }

        viewModelScope.launch {
            val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_ADDED
            )

            contentResolver.query(
                collection,
                projection,
                null,
                null,
                "${MediaStore.Images.Media.DATE_ADDED} DESC"
            )?.use { cursor ->
                val loadImages: MutableList<Image> = mutableListOf()
                // A failing cursor keeps whatever images were read so far
                try {
                    val columnIndexBucketDisplayName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    val columnIndexImageID = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)

                    while (cursor.moveToNext()) {
                        val bucketDisplayName = cursor.getString(columnIndexBucketDisplayName)
                        val imageID = cursor.getLong(columnIndexImageID)
                        // The image URI is the content URI with the row id appended, and the
                        // pre-selection is matched on this value.
                        val imagePath: Uri = Uri.withAppendedPath(collection, imageID.toString())
                        val foundSelectedImage = uiState.value.pageList.selectedImages.indexOfFirst { it.imagePath == imagePath }
                        val isSelected: Boolean = foundSelectedImage != -1

                        loadImages.add(Image(imageID, bucketDisplayName, imagePath, isSelected).apply {
                            // The pre-selection index becomes the order: index 0 gives order 1,
                            // and not found (-1) gives max(0, 0) = 0.
                            this.selectOrderNumber = max(foundSelectedImage + 1, 0)
                        })
                    }
                } catch (e: Exception) {
                }

                // The first bucket uses the all-images label with the total, followed by one
                // bucket per bucketName. For example, 5 images in A and 2 in B give [all 7, A 5, B
                // 2]. selectedImages is rebuilt from the loaded rows, so pre-selected images the
                // query did not return are dropped.
                _uiState.update {
                    it.copy(
                        pageState = it.pageState.copy(
                            bucketNames = listOf(ImageBucket("전체보기", loadImages.size))
                                    + loadImages.groupBy { it.bucketName }.map {
                                    ImageBucket(it.key, it.value.size)
                                }.distinct(),
                            isLoading = false
                        ),
                        pageList = it.pageList.copy(
                            dataList = loadImages,
                            originImages = loadImages,
                            selectedImages = loadImages.filter { it.isSelected }.sortedBy { it.selectOrderNumber }
                        ),
                    )
                }
            }
        }
    }

    /**
     * A null bucket, an empty name or the all-images label restores the full list; any other name
     * keeps only the images whose bucketName equals it. Only dataList changes, so selections are
     * kept.
     */
    fun filterWith(bucket: ImageBucket?) {
        _uiState.update {
            val filteredImages = if(bucket?.name.isNullOrEmpty() || bucket?.name == "전체보기") {
                uiState.value.pageList.originImages
            } else {
                uiState.value.pageList.originImages.filter { it.bucketName == bucket?.name }
            }

            it.copy(
                pageList = it.pageList.copy(
                    dataList = filteredImages
                )
            )
        }
    }

    /**
     * Matches by imagePath, copies the caller's selection flags onto the stored entry and returns
     * that entry; the result is null before loading or when there is no match.
     */
    fun find(image: Image): Image? {
        val foundImage = uiState.value.pageList.originImages.firstOrNull { it.imagePath == image.imagePath }
        foundImage?.run {
            selectOrderNumber = image.selectOrderNumber
            isSelected = image.isSelected
        }
        return foundImage
    }

    fun findBy(imageId: Long): Image? {
        // Returns null before loading or when no loaded image has this id.
        return uiState.value.pageList.originImages.firstOrNull { it.id == imageId }
    }

    fun removeImage(image: Image) {
        // The flag must be set first because notifySelectedImage reads it to decide between
        // removing and adding.
        image.isSelected = false
        notifySelectedImage(image)
    }

    fun selectImage(image: Image) {
        // The selection is reverted inside notifySelectedImage when maxCount is already reached.
        image.isSelected = true
        notifySelectedImage(image)
    }

    /**
     * Shows an image in detail with the current selected count, without changing any selection.
     */
    fun setupPhotoDetail(image: Image) {
        _detailUiState.update {
            DetailUiState(
                image = image,
                selectedImageCount = _uiState.value.pageList.selectedImages.count()
            )
        }
    }

    data class DetailUiState(val image: Image, val selectedImageCount: Int)
}
