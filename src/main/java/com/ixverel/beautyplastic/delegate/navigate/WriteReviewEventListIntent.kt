/*
 * Produces the intent for WriteReviewEventListActivity only for a verified user. Anyone else gets
 * the verification dialog and null. The dialog's next handler is a WriteReviewEventListNavigation
 * built from the same five arguments, so the flow can restart after verification.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.ixverel.beautyplastic.activity.review.WriteReviewEventListActivity
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class WriteReviewEventListIntent(
    private val model: ActionViewModel,
    private val launcher: ActivityResultLauncher<Intent>?,
    private val hasSelectedEvent: Boolean,
    private val isSearchMode: Boolean,
    private val query: String?
) : (Context) -> Intent? {
    override fun invoke(context: Context): Intent? {
        return if (!SessionHelper.isUserVerified()) {
            // The next handler rebuilds the chain through NavHelper rather than reusing this
            // instance.
            model.showDialog(
                SideEffect.Dialog.UserVerification(
                    nextHandler = WriteReviewEventListNavigation(
                        model, launcher, hasSelectedEvent, isSearchMode, query
                    )
                )
            )
            // Null means no intent is produced on this call.
            null
        } else {
            Intent(
                context,
                WriteReviewEventListActivity::class.java,
            ).apply {
                // Outside search mode, an existing list instance is brought to the front and
                // reused instead of a second one being stacked.
                if (!isSearchMode) {
                    addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                }
                // These camelCase keys must match what the activity reads.
                putExtra("hasSelectedEvent", hasSelectedEvent)
                putExtra("isSearchMode", isSearchMode)
                putExtra("data", query)
            }
        }
    }
}
