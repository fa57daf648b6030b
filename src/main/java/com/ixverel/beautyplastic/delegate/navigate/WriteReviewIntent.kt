/*
 * Gates WriteReviewActivity behind user verification. A verified user gets an intent carrying the
 * restore flag and the asked value; anyone else sees the verification dialog and gets null. The
 * dialog's handler, WriteReviewNavigation, retries without a launcher.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.review.WriteReviewActivity
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class WriteReviewIntent(
    private val model: ActionViewModel,
    private val isRestoreReview: Boolean,
    private val asked: String?
) : (Context) -> Intent? {
    override fun invoke(context: Context): Intent? {
        return if (!SessionHelper.isUserVerified()) {
            model.showDialog(
                SideEffect.Dialog.UserVerification(
                    nextHandler = WriteReviewNavigation(model, isRestoreReview, asked)
                )
            )
            null
        } else {
            Intent(
                context, WriteReviewActivity::class.java
            ).apply {
                // These keys are snake_case, unlike the event list's camelCase keys, and the
                // activity must read these exact strings.
                putExtra("is_restore_review", isRestoreReview)
                putExtra("asked", asked)
            }
        }
    }
}
