/*
 * Chooses where review writing starts, depending on whether RedirectHelper reports a saved draft.
 * With no draft it goes straight to the review event list. With a draft it shows a check dialog
 * through the view model, and its two buttons either discard the draft and open the event list or
 * reopen the writing screen with the draft. Every path ends in viewModel.navigate with the same
 * result launcher and a different intent provider.
 */
package com.ixverel.beautyplastic.fragment.review

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel

internal class CreateReviewConfirmAction(
    private val viewModel: ReviewListComposeViewModel,
    private val launcher: ActivityResultLauncher<Intent>,
) : () -> Unit {
    override fun invoke() {
        // A saved draft exists: ask whether to restore it or start over
        if (RedirectHelper.hasTempReview()) {
            viewModel.showDialog(
                SideEffect.Dialog.CheckDialog(
                    CheckDialogHelper().apply {
                        setTitleText(Global.appContext.getString(R.string.restore_temp_review_title))
                        setGuideText(Global.appContext.getString(R.string.restore_temp_review_description))
                        // The "no" button takes the write-new path: it clears the saved draft and
                        // then opens the event list.
                        setNoButtonAction(Global.appContext.getString(R.string.write_new_review)) {
                            writeNewReview(viewModel, launcher)
                        }
                        setYesButtonAction(Global.appContext.getString(R.string.restore_temp_review)) {
                            restoreTempReview(viewModel, launcher)
                        }
                    }
                )
            )
        } else {
            viewModel.navigate(launcher, ReviewEventListIntentProvider(viewModel, launcher))
        }
    }

    private fun writeNewReview(
        viewModel: ReviewListComposeViewModel,
        writeResultLauncher: ActivityResultLauncher<Intent>,
    ) {
        // Clearing comes first, so the draft is removed before the event list is launched.
        RedirectHelper.clearTempReview()
        viewModel.navigate(
            writeResultLauncher,
            WriteNewReviewEventListIntentProvider(viewModel, writeResultLauncher)
        )
    }

    private fun restoreTempReview(
        viewModel: ReviewListComposeViewModel,
        writeResultLauncher: ActivityResultLauncher<Intent>,
    ) {
        // Keeps the draft and skips the event list, opening the writing screen directly through
        // WriteReviewIntentProvider.
        viewModel.navigate(
            writeResultLauncher,
            WriteReviewIntentProvider(viewModel)
        )
    }
}
