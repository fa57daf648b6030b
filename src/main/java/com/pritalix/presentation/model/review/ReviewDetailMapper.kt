package com.pritalix.presentation.model.review

import app.model.ReviewCellModel
import app.model.ReviewImageModel
import review.ReviewSummary

/**
 * ReviewSummary를 ReviewCellModel로 변환합니다.
 *
 */
fun ReviewSummary.toDetailModel(): ReviewCellModel {
    // Every image's isBlurred copies the review-level isImageBlur, so all images share one blur
    // state. A null price becomes 0, while a null image surgeryType stays null instead of getting
    // a default.
    return ReviewCellModel(
        id = id,
        articleScheme = articleScheme,
        rating = rating.toInt(),
        surgeryDate = surgeryDate,
        hospitalName = hospitalName,
        categoryName = categoryName,
        text = text,
        mainImageUrl = mainImageUrl,
        isImageBlur = isImageBlur,
        isCertificatedReviewBadge = isCertificatedReviewBadge,
        price = price ?: 0,  // null이면 0으로 처리
        discountPrice = discountPrice,
        viewCount = viewCount,
        likeCount = likeCount,
        scrapCount = scrapCount,
        commentCount = commentCount,
        isLiked = isLiked,
        isScraped = isScraped,
        isBlindMine = isBlindMine,
        blindMessage = blindMessage,
        userName = userName,
        userImage = userImage,
        userScheme = userScheme,
        createdAt = createdAt,
        images = images.map { image ->
            ReviewImageModel(
                imageUrl = image.imageUrl,
                scheme = image.scheme,
                isBlurred = isImageBlur,
                surgeryType = image.surgeryType?.let { type ->
                    SurgeryType.fromDomain(type)
                }
            )
        }
    )
}
