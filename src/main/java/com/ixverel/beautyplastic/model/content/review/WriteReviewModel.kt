/*
 * Builds an AskedReviewModel from an Asked record, copying its fields one-to-one.
 */
package com.ixverel.beautyplastic.model.content.review

import com.ixverel.beautyplastic.model.content.user.Asked

/**
 * Arguments are positional, so their order must match AskedReviewModel's constructor, or
 * same-typed values land in the wrong fields.
 */
fun Asked.toReviewModel() =
    AskedReviewModel(
        type,
        askType,
        eventId,
        askId,
        hospitalId,
        doctorId,
        name,
        hospitalName,
        askedAt,
        region,
        image,
        price,
        isOfflinePromotion
    )
