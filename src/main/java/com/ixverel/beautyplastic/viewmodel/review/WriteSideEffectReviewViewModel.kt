/*
 * Holds the form state of a side-effect review and turns it into a queued upload. The screen fills
 * the fields and surgeryPhotoList, picks one representative photo through releaseTypical,
 * selectTypical and setDefaultTypical, and checks inValidateSubmit before it calls submitReview.
 * submitReview builds one image-convert worker per photo and one server worker that carries the
 * text fields. It hands all of them to UploadManager under the side-effect review type.
 */
package com.ixverel.beautyplastic.viewmodel.review

import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.manager.UploadManager.UploadType
import com.ixverel.beautyplastic.manager.UploadManager.Worker.ImageConvertWorker
import com.ixverel.beautyplastic.manager.UploadManager.Worker.UploadToServerWorker
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.review.SurgeryPhoto
import com.ixverel.beautyplastic.viewmodel.DataViewModel
import kotlin.properties.Delegates

class WriteSideEffectReviewViewModel: DataViewModel() {
    var isAutoRecovery = false
    var surgeryDate = ""
    var reviewText = ""
    var hospitalName: String? = null
    var isCheckedBlindReasonGuide = false
    var subCategories: List<Category> = emptyList()
    var reSurgeryList: List<Category> = emptyList()
    /**
     * Reading imageType before it is assigned throws IllegalStateException, because
     * Delegates.notNull has no default value.
     */
    var imageType by Delegates.notNull<SurgeryPhoto.ImageType>()

    val surgeryPhotoList = arrayListOf<SurgeryPhoto>()

    /**
     * Returns true when the form must not be submitted: no sub-category and no re-surgery is
     * selected, there is no AFTER photo, the text is empty, or the guide box is unchecked. For
     * example, one sub-category with only BEFORE photos and filled text still yields true.
     */
    fun inValidateSubmit(): Boolean =
        (reSurgeryList.isEmpty() && subCategories.isEmpty()) || surgeryPhotoList.any { it.imageType == SurgeryPhoto.ImageType.AFTER }
            .not() || reviewText.isEmpty() || isCheckedBlindReasonGuide.not()

    fun releaseTypical(
        excludePhoto: SurgeryPhoto?
    ) {
        // Only the first typical photo other than excludePhoto is cleared, so each call drops at
        // most one flag.
        surgeryPhotoList.find { it.typical && it != excludePhoto }?.typical = false
    }

    fun selectTypical(
        target: SurgeryPhoto?
    ) {
        target?.typical = true
    }

    fun setDefaultTypical(list: List<SurgeryPhoto>) {
        // Marks the first AFTER photo of the given list, which need not be surgeryPhotoList.
        // Nothing changes when that list has no AFTER photo.
        list.find { it.imageType == SurgeryPhoto.ImageType.AFTER }?.typical = true
    }

    fun submitReview() {
        val workers =
            surgeryPhotoList.groupBy { if (it.imageType == SurgeryPhoto.ImageType.BEFORE) "before" else "after" }
                .run {
                    val before = this["before"]?.map {
                        val data = mapOf(
                            "path" to it.path.toString(),
                            "file_name" to it.getImageFileName(),
                            "key_name" to "images_before[]"
                        )

                        ImageConvertWorker(data)
                    } ?: listOf()

                    val after = this["after"]?.map {
                        val data = mapOf(
                            "path" to it.path.toString(),
                            "file_name" to it.getImageFileName(),
                            "key_name" to "images_after[]"
                        )

                        ImageConvertWorker(data)
                    } ?: listOf()

                    // Before-photo workers come first and after-photo workers second, and each
                    // group keeps the order of surgeryPhotoList.
                    before + after
                }

        // hospital_name may be null. Categories whose id is null are left out of the two id
        // arrays.
        val param = mapOf(
            "url" to "side_effect_reviews",
            "date" to surgeryDate,
            "text" to reviewText,
            "hospital_name" to hospitalName,
            "is_auto_recovery" to if(isAutoRecovery) "1" else "0",
            "subcategories[]" to subCategories.mapNotNull { it.id }.toTypedArray(),
            "surgery_re[]" to reSurgeryList.mapNotNull { it.id }.toTypedArray()
        )

        UploadToServerWorker(
            param
        ).let {
            // The image workers are registered before the server worker, and then the whole chain
            // is enqueued.
            UploadManager.addWorkers(
                UploadType.UPLOAD_SIDE_EFFECT_REVIEW,
                workers
            ).addWorker(
                UploadType.UPLOAD_SIDE_EFFECT_REVIEW,
                it
            ).enqueue()
        }
    }
}
