package app.model

import com.pritalix.presentation.model.review.SurgeryType
import common.ContentItem

/**
 * 후기 이미지 모델.
 */
data class ReviewImageModel(
    val imageUrl: String?,
    val smallImageUrl: String? = null,
    val scheme: String? = null,
    val isBlurred: Boolean = false,
    val surgeryType: SurgeryType? = null,
    val order: Int? = null,
    val isMain: Boolean = false,
) : ContentItem
