package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.review.ReviewDetailActivity
import com.ixverel.beautyplastic.model.content.review.Review

/**
 * Same extras as the app navigator's review detail route: the review, its id and the keyboard flag.
 */
internal class ReviewDetailNavigation(
    private val review: Review?,
    private val isKeyBoardShow: Boolean
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, ReviewDetailActivity::class.java).apply {
            putExtra("review", review)
            putExtra("isKeyBoardShow", isKeyBoardShow)
            putExtra("review_id", review?.id)
        }
    }
}
