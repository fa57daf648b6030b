/*
 * Carries every field of one review as plain values and nested entities, and toModel turns it into
 * the domain Review in a single pass. Most fields are copied unchanged. Nested entities convert
 * through their own toModel, and the numeric ask type is resolved into an AskType.
 */
package app.entity

import app.common.model.Displayable
import com.pritalix.domain.model.review.AskType
import app.common.record.CommentRecord
import review.Review

/**
 * The class is both a CommentRecord and a Displayable, and toModel overrides a member inherited
 * from them. Being a data class, two entities with identical fields compare equal.
 */
data class ReviewEntity(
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

    val categories: List<String>,
    val categoryIds: List<Int>,
    val subcategories: List<String>,
    val concerns: List<ConcernEntity>,

    val hospital: HospitalSummaryEntity?,
    val event: EventSummaryEntity?,
    val doctor: DoctorSummaryEntity?,

    val user: UserProfileEntity,
    val images: List<ReviewImageEntity>,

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
    val askType: Int?,
    val reviewDetailTags: List<ReviewDetailTagEntity>,
    val hospitalReply: HospitalReplyEntity?,
    val banner: String?,
    val eventOption: EventOptionEntity?
) : CommentRecord, Displayable {
    /**
     * The nullable nested entities (hospital, event, doctor, hospitalReply, eventOption) are
     * converted only when present, so a null stays null in the Review. Lists keep their order and
     * size, with one model per element, and an empty list maps to an empty list. reviewDetailTags
     * is passed under the name reviewTags, and askType may be null when it is handed to
     * AskType.fromCode.
     */
    override fun toModel() = Review(
        id = id,
        type = type,
        scheme = scheme,
        text = text,
        rating = rating,
        price = price,
        isMine = isMine,
        isBlind = isBlind,
        isBlindPage = isBlindPage,
        isSecretCommentable = isSecretCommentable,
        certificatedReviewBadge = certificatedReviewBadge,
        categories = categories,
        categoryIds = categoryIds,
        subcategories = subcategories,
        concerns = concerns.map { it.toModel() },
        hospital = hospital?.toModel(),
        event = event?.toModel(),
        doctor = doctor?.toModel(),
        user = user.toModel(),
        images = images.map { it.toModel() },
        floatScheme = floatScheme,
        isModified = isModified,
        viewCount = viewCount,
        likeCount = likeCount,
        scrapCount = scrapCount,
        commentCount = commentCount,
        isLiked = isLiked,
        isScraped = isScraped,
        createdAt = createdAt,
        surgeryDate = surgeryDate,
        isImageBlur = isImageBlur,
        recommendationScheme = recommendationScheme,
        askType = AskType.fromCode(askType),
        reviewTags = reviewDetailTags.map { it.toModel() },
        hospitalReply = hospitalReply?.toModel(),
        banner = banner,
        eventOption = eventOption?.toModel(),
    )
}
