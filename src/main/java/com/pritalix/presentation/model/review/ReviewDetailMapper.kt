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
    // state. A null price becomes 0. The summary carries only image URLs, so the images get no
    // scheme or surgery type.
    return ReviewCellModel(
        id = id,
        scheme = scheme,
        rating = rating.toInt(),
        surgeryDate = surgeryDate,
        hospitalName = hospitalName,
        categoryName = categoryName,
        text = text,
        mainImageUrl = mainImageUrl,
        isImageBlur = isImageBlur,
        certificatedReviewBadge = certificatedReviewBadge,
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
                imageUrl = image,
                isBlurred = isImageBlur
            )
        }
    )
}
