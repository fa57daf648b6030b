/*
 * Lists the three states a review agreement call-to-action can take.
 */
package com.pritalix.android.review.write

enum class AgreementCtaState { DISABLED, SCROLL_TO_AGREEMENT, ACTIVE }
