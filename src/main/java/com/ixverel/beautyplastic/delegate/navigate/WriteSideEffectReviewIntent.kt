/*
 * Opens WriteSideEffectReviewActivity only for a verified user. Otherwise it raises the
 * verification dialog, with WriteSideEffectReviewNavigation as the follow-up, and yields null.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.review.WriteSideEffectReviewActivity
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class WriteSideEffectReviewIntent(
    private val model: ActionViewModel
) : (Context) -> Intent? {
    override fun invoke(context: Context): Intent? {
        return if (!SessionHelper.isUserVerified()) {
            model.showDialog(
                SideEffect.Dialog.UserVerification(
                    nextHandler = WriteSideEffectReviewNavigation(model)
                )
            )
            // Nothing is launched on this call.
            null
        } else {
            // The screen needs no extras, so the bare intent is returned.
            Intent(context, WriteSideEffectReviewActivity::class.java)
        }
    }
}
