/*
 * Collects the fields of a side-effect review form and turns them into a queued upload. Photos
 * live in one list in which a single photo should carry the typical mark, and deselectOtherPhotos
 * and selectPhoto together move that mark. submitReview splits the photos by type into
 * image-conversion workers. It then adds one server-upload worker carrying the form fields and
 * enqueues everything under one upload type.
 */
package com.ixverel.beautyplastic.viewmodel.review

import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.manager.UploadManager.UploadType
import com.ixverel.beautyplastic.manager.UploadManager.Worker
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.review.SurgeryPhoto
import com.ixverel.beautyplastic.viewmodel.ModelViewModel
import kotlin.properties.Delegates

class ReviewUploadViewModel : ModelViewModel() {

    /**
     * Delegates.notNull throws IllegalStateException if this is read before it has been assigned.
     */
    var imageType: SurgeryPhoto.ImageType by Delegates.notNull()
    var hospitalName: String? = null
    var isAutoRecovery = false
    var isConsentChecked = false
    var date: String = ""
    var text: String = ""
    var subcategories = emptyList<Category>()
    var surgeryCategories = emptyList<Category>()

    val photos = ArrayList<SurgeryPhoto>()

    /**
     * Clears the mark on only the first other typical photo found. Call it with the new photo
     * before selectPhoto so that one mark remains.
     */
    fun deselectOtherPhotos(excludePhoto: SurgeryPhoto?) {
        // 하나만 isTypical = true ㅇㅇ
        photos.firstOrNull{ it.typical && it != excludePhoto }?.typical = false
    }

    fun selectPhoto(target: SurgeryPhoto?) {
        target?.typical = true
    }

    /**
     * Marks the first AFTER photo in list as typical without clearing any other mark. A list with
     * no AFTER photo is left unchanged.
     */
    fun selectFirstAfterPhoto(list: List<SurgeryPhoto>) {
        list.firstOrNull { it.imageType == SurgeryPhoto.ImageType.AFTER }?.typical = true
    }

    fun isSubmittable(): Boolean {
        if (surgeryCategories.isNotEmpty() || subcategories.isNotEmpty()) {
            if (photos.any { it.imageType == SurgeryPhoto.ImageType.AFTER }) {
                return text.isEmpty() || isConsentChecked.not()
            }
            // If there are no "after" items, return true
            return true
        }
        return true
    }

    fun  submitReview() {
        val type: UploadType = UploadManager.UploadType.UPLOAD_SIDE_EFFECT_REVIEW
        val worker: Worker

        // Every type other than BEFORE, AFTER included, goes to the "after" group. A list with no
        // BEFORE photos has no "before" key, which is why the lookups below fall back to
        // emptyList.
        val groupedPhotos = photos.groupBy { photo ->
            if (photo.imageType == SurgeryPhoto.ImageType.BEFORE) "before" else "after"
        }

        val before = groupedPhotos["before"]?.map { photo ->
            Worker.ImageConvertWorker(
                mapOf("path" to photo.path.toString(), "file_name" to photo.getImageFileName(), "key_name" to "images_before[]")
            )
        } ?: emptyList()

        val after = groupedPhotos["after"]?.map { photo ->
            Worker.ImageConvertWorker(
                mapOf("path" to photo.path.toString(), "file_name" to photo.getImageFileName(), "key_name" to "images_after[]")
            )
        } ?: emptyList()

        // Category ids that are null are dropped from both arrays. The auto-recovery flag is sent
        // as "1" or "0", and hospital_name may be null.
        worker = Worker.UploadToServerWorker(
            mapOf(
                "url" to "side_effect_reviews",
                "date" to date,
                "text" to text,
                "hospital_name" to hospitalName,
                "is_auto_recovery" to if (isAutoRecovery) "1" else "0",
                "subcategories[]" to subcategories.mapNotNull { it.id }.toTypedArray(),
                "surgery_re[]" to surgeryCategories.mapNotNull { it.id }.toTypedArray()
            )
        )

        // The conversion workers are added before the server worker, BEFORE photos ahead of AFTER
        // ones, all under the same type. enqueue is called once, after every worker has been
        // added.
        UploadManager.addWorkers(
            type,
            before + after
        )
            .addWorker(type, worker)
            .enqueue()
    }
}
