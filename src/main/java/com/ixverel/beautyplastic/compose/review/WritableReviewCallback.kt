/*
 * Decides how review writing starts. If a draft is saved, it builds a check dialog from string
 * resources and shows it through the model: one button discards the draft and opens the event
 * list, and the other navigates with RestoreTempReviewAction's builder. Without a draft, it
 * navigates straight to the event-list builder.
 */
package com.ixverel.beautyplastic.compose.review

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.Global
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import navigation.navigate

class WritableReviewCallback(
    private val model: ActionViewModel,
    private val writeResultLauncher: ActivityResultLauncher<Intent>,
): () -> Unit {
    override fun invoke() {
        if(RedirectHelper.hasTempReview()) {
            val dialog = CheckDialogHelper()

            dialog.setTitleText(Global.appContext.getString(R.string.restore_temp_review_title))
            dialog.setGuideText(Global.appContext.getString(R.string.restore_temp_review_description))

            dialog.setNoButtonAction(Global.appContext.getString(R.string.write_new_review)) {
                // The draft is cleared before navigating; in this file only this button clears it,
                // and the restore button leaves it in place.
                RedirectHelper.clearTempReview()

                model.navigate(writeResultLauncher, NavHelper.goWriteReviewEventList(model, writeResultLauncher))
            }

            dialog.setYesButtonAction(Global.appContext.getString(R.string.restore_temp_review)) {

                model.navigate(writeResultLauncher, RestoreTempReviewAction(model)())
            }

            // Nothing navigates until a button is pressed, because the dialog only holds the two
            // actions.
            model.showDialog(SideEffect.Dialog.CheckDialog(dialog))
        }
        else {
            model.navigate(writeResultLauncher, WriteReviewEventListAction(model, writeResultLauncher)())
        }
    }
}
