/*
 * Connects a OneDoctor model's like, share and scrap handlers to real actions in one of two ways.
 * bindWithContext works from a Context: it calls NetworkHelper directly and shows the share menu
 * as a local dialog. bindWithViewModel sends the same actions through ActionViewModel instead, and
 * shows the menu as a SideEffect alert. Both paths use a three-item share menu in which index 0
 * shares the one-doctor content, index 1 shares the model, and index 2 dismisses. Both paths
 * finish scrapping with the same snackbar-or-toast prompt.
 */
package app.doctor

import com.ixverel.beautyplastic.R

import android.content.Context
import android.content.DialogInterface
import app.core.ModelBinder
import app.resources3.ResourceIds2
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.helper.DialogHelper2
import com.ixverel.beautyplastic.helper.KakaoShareHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.google.android.material.snackbar.Snackbar
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * The class is open, and ScoreDelegate extends it to add scoring and tag handlers.
 */
open class BaseVideoDelegate : ModelBinder<OneDoctor> {

    override fun bindWithContext(model: OneDoctor, context: Context, actionHandler: ActionViewModel) {
        model.setLikeHandler { doctor ->
            NetworkHelper.toggleLike(context, doctor)
        }
        model.setShareHandler { doctor ->
            showOptionsDialog(context, doctor)
        }
        // The scrap prompt runs only from the callback given to toggleScrap, not immediately after
        // the call.
        model.setScrapHandler { doctor ->
            NetworkHelper.toggleScrap(context, doctor) {
                showScrapPrompt(doctor, actionHandler)
            }
        }
    }

    /**
     * Each handler is passed to a navigator method that takes the doctor, together with the
     * continuation to run afterwards.
     */
    override fun bindWithViewModel(model: OneDoctor, navigator: ActionViewModel) {
        model.setLikeHandler { doctor ->
            navigator.likeAfterVerified(doctor)
        }
        model.setShareHandler { doctor ->
            showOptionsAlert(navigator, doctor)
        }
        model.setScrapHandler { doctor ->
            navigator.scrapAfterVerified(doctor, {
                showScrapPrompt(doctor, navigator)
            })
        }
    }

    override fun canBind(model: Model): Boolean {
        // Calls the ModelBinder interface's default canBind explicitly, so this class adds no rule
        // of its own.
        return super<ModelBinder>.canBind(model)
    }

    /**
     * isScraped is compared with true, so a null scraped state shows the removal message.
     */
    private fun showScrapPrompt(model: OneDoctor, navigator: ActionViewModel) {
        if (model.isScraped == true) {
            // A successful add shows a short snackbar whose action opens the scrap list deep link
            // with the video tab's type appended as the tab query value.
            navigator.showSnackBar(
                Global.requireAppContext().getString(R.string.scrap_added),
                Global.requireAppContext().getString(R.string.scrap_view_list),
                "babi://v7/main/scrap?tab=" + ScrapedListTab.SCRAP_VIDEO_ITEM.type,
                Snackbar.LENGTH_SHORT
            )
        } else {
            navigator.showToast(
                Global.requireAppContext().getString(R.string.scrap_removed)
            )
        }
    }

    private fun showOptionsDialog(context: Context, doctor: OneDoctor) {
        // The order of these labels fixes the indexes that handleOptionSelected switches on, so
        // reordering them changes which share runs.
        val items: Array<CharSequence> = arrayOf<CharSequence>(
            context.getString(R.string.share_option_one_doctor),
            context.getString(R.string.share_option_model),
            context.getString(R.string.cancel)
        )

        DialogHelper2.createTitledBuilder(context, context.getString(R.string.share_dialog_title))
            .setItems(items) { di: DialogInterface, which: Int ->
                handleOptionSelected(context, doctor, di, which)
            }
            .show()
    }

    private fun handleOptionSelected(
        context: Context,
        doctor: OneDoctor,
        dialog: DialogInterface,
        which: Int
    ) {
        // Any index outside 0..2 falls through and does nothing; only the cancel branch dismisses
        // the dialog explicitly.
        when (which) {
            0 -> {
                // A new KakaoShareHelper is made for each choice, and the share event is logged
                // after the share call returns.
                KakaoShareHelper().shareOneDoctor(context, doctor)
                EventTracker.logShare(
                    Global.requireAppContext().getString(R.string.event_share_one_doctor)
                )
            }

            1 -> {
                KakaoShareHelper().shareModel(context, doctor)
                EventTracker.logShare(
                    Global.requireAppContext().getString(R.string.event_share_model)
                )
            }

            2 -> {
                dialog.dismiss()
            }
        }
    }

    /**
     * The labels and their order match showOptionsDialog; here the Context comes from the alert's
     * callback instead of being captured.
     */
    private fun showOptionsAlert(navigator: ActionViewModel, doctor: OneDoctor) {
        val items = listOf(
            Global.requireAppContext().getString(R.string.share_option_one_doctor),
            Global.requireAppContext().getString(R.string.share_option_model),
            Global.requireAppContext().getString(R.string.cancel)
        )

        navigator.showAlertDialog(
            SideEffect.AlertDialog.Optional(
                Global.requireAppContext().getString(R.string.share_dialog_title),
                null,
                items
            ) { dialog: DialogInterface, which: Int, context: Context ->
                handleAlertOption(doctor, dialog, which, context)
            }
        )
    }

    /**
     * Has the same index mapping as handleOptionSelected, so a change to one menu must be made in
     * the other too.
     */
    private fun handleAlertOption(
        doctor: OneDoctor,
        dialog: DialogInterface,
        which: Int,
        context: Context
    ) {
        when (which) {
            0 -> {
                KakaoShareHelper().shareOneDoctor(context, doctor)
                EventTracker.logShare(
                    Global.requireAppContext().getString(R.string.event_share_one_doctor)
                )
            }

            1 -> {
                KakaoShareHelper().shareModel(context, doctor)
                EventTracker.logShare(
                    Global.requireAppContext().getString(R.string.event_share_model)
                )
            }

            2 -> {
                dialog.dismiss()
            }
        }
    }
}
