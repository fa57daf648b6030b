package app.entity

import app.common.model.Displayable
import app.common.record.CommentRecord
import review.ReviewSummary

/**
 * Every field is nullable, so an entity can hold a partial summary; toModel decides which fields
 * get defaults.
 */
data class ReviewSummaryEntity(
    val id: String?,
    val type: String?,
    val rating: Float?,
    val surgeryDate: String?,
    val hospitalName: String?,
    val categoryName: String?,
    val text: String?,
    val mainImageUrl: String?,
    val isImageBlur: Boolean?,
    val certificatedReviewBadge: Boolean?,
    val price: Int?,
    val discountPrice: Int?,
    val viewCount: Int?,
    val likeCount: Int?,
    val scrapCount: Int?,
    val commentCount: Int?,
    val isLiked: Boolean?,
    val isScraped: Boolean?,
    val isBlindMine: Boolean?,
    val blindMessage: String?,
    val userName: String?,
    val userImage: String?,
    val userScheme: String?,
    val createdAt: String?,
    val images: List<ImageSummaryEntity>?,
    val scheme: String?
) : CommentRecord, Displayable {
    /**
     * Id and type become empty strings, rating and counts 0, flags false, and missing images an
     * empty list. Price, discountPrice and the text and URL fields stay null, so an absent price
     * is not confused with 0. Several summaries with missing ids all share the same empty id.
     * Images are reduced to their urls; an image without one is left out.
     */
    override fun toModel(): ReviewSummary = ReviewSummary(
        id = id ?: "",
        type = type ?: "",
        scheme = scheme,
        rating = rating ?: 0.0f,
        surgeryDate = surgeryDate,
        hospitalName = hospitalName,
        categoryName = categoryName,
        text = text,
        mainImageUrl = mainImageUrl,
        isImageBlur = isImageBlur ?: false,
        certificatedReviewBadge = certificatedReviewBadge ?: false,
        price = price,
        discountPrice = discountPrice,
        viewCount = viewCount ?: 0,
        likeCount = likeCount ?: 0,
        scrapCount = scrapCount ?: 0,
        commentCount = commentCount ?: 0,
        isLiked = isLiked ?: false,
        isScraped = isScraped ?: false,
        isBlindMine = isBlindMine ?: false,
        blindMessage = blindMessage,
        userName = userName,
        userImage = userImage,
        userScheme = userScheme,
        createdAt = createdAt,
        images = images?.mapNotNull { it.imageUrl } ?: emptyList()
    )
}
