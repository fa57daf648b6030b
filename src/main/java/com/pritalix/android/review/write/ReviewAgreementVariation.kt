/*
 * Names two variants, A and B, of the review agreement.
 */
package com.pritalix.android.review.write

enum class ReviewAgreementVariation {
    A,
    B,
}
