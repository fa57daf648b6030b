/*
 * Wires the click handlers of a Hospital cell and of its popular-event items through one of two
 * parallel paths. bindWithContext works directly against the Android context: it opens schemes
 * through SchemeHandler, shows dialogs on the activity's fragment manager and starts a map intent
 * itself. bind routes the same actions through the ActionViewModel as navigation, dialog, toast
 * and snackbar requests. In both paths a like click picks its message from isLikedStatus after the
 * like call. A delete click on a closed-tag cell asks for confirmation, then sends a breakaway
 * DELETE request and marks the model deleted.
 */
package app.hospital.ui

import com.ixverel.beautyplastic.R

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.action.SnackbarHelper
import app.core.ModelBinder
import app.navigation2.AppNavigator
import app.request.ActionDialogEvent
import app.resources3.ResourceIds2
import app.sideeffect3.navigateScheme
import app.ui.showToast
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.mypage.ScrapedListViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.google.android.material.snackbar.Snackbar
import navigation.navigate

class HospitalCellBinder : ModelBinder<Hospital> {

    override fun canHandle(model: Model): Boolean = super.canHandle(model)

    /**
     * Only an RxAppCompatActivity context is stored on the model; any other context leaves
     * disposableActivity as it was.
     */
    override fun bindWithContext(data: Hospital, context: Context, viewModel: ActionViewModel) {
        (context as? RxAppCompatActivity)?.let { activity ->
            data.disposableActivity = activity
        }
        // isLiked is recomputed from isLikedStatus on every bind, so a re-bound cell takes the
        // current like state rather than the flag it had before.
        data.isLiked = data.isLikedStatus()
        data.detailHandler = { model -> handleDetailAction(viewModel, model) }
        // A null popularEvents list is skipped. Event items open their scheme without an activity,
        // unlike the hospital cell itself.
        data.popularEvents?.forEach { item ->
            item.detailHandler = { model -> openSchemeNoContext(model) }
        }
        data.likeHandler = { hospital -> handleLikeWithContext(context, viewModel, hospital) }
        data.launchMapViewHandler = { address -> openUrl(context, address) }
        data.deleteHandler = { model -> showCloseConfirm(context, model) }
    }

    override fun bind(data: Hospital, viewModel: ActionViewModel) {
        data.isLiked = data.isLikedStatus()
        data.detailHandler = { model -> handleDetailClick(viewModel, model) }
        data.popularEvents?.forEach { item ->
            item.detailHandler = { model -> handleSchemeClick(viewModel, model) }
        }
        data.likeHandler = { hospital -> handleLikeClick(viewModel, hospital) }
        data.launchMapViewHandler = { address -> onAddressClick(viewModel, address) }
        data.deleteHandler = { model -> showDeleteConfirm(viewModel, model) }
    }

    /**
     * Models that are not a Hospital are ignored, so neither the navigation nor the recommendation
     * request happens for them.
     */
    private fun handleDetailClick(viewModel: ActionViewModel, model: Model) {
        (model as? Hospital)?.let {
            viewModel.navigateScheme(model.scheme)
            viewModel.requestRecommendation(it, viewModel, null, false)
        }
    }

    private fun openSchemeNoContext(model: Model) {
        SchemeHandler.handleScheme(scheme = model.scheme)
    }

    private fun handleSchemeClick(viewModel: ActionViewModel, model: Model) {
        viewModel.navigateScheme(model.scheme)
    }

    private fun handleLikeWithContext(context: Context, viewModel: ActionViewModel, hospital: Hospital) {
        // The like request and the message callback run only when toggleLike's login check lets them through.
        NetworkHelper.toggleLike(
            context,
            hospital,
            { showLikeStatusWithContext(hospital, viewModel, context) }
        )
    }

    private fun showLikeStatusWithContext(hospital: Hospital, viewModel: ActionViewModel, context: Context) {
        // The status is read when the callback fires, not when the click happened, so the message
        // follows the like state at that moment.
        if (hospital.isLikedStatus()) {
            // On the scraped list screen a plain toast is shown. Elsewhere a snackbar appears
            // whose action opens the liked-hospitals scrap tab.
            if (viewModel is ScrapedListViewModel) {
                Global.appContext.showToast(Global.appContext.getString(R.string.like_added_message))
            } else {
                SnackbarHelper.showSnackbar(
                    context,
                    Global.appContext.getString(R.string.like_added_snackbar_message),
                    Global.appContext.getString(R.string.like_added_snackbar_action),
                    onButtonClicked = { openScrapTab(context) }
                )
            }
        } else {
            Global.appContext.showToast(Global.appContext.getString(R.string.like_removed_message))
        }
    }

    private fun openScrapTab(context: Context) {
        // The cast gives null when the context is not an Activity, and the scheme is still handed
        // to SchemeHandler in that case.
        SchemeHandler.handleScheme(
            context as? Activity,
            "babi://v7/main/scrap?tab=${ScrapedListTab.LIKE_HOSPITAL_ITEM.type}"
        )
    }

