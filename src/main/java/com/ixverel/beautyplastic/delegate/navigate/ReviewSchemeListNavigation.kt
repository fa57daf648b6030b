package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.review.EXTRA_REVIEW_SCHEME_LIST_SCHEME
import com.ixverel.beautyplastic.activity.review.EXTRA_REVIEW_SCHEME_LIST_TITLE
import com.ixverel.beautyplastic.activity.review.ReviewSchemeListActivity

internal class ReviewSchemeListNavigation(
    private val title: String?,
    private val scheme: String?
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, ReviewSchemeListActivity::class.java).apply {
            putExtra(EXTRA_REVIEW_SCHEME_LIST_TITLE, title)
            putExtra(EXTRA_REVIEW_SCHEME_LIST_SCHEME, scheme)
        }
    }
}
