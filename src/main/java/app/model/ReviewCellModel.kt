/*
 * Holds what a review list cell displays, and identifies itself to comment code as "review"
 * content keyed by its id. When a refreshed item arrives, updateFrom merges only like and scrap
 * state from a ReviewModel. Text, images, and view and comment counts stay unchanged.
 */
package app.model

import comment.ContentSource
import common.ContentItem

/**
 * 후기 cell presentation 모델.
 */
data class ReviewCellModel(
    val id: String,
    val scheme: String?,
    val rating: Int,
    val surgeryDate: String?,
    val hospitalName: String?,
    val categoryName: String?,
    val text: String?,
    val mainImageUrl: String?,
    val isImageBlur: Boolean,
    val certificatedReviewBadge: Boolean,
    val price: Int,
    val discountPrice: Int?,
    val viewCount: Int,
    val likeCount: Int,
    val scrapCount: Int,
    val commentCount: Int,
    val isLiked: Boolean,
    val isScraped: Boolean,
    val isBlindMine: Boolean,
    val blindMessage: String?,
    val userName: String?,
    val userImage: String?,
    val userScheme: String?,
    val createdAt: String?,
    val images: List<ReviewImageModel>,
) : ContentItem,
    ContentSource {
    override val contentType: String
        get() = "review"
    override val contentId: String
        get() = id

    // Takes only the like/scrap counters and flags from an updated review.
    override fun updateFrom(updated: ContentItem): ContentItem = if (updated is ReviewModel) copy(
        likeCount = updated.likeCount,
        scrapCount = updated.scrapCount,
        isLiked = updated.isLiked,
        isScraped = updated.isScraped,
    ) else {
        // Any update that is not a ReviewModel is ignored, including another ReviewCellModel, and
        // this same instance is returned.
        this
    }
}
