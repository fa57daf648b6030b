/*
 * Wires the rating and tag-selection callbacks on a OneDoctor item in two forms: one acts directly
 * through a Context, the other routes dialogs and navigation through an ActionViewModel. Rating
 * needs a verified user; otherwise a verification dialog is shown and the rating popup opens from
 * its callback. The popup refuses a zero rating with a toast and posts the chosen score. After the
 * request call it updates the item's total, count and scored flag in place, then passes the item
 * to ContentUpdateHelper. Tag taps strip "#" and open a search with what remains.
 */
package com.ixverel.beautyplastic.databinder.onedoctor

import android.content.Context
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.delegate.side_effect.SideEffectDelegate
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.SelectSatisfactionDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class OneDoctorDetailBinder: OneDoctorBinder() {

    override fun bind(data: OneDoctor, context: Context, viewModel: ActionViewModel) {
        // The parent binding runs first, so any handler it assigns to the same properties is
        // replaced below.
        super.bind(data, context, viewModel)

        data.scoreHandler = {oneDoctor ->
            if(!SessionHelper.isUserVerified()) {
                DialogHelper.showUserVerification(context) {
                    showRatingPopup(context, oneDoctor)
                }

            }else {
                showRatingPopup(context, oneDoctor)
            }

        }

        // Every "#" is removed, so a title "#nose" searches "nose"; a null title searches with an
        // empty word.
        data.selectTagHandler = {tag ->
            val tagWord: String = tag.title?.replace("#", "") ?: ""
            RedirectHelper.goOneDoctorSearch(context, tagWord)
        }
    }

    /**
     * Unlike the Context overload, this one does not call super.bind and only sets the two
     * handlers.
     */
    override fun bind(data: OneDoctor, viewModel: ActionViewModel) {
        data.scoreHandler = {oneDoctor ->
            if(!SessionHelper.isUserVerified()) {
                viewModel.showDialog(dialogType = SideEffect.Dialog.UserVerification {
                    showRatingPopup(viewModel, oneDoctor)
                })
            }else {
                showRatingPopup(viewModel, oneDoctor)
            }
        }

        data.selectTagHandler = {tag ->
            val tagWord: String = tag.title?.replace("#", "") ?: ""
            viewModel.navigate(null, NavHelper.goOneDoctorSearch(tagWord))
        }
    }

    private fun showRatingPopup(context: Context, oneDoctor: OneDoctor) {
        SelectSatisfactionDialog.Builder(context)
            .setTitle(Global.appContext.getString(R.string.rating_title))
            .setContents(Global.appContext.getString(R.string.rating_contents))
            .setRatingCondition { rating ->
                if (rating == 0) {
                    Global.appContext.showToast(Global.appContext.getString(R.string.please_select_satisfaction))
                    false
                } else {
                    true
                }
            }
            .setConfirmText(text = Global.appContext.getString(R.string.dialog_confirm)) { score ->
                score?.let {
                    // Reached only when the confirm callback gets a non-null score, which is sent
                    // in the body under the key "score".
                    val body = HashMap<String, Any>()
                    body["score"] = score
                    val dataRequest = DataRequestService.api().postResourcesTargetAction("onemindoctors", oneDoctor.id, "score", body)
                    // The item's local fields change only inside this request callback, not when
                    // the dialog is confirmed.
                    NetworkManager.request(dataRequest) {
                        EventTracker.shared.sendOneMinEvaluation()

                        // Null fields count as 0; with totalScore 12, scoreCount 3 and score 4,
                        // this gives total 16 and count 4.
                        val totalScore = (oneDoctor.totalScore ?: 0) + score
                        val countScore = (oneDoctor.scoreCount ?: 0) + 1

                        oneDoctor.totalScore = totalScore
                        oneDoctor.scoreCount = countScore
                        oneDoctor.scored = true
                        // Called only after all three fields are set, so the item is passed on in
                        // its updated state.
                        ContentUpdateHelper.setUpdateVariable(oneDoctor)
                    }
                }
            }
            .setCancelText(text = Global.appContext.getString(R.string.dialog_cancel))
            .build()
            .show()
    }

    private fun showRatingPopup(viewModel: SideEffectDelegate, oneDoctor: OneDoctor) {
        // Builds the same popup without a Context and hands it to the delegate to show. The
        // confirm logic duplicates the Context version, so a change to one needs the same change
        // in the other.
        viewModel.showDialog(dialogType = SideEffect.Dialog.SelectSatisfaction(builder = SelectSatisfactionDialog.Builder()
            .setTitle(Global.appContext.getString(R.string.rating_title))
            .setContents(Global.appContext.getString(R.string.rating_contents))
            .setRatingCondition { rating ->
                if (rating == 0) {
                    Global.appContext.showToast(Global.appContext.getString(R.string.please_select_satisfaction))
                    false
                } else {
                    true
                }
            }
            .setConfirmText(text = Global.appContext.getString(R.string.dialog_confirm)) { score ->
                score?.let {
                    val body = HashMap<String, Any>()
                    body["score"] = score
                    val dataRequest = DataRequestService.api().postResourcesTargetAction("onemindoctors", oneDoctor.id, "score", body)
                    NetworkManager.request(dataRequest) {
                        EventTracker.shared.sendOneMinEvaluation()

                        // Same accumulation as the Context version: null counts as 0, and the
                        // count grows by one per submitted score.
                        val totalScore = (oneDoctor.totalScore ?: 0) + score
                        val countScore = (oneDoctor.scoreCount ?: 0) + 1

                        oneDoctor.totalScore = totalScore
                        oneDoctor.scoreCount = countScore
                        oneDoctor.scored = true
                        ContentUpdateHelper.setUpdateVariable(oneDoctor)
                    }
                }
            }
            .setCancelText(text = Global.appContext.getString(R.string.dialog_cancel))))
    }
}
