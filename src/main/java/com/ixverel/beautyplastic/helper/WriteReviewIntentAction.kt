/*
 * Opens WriteReviewActivity with the restore flag under "is_restore_review" and the optional
 * string under "asked", then navigates through RedirectHelper.goToActivity.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.review.WriteReviewActivity
import kotlin.jvm.functions.Function0

class WriteReviewIntentAction(
    private val context: Context,
    private val isRestoreReview: Boolean,
    private val asked: String?
) : Function0<Unit> {

    override fun invoke() {
        val intent = Intent(context, WriteReviewActivity::class.java)

        intent.putExtra("is_restore_review", isRestoreReview)
        intent.putExtra("asked", asked)

        RedirectHelper.goToActivity(context, intent)
    }
}
