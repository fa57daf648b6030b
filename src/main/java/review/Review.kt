/*
 * Holds one review's read-only data as a value that can be passed wherever a CommentInput is
 * expected.
 */
package review

import com.pritalix.domain.model.review.AskType
import review.CommentInput

/**
 * Equality, hashCode and copy cover every constructor property, so two reviews sharing an id but
 * differing in a count are unequal; the star-projected lists give elements only as Any?, so
 * readers must cast.
 */
data class Review(
    val id: String,
    val type: String,
    val scheme: String?,
    val text: String?,
    val rating: Float,
    val price: Int,
    val isMine: Boolean,
    val isBlind: Boolean,
    val isBlindPage: Boolean,
    val isSecretCommentable: Boolean,
    val certificatedReviewBadge: Boolean,
    val categories: List<*>,
    val categoryIds: List<*>,
    val subcategories: List<*>,
    val concerns: List<*>,
    val hospital: HospitalSummary?,
    val event: EventSummary?,
    val doctor: DoctorSummary?,
    val user: UserProfile,
    val images: List<*>,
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
    val askType: AskType?,
    val reviewTags: List<*>,
    val hospitalReply: HospitalReply?,
    val banner: String?,
    val eventOption: EventOption?
) : CommentInput
