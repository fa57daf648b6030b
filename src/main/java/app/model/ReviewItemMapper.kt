/*
 * Builds a BestReviewItemModel from a domain BestReviewItem by copying its fields, combining the
 * two blur flags, and letting pickRepresentativeImages choose at most two images, each then
 * converted with toPresentation.
 */
package app.model

import review.BestReviewItem
import com.pritalix.domain.model.review.ReviewImage
import com.pritalix.presentation.model.review.toPresentation

/**
 * BestReviewItem → BestReviewItemModel 매핑
 */
fun BestReviewItem.toBestReviewItemModel(): BestReviewItemModel {
    val displayImages = pickRepresentativeImages(images)
    // Blur is shown if either flag is set, while both raw flags are still copied through
    // unchanged.
    val blur = imageBlur || isImageBlur

    return BestReviewItemModel(
        id = id,
        scheme = scheme,
        userName = userName,
        name = name,
        text = text,
        image = image,
        smallImage = smallImage,
        surgeryTime = surgeryTime,
        imageBlur = imageBlur,
        isImageBlur = isImageBlur,
        isBlurDisplay = blur,
        displayImages = displayImages.map { it.toPresentation() },
        certificatedReviewBadge = certificatedReviewBadge,
        rating = rating,
        price = price,
        discountPrice = discountPrice,
        createdAt = createdAt,
    )
}

/**
 * 이미지 리스트에서 최대 2장을 선별합니다.
 * - AFTER와 BEFORE가 모두 있으면 각각 첫 번째 1장씩
 * - 한쪽만 있으면 그쪽에서 최대 2장
 * - 둘 다 없으면 전체 이미지에서 최대 2장
 */
private fun pickRepresentativeImages(images: List<ReviewImage>): List<ReviewImage> {
    val after = images.filter { it.surgeryType == ReviewImage.SurgeryType.AFTER }
    val before = images.filter { it.surgeryType == ReviewImage.SurgeryType.BEFORE }

    return when {
        // Example: images [AFTER a1, AFTER a2, BEFORE b1] give [a1, b1], one of each with the
        // AFTER image first.
        after.isNotEmpty() && before.isNotEmpty() -> listOf(after.first(), before.first())
        after.isNotEmpty() -> after.take(2)
        before.isNotEmpty() -> before.take(2)
        // Reached only when no image is tagged AFTER or BEFORE.
        images.isNotEmpty() -> images.take(2)
        else -> emptyList()
    }
}
