/*
 * Holds one review as an immutable value: rating, counters, flags for the viewing user, author
 * fields and image URLs, where counters and flags are non-null and most text fields may be null.
 */
package review

import review.CommentInput

/**
 * Being a data class, equality and copy cover every field, including the images list.
 */
data class ReviewSummary(
    val id: String,
    val type: String,
    val scheme: String?,
    val rating: Float,
    val surgeryDate: String?,
    val hospitalName: String?,
    val categoryName: String?,
    val text: String?,
    val mainImageUrl: String?,
    val isImageBlur: Boolean,
    val certificatedReviewBadge: Boolean,
    val price: Int?,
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
    val images: List<String>
) : CommentInput
