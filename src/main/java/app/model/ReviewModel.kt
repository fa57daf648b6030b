/*
 * Holds one review's details as an immutable value and presents it through the ContentItem and
 * ContentSource interfaces. It does so by reporting a fixed content type and reusing the review id
 * as the content id.
 */
package app.model

import com.pritalix.presentation.model.review.AskTypeModel
import comment.ContentSource
import common.ContentItem

/**
 * Equality, hashCode and copy cover every constructor property, so two instances with the same id
 * but different counts, such as likeCount 3 versus 4, compare unequal.
 */
data class ReviewModel(
    val id: String,
    val scheme: String?,
    val text: String?,
    val rating: Int,
    val price: Int,
    val isMine: Boolean,
    val isBlind: Boolean,
    val isBlindPage: Boolean,
    val isSecretCommentable: Boolean,
    val certificatedReviewBadge: Boolean,
    val categories: List<Any>,
    val subcategories: List<Any>,
    val concerns: List<Any>,
    val hospital: HospitalSummaryModel?,
    val event: EventSummaryModel?,
    val doctor: DoctorSummaryModel?,
    val user: UserProfileModel,
    val images: List<Any>,
    val floatScheme: String?,
    val isModified: Boolean,
    val viewCount: Int,
    val likeCount: Int,
    val scrapCount: Int,
    val commentCount: Int,
    val isLiked: Boolean,
    val isScraped: Boolean,
    val createdAt: String?,
    val surgeryDate: String?,
    val isImageBlur: Boolean,
    val recommendationScheme: String?,
    val askType: AskTypeModel?,
    val goodPoints: List<Any>,
    val goodPointComment: String?,
    val badPoints: List<Any>,
    val badPointComment: String?,
    val concernTags: List<Any>,
    val concernComment: String?,
    val reasonTags: List<Any>,
    val reasonComment: String?,
    val hospitalReply: HospitalReplyModel?,
    val banner: String?,
    val eventOption: EventOptionModel?,
    val bodyParts: List<Any>,
    val infoRating: Float,
    val infoRatingCount: Int,
) : ContentItem, ContentSource {
    /**
     * Each instance returns the same constant, so code that branches on content type sees "review"
     * for every review.
     */
    override val contentType: String get() = "review"
    /**
     * contentId, reviewId and id always hold the same value, because both getters read id.
     */
    override val contentId: String get() = id
    val reviewId get() = id
}
