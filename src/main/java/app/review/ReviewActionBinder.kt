package app.review

import app.binder.ActionBinder
import app.ui.navigation.AppNavigator
import com.pritalix.android.data.model.review.ReviewGettable
import com.pritalix.android.ui.binder.review.ReviewActionKey
import com.pritalix.android.ui.navigation.Navigator

/**
 * The actions of one review: its detail opens on a tap, and opens with the keyboard up for a
 * comment. Like and scrap come from the screen's own handlers.
 */
class ReviewActionBinder(private val review: ReviewGettable) : ActionBinder() {
    override fun bind(
        navigator: Navigator,
        appNavigator: AppNavigator
    ): Map<Any, Any?> = mapOf(
        ReviewActionKey.NAVIGATE_DETAIL to navigator.goReviewDetail(review, false),
        ReviewActionKey.COMMENT to navigator.goReviewDetail(review, true),
    )
}
