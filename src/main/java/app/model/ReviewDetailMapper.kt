/*
 * Converts a review between its presentation model and its data record in both directions, and
 * hands nested hospital, event, doctor, user, concern, image and event-option values to their own
 * mappers. toReviewDto flattens the model outward. toReview rebuilds the model, splits reviewTags
 * into tag lists and comments by numeric type, and takes the info rating from whichever target the
 * ask type names. The rating goes out as Float and comes back as Int, so a fractional rating such
 * as 4.5 becomes 4.
 */
package app.model

import com.pritalix.domain.model.review.AskType
import com.pritalix.domain.model.review.ReviewImage
import review.HospitalReply
import review.Review
import review.ReviewDetailTag
import review.Concern
import com.pritalix.presentation.model.review.AskTypeModel
import com.pritalix.presentation.model.review.toDomain
import com.pritalix.presentation.model.review.toPresentation

/**
 * Fixes type to "review.detail" and sends categoryIds and reviewTags as empty lists, so
 * the tag lists and comments that toReview reads from reviewTags come back empty after a round
 * trip.
 */
fun ReviewModel.toReviewDto(): Review {
    // Concerns and images that are not the expected model type pass through unchanged rather than
    // being dropped, and a null hospital, event or doctor stays null.
    return Review(
        id = reviewId,
        type = "review.detail",
        scheme = scheme,
        text = text,
        rating = rating.toFloat(),
        price = price,
        isMine = isMine,
        isBlind = isBlind,
        isBlindPage = isBlindPage,
        isSecretCommentable = isSecretCommentable,
        certificatedReviewBadge = certificatedReviewBadge,
        categories = categories,
        categoryIds = emptyList<Any>(),
        subcategories = subcategories,
        concerns = concerns.map { (it as? ConcernModel)?.toReviewConcern() ?: it },
        hospital = hospital?.toSummaryRecord(),
        event = event?.toSummaryRecord(),
        doctor = doctor?.toReviewDoctorSummary(),
        user = user.toDto(),
        images = images.map { (it as? ReviewImageModel)?.toDomain() ?: it },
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
        askType = when (askType) {
            AskTypeModel.NORMAL -> AskType.NORMAL
            AskTypeModel.DOCTOR -> AskType.DOCTOR
            AskTypeModel.HOSPITAL -> AskType.HOSPITAL
            null -> null
        },
        reviewTags = emptyList<Any>(),
        hospitalReply = hospitalReply?.let { HospitalReply(it.text, it.createdAt) },
        banner = banner,
        eventOption = eventOption?.toDomainEventOption()
    )
}

/**
 * Drops null entries from categories, subcategories, concerns, images and each tag list before
 * building the model; subcategories fills both subcategories and bodyParts.
 */
fun Review.toReview(): ReviewModel {
    // First review tag of the given type, or null
    fun findReviewTags(type: Int) = reviewTags.filterIsInstance<ReviewDetailTag>().find { it.type == type }

    // Only the first tag of each type is used, so a later tag with the same type is ignored; a
    // missing type gives an empty list and a null comment.
    val goodPointTag = findReviewTags(2)
    val badPointTag = findReviewTags(3)
    val concernTag = findReviewTags(803)
    val reasonTag = findReviewTags(1)

    // DOCTOR asks take the doctor's score, HOSPITAL asks take the hospital's, and all others,
    // including NORMAL and null, take the event's; a missing source gives 0f, so a HOSPITAL ask
    // with no hospital yields 0f even when an event is present.
    val ratingScore = when (askType) {
        AskType.DOCTOR -> doctor?.ratingScore
        AskType.HOSPITAL -> hospital?.ratingScore
        else -> event?.ratingScore
    } ?: 0f

    // Chosen by the same ask-type rule as ratingScore, defaulting to 0.
    val reviewCount = when (askType) {
        AskType.DOCTOR -> doctor?.reviewCount
        AskType.HOSPITAL -> hospital?.reviewCount
        else -> event?.reviewCount
    } ?: 0

    // filterNotNull runs on subcategories twice, so bodyParts and subcategories get equal but
    // separate lists.
    return ReviewModel(
        id = id,
        scheme = scheme,
        text = text,
        rating = rating.toInt(),
        price = price,
        isMine = isMine,
        isBlind = isBlind,
        isBlindPage = isBlindPage,
        isSecretCommentable = isSecretCommentable,
        certificatedReviewBadge = certificatedReviewBadge,
        categories = categories.filterNotNull(),
        subcategories = subcategories.filterNotNull(),
        concerns = concerns.filterNotNull().map { (it as? Concern)?.toConcernModel() ?: it },
        hospital = hospital?.fromSummaryRecord(),
        event = event?.fromSummaryRecord(),
        doctor = doctor?.toDoctorSummaryModel(),
        user = user.toUserProfile(),
        images = images.filterNotNull().map { (it as? ReviewImage)?.toPresentation() ?: it },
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
        askType = when (askType) {
            // A null ask type stays null here, which is also why the rating lookup above falls
            // through to the event.
            AskType.NORMAL -> AskTypeModel.NORMAL
            AskType.DOCTOR -> AskTypeModel.DOCTOR
            AskType.HOSPITAL -> AskTypeModel.HOSPITAL
            null -> null
        },
        goodPoints = goodPointTag?.tags?.filterNotNull() ?: emptyList(),
        goodPointComment = goodPointTag?.comment,
        badPoints = badPointTag?.tags?.filterNotNull() ?: emptyList(),
        badPointComment = badPointTag?.comment,
        concernTags = concernTag?.tags?.filterNotNull() ?: emptyList(),
        concernComment = concernTag?.comment,
        reasonTags = reasonTag?.tags?.filterNotNull() ?: emptyList(),
        reasonComment = reasonTag?.comment,
        hospitalReply = hospitalReply?.let { HospitalReplyModel(it.text, it.createdAt) },
        banner = banner,
        eventOption = eventOption?.toEventOptionModel(),
        bodyParts = subcategories.filterNotNull(),
        infoRating = ratingScore,
        infoRatingCount = reviewCount
    )
}