    private fun openUrl(context: Context, address: String) {
        // The address is used as-is in an ACTION_VIEW intent, so the app registered for that URI
        // scheme opens it.
        val uri = Uri.parse(address)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun handleLikeClick(viewModel: ActionViewModel, hospital: Hospital) {
        // This follows the same flow as the context path, but the verification step and the
        // follow-up messages go through the view model.
        viewModel.likeAfterVerified(
            hospital,
            { showLikeStatus(hospital, viewModel) }
        )
    }

    private fun showLikeStatus(data: Hospital, viewModel: ActionViewModel) {
        if (data.isLikedStatus()) {
            if (viewModel is ScrapedListViewModel) {
                viewModel.showToast(
                    Global.appContext.getString(R.string.like_added_message)
                )
            } else {
                // The snackbar action is passed as the scrap-tab scheme string rather than a
                // callback, with a short display duration.
                viewModel.showSnackBar(
                    Global.appContext.getString(R.string.like_added_snackbar_message),
                    Global.appContext.getString(R.string.like_added_snackbar_action),
                    "babi://v7/main/scrap?tab=${ScrapedListTab.LIKE_HOSPITAL_ITEM.type}",
                    Snackbar.LENGTH_SHORT
                )
            }
        } else {
            viewModel.showToast(
                Global.appContext.getString(R.string.like_removed_message)
            )
        }
    }

    private fun handleDetailAction(viewModel: ActionViewModel, model: Model) {
        // Unlike handleDetailClick, the scheme is opened through SchemeHandler directly rather
        // than through view-model navigation.
        model.let { item ->
            (item as? Hospital)?.let {
                SchemeHandler.handleScheme(scheme = item.scheme)
                viewModel.requestRecommendation(it, viewModel, null, false)
            }
        }
    }

    private fun onAddressClick(viewModel: ActionViewModel, address: String) {
        // The map address goes through the navigator's action view instead of a raw ACTION_VIEW
        // intent.
        viewModel.navigate { AppNavigator.goActionView(address) }
    }

    private fun showDeleteConfirm(viewModel: ActionViewModel, model: Model) {
        (model as? Hospital)?.let {
            // Only cells whose type is exactly hospital.cell.tag_close_small can be deleted; for
            // any other type the click does nothing.
            if (it.type == "hospital.cell.tag_close_small") {
                // The negative button carries the confirm label and starts the breakaway. The
                // positive button carries the cancel label and does nothing.
                viewModel.showDialog(
                    ActionDialogEvent(
                        CheckDialogBuilder()
                            .setTitle(Global.appContext.getString(R.string.breakaway_dialog_title))
                            .setMessage(Global.appContext.getString(R.string.breakaway_dialog_message))
                            .setNegativeButton(
                                Global.appContext.getString(R.string.breakaway_confirm_label),
                                { requestBreakawayFromDelete(it) }
                            )
                            .setPositiveButton(
                                Global.appContext.getString(R.string.breakaway_cancel_label),
                                { /* no-op */ }
                            )
                    )
                )
            }
        }
    }

    private fun requestBreakawayFromDelete(hospital: Hospital) {
        // Without a hospitalEventId no request is sent, and the model is not marked deleted.
        val hospitalEventId = hospital.hospitalEventId ?: return
        // For an event id of 42, the path is hospital_events/42/ask/breakaway.
        val call = ApiFactory.apiService.deleteUrl("hospital_events/$hospitalEventId/ask/breakaway")

        // The response content is ignored; the model is marked deleted whenever NetworkManager
        // invokes this callback.
        NetworkManager.request(call) { _ -> onBreakawayDeleted(hospital) }
    }

    private fun onBreakawayDeleted(hospital: Hospital) {
        ContentDeletionHelper.setDeletedModel(hospital)
    }

    private fun showCloseConfirm(context: Context, model: Model) {
        (model as? Hospital)?.let {
            // This uses the same type check as showDeleteConfirm. Here the dialog also needs an
            // AppCompatActivity with a fragment manager, otherwise nothing is shown.
            if (it.type == "hospital.cell.tag_close_small") {
                (context as? AppCompatActivity)?.let { appContext ->
                    appContext.supportFragmentManager?.let { fm ->
                        CheckDialogBuilder(fm)
                            .setTitle(Global.appContext.getString(R.string.breakaway_dialog_title))
                            .setMessage(Global.appContext.getString(R.string.breakaway_dialog_message))
                            .setNegativeButton(
                                Global.appContext.getString(R.string.breakaway_confirm_label),
                                { requestBreakaway(it) }
                            )
                            .setPositiveButton(
                                Global.appContext.getString(R.string.breakaway_cancel_label),
                                { /* no-op */ }
                            )
                            .show()
                    }
                }
            }
        }
    }

    private fun requestBreakaway(hospital: Hospital) {
        val hospitalEventId = hospital.hospitalEventId ?: return
        val call = ApiFactory.apiService.deleteUrl("hospital_events/$hospitalEventId/ask/breakaway")

        // This mirrors requestBreakawayFromDelete, including the early return when the event id is
        // missing.
        NetworkManager.request(call) { _ -> onBreakawayDone(hospital) }
    }

    private fun onBreakawayDone(hospital: Hospital) {
        ContentDeletionHelper.setDeletedModel(hospital)
    }
}
