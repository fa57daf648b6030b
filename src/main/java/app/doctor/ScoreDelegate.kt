/*
 * Adds a score handler and a tag-search handler to a OneDoctor model, on top of
 * BaseVideoDelegate's bindings. For each binding path, a score tap goes straight to the rating
 * dialog if the session is verified; otherwise it first shows a user-verification dialog and opens
 * the rating dialog from that dialog's continuation. A confirmed score is posted as a form action.
 * On success the doctor's score total and count are updated in place. The context path builds and
 * shows the dialog itself, while the navigator path hands the unbuilt builder to the navigator.
 */
package app.doctor

import com.ixverel.beautyplastic.R

import android.content.Context
import app.dialog.RatingDialog
import app.navigation2.AppNavigator
import app.request.HospitalReply
import app.resources3.ResourceIds2
import app.sideeffect3.NavigationHelper
import navigation.navigate
import app.ui.showToast
import common.showToast
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import retrofit2.Response

class ScoreDelegate : BaseVideoDelegate() {

    override fun bindWithContext(model: OneDoctor, context: Context, actionHandler: ActionViewModel) {
        // The context path keeps the base like, share and scrap handlers by calling super before
        // adding its own.
        super.bindWithContext(model, context, actionHandler)

        model.setScoreHandler { doctor ->
            if (!SessionHelper.isUserVerified()) {
                DialogHelper.showUserVerification(context) {
                    showScoreDialog(context, doctor)
                }
            } else {
                showScoreDialog(context, doctor)
            }
        }

        // Every "#" is stripped from the tag title, and a null title becomes an empty keyword; for
        // example "#nose#lift" searches for "noselift".
        model.setSelectTagHandler { tag ->
            val keyword: String = tag.title?.replace("#", "") ?: ""
            RedirectHelper.goOneDoctorSearch(context, keyword)
        }
    }

    /**
     * The score flow matches bindWithContext, but verification and navigation are sent as side
     * effects through the navigator.
     */
    override fun bindWithViewModel(model: OneDoctor, navigator: ActionViewModel) {
        model.setScoreHandler { doctor ->
            if (!SessionHelper.isUserVerified()) {
                navigator.showDialog(
                    SideEffect.Dialog.UserVerification {
                        showScoreDialog(navigator, doctor)
                    }
                )
            } else {
                showScoreDialog(navigator, doctor)
            }
        }

        model.setSelectTagHandler { tag ->
            val keyword: String = tag.title?.replace("#", "") ?: ""
            navigator.navigate {
                AppNavigator.goOneDoctorSearch(keyword)
            }
        }
    }

    /**
     * Builds the rating dialog with the given Context and shows it immediately.
     */
    private fun showScoreDialog(context: Context, oneDoctor: OneDoctor) {
        val builder: RatingDialog.RatingDialogBuilder = RatingDialog.RatingDialogBuilder(context)

        builder
            .setTitle(
                Global.requireAppContext().getString(R.string.score_dialog_title)
            )
            .setContents(
                Global.requireAppContext().getString(R.string.score_dialog_message)
            )
            .setValidator { score: Int? ->
                // A zero score is refused with a toast.
                if (score == 0) {
                    Global.requireAppContext().showToast(
                        Global.requireAppContext().getString(R.string.score_required)
                    )
                    return@setValidator false
                }
                true
            }
            .setConfirm(
                Global.requireAppContext().getString(R.string.confirm)
            ) { score: Int? ->
                if (score == null) return@setConfirm

                // A null score returns before any request.
                val params: HashMap<String, Any> = HashMap()
                params["score"] = score

                // Sends the score under the key "score" as a form action named "score" on the
                // "onemindoctors" item with this doctor's id.
                val call = ApiFactory.getApiService().postFormAction(
                    "onemindoctors",
                    oneDoctor.id,
                    "score",
                    params
                )

                // Adds the submitted score to the totals and refreshes the content.
                NetworkManager.executeWithSuccess(call) { response: Response<*> ->
                    EventTracker.logScore()
                    // A null total is treated as zero before the score is added. For example, a
                    // total of 12 over 3 ratings plus a score of 4 becomes 16 over 4, and a doctor
                    // with null fields becomes a total of 4 over 1.
                    oneDoctor.totalScore = if (oneDoctor.totalScore != null) {
                            oneDoctor.totalScore!! + score
                        } else {
                            score
                        }
                    oneDoctor.scoreCount = if (oneDoctor.scoreCount != null) {
                            oneDoctor.scoreCount!! + 1
                        } else {
                            1
                        }
                    oneDoctor.isScored = true
                    ContentUpdateHelper.setUpdateVariable(oneDoctor)
                }
                null
            }
            .setCancel(
                Global.requireAppContext().getString(R.string.cancel)
            )
            .build()
            .show()
    }

    /**
     * The caller passes an ActionViewModel here, so it must be usable as a NavigationHelper.
     */
    private fun showScoreDialog(
        navigator: NavigationHelper,
        oneDoctor: OneDoctor
    ) {
        // The builder gets no Context, and it is neither built nor shown in this method; the
        // navigator's dialog handling does that.
        val builder: RatingDialog.RatingDialogBuilder = RatingDialog.RatingDialogBuilder()

        builder
            .setTitle(
                Global.requireAppContext().getString(R.string.score_dialog_title)
            )
            .setContents(
                Global.requireAppContext().getString(R.string.score_dialog_message)
            )
            .setValidator { score: Int? ->
                // A zero score is refused with a toast.
                if (score == 0) {
                    Global.requireAppContext().showToast(
                        Global.requireAppContext().getString(R.string.score_required)
                    )
                    return@setValidator false
                }
                true
            }
            .setConfirm(
                Global.requireAppContext().getString(R.string.confirm)
            ) { score: Int? ->
                if (score == null) return@setConfirm

                val params: HashMap<String, Any> = HashMap()
                params["score"] = score

                val call = ApiFactory.getApiService().postFormAction(
                    "onemindoctors",
                    oneDoctor.id,
                    "score",
                    params
                )

                // Adds the submitted score to the totals and refreshes the content.
                NetworkManager.executeWithSuccess(call) { response: Response<*> ->
                    EventTracker.logScore()
                    oneDoctor.totalScore = if (oneDoctor.totalScore != null) {
                            oneDoctor.totalScore!! + score
                        } else {
                            score
                        }
                    oneDoctor.scoreCount = if (oneDoctor.scoreCount != null) {
                            oneDoctor.scoreCount!! + 1
                        } else {
                            1
                        }
                    oneDoctor.isScored = true
                    ContentUpdateHelper.setUpdateVariable(oneDoctor)
                }
                null
            }
            .setCancel(
                Global.requireAppContext().getString(R.string.cancel)
            )

        // The configured builder is wrapped in a HospitalReply and passed to the navigator as the
        // dialog to show.
        navigator.showDialog(HospitalReply(builder))
    }
}
