package app.model

import common.ContentItem

/**
 * 베스트 리뷰 아이템
 * 최대 2장의 대표 이미지 포함
 */
data class BestReviewItemModel(
    val id: String,
    val scheme: String?,
    val userName: String?,
    val name: String?,
    val text: String?,
    val image: String?,
    val smallImage: String?,
    val surgeryTime: String?,
    val imageBlur: Boolean,
    val isImageBlur: Boolean,
    val isBlurDisplay: Boolean,
    val displayImages: List<ReviewImageModel>,
    val certificatedReviewBadge: Boolean,
    val rating: Int,
    val price: Int,
    val discountPrice: Int?,
    val createdAt: String?,
) : ContentItem
