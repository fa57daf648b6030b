/*
 * Turns a review form into the entity-layer SubmitReviewParam, copying each field by name.
 */
package app.entity

import review.SubmitReviewParam as SubmitReviewForm

/**
 * Every field passes through unchanged except askType, which becomes its code; a null askType
 * gives a null code instead of failing.
 */
fun SubmitReviewForm.toParam(): SubmitReviewParam =
    SubmitReviewParam(
        price = price,
        date = date,
        text = text,
        rating = rating,
        doctorId = doctorId,
        eventId = eventId,
        askId = askId,
        askType = askType?.code,
        concerns = concerns,
        subcategories = subcategories,
        couponBookId = couponBookId,
        couponBookName = couponBookName,
        reviewTags = reviewTags,
        concernComment = concernComment,
        prosComment = prosComment,
        consComment = consComment,
        selectedReasonComment = selectedReasonComment,
        beforeImagePaths = beforeImagePaths,
        afterImagePaths = afterImagePaths,
        mainImagePath = mainImagePath,
        isBeforeMainImage = isBeforeMainImage,
    )
