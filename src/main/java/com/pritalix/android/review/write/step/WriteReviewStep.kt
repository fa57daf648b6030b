/*
 * Names the five steps of writing a review as enum constants.
 */
package com.pritalix.android.review.write.step

enum class WriteReviewStep {
    RATING, CONCERN, DETAIL, CONTENT, PHOTOS
}
