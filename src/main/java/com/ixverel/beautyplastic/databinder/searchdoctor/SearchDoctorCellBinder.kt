/*
 * Attaches the action callbacks (detail, like, map and delete) to a SearchDoctor cell model so the
 * cell can respond when tapped. There are two bind overloads. One uses a Context directly: it
 * starts intents, shows the dialog through the activity's fragment manager and calls
 * NetworkHelper. The other sends the same actions through the ActionViewModel. Each bind
 * overwrites all four handler properties, so the last bind applied to a model decides its
 * behaviour.
 */
package com.ixverel.beautyplastic.databinder.searchdoctor

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class SearchDoctorCellBinder: DataBinder<SearchDoctor> {

    /**
     * The handlers capture this context, so it stays referenced for as long as the model keeps
     * these lambdas.
     */
    override fun bind(data: SearchDoctor, context: Context, viewModel: ActionViewModel) {
        // The scheme comes from the handler's argument, but recommendations are fetched for the
        // bound data, so the two can differ if the handler is invoked with another model.
        data.detailHandler = {
            SchemeHandler.push(scheme = it.scheme)
            NetworkHelper.fetchRecommendation(data, viewModel)
        }
        data.likeHandler = {
            NetworkHelper.toggleLike(context, it)
        }
        // The address string is used as the URI itself and opened with ACTION_VIEW, so whichever
        // installed app handles that URI form receives it.
        data.launchMapViewHandler = { address: String ->
            val gmmIntentUri: Uri = Uri.parse(address)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            context.startActivity(mapIntent)
        }
        // Input that is not a SearchDoctor, or whose type is not the close-tag value, is ignored
        // without any feedback.
        data.deleteHandler = { model ->
            (model as? SearchDoctor)?.let { content ->
                if (content.type == "search_doctor.cell.tag_close_small") {
                    (context as? AppCompatActivity)?.supportFragmentManager?.let {
                        // No dialog appears unless the context is an AppCompatActivity, because
                        // the dialog needs that activity's fragment manager.
                        CheckDialogHelper(it)
                            .setTitleText(Global.appContext.getString(R.string.popup_delete_apply_consult_title))
                            .setGuideText(Global.appContext.getString(R.string.popup_delete_apply_consult_body))
                            .setYesButtonAction(Global.appContext.getString(R.string.btn_delete)) {
                                EventTracker.shared.sendApplyContinueDeletePopup(Global.appContext.getString(R.string.btn_delete))
                                // With a null doctorEventId, pressing delete only records the
                                // analytics event and sends no request.
                                content.doctorEventId?.let {
                                    val call = DataRequestService.api().deleteUrl("doctor_events/$it/ask/breakaway")
                                    NetworkManager.request(call) {
                                        // The model is marked as deleted only inside the request's
                                        // callback, so the cell stays in place until
                                        // NetworkManager invokes it.
                                        ContentDeletionHelper.setDeleteVariable(content)
                                    }
                                }
                            }
                            .setNoButtonAction(Global.appContext.getString(R.string.cancel)) {
                                EventTracker.shared.sendApplyContinueDeletePopup(Global.appContext.getString(R.string.cancel))
                            }
                            .showDialog()
                    }
                }
            }
        }   
    }

    /**
     * The context-free overload works only through the view model, which shows dialogs, navigates
     * and gates likes.
     */
    override fun bind(data: SearchDoctor, viewModel: ActionViewModel) {
        data.detailHandler = {
            SchemeHandler.push(scheme = it.scheme)
            viewModel.requestRecommendation(data, viewModel, null, false)
        }
        data.likeHandler = {
            viewModel.likeAfterVerified(it)
        }
        // Map addresses become a navigation command for the view model instead of an intent
        // started here.
        data.launchMapViewHandler = { address: String ->
            viewModel.navigate(null, NavHelper.goActionView(address))
        }
        data.deleteHandler = { model ->
            (model as? SearchDoctor)?.let { content ->
                if (content.type == "search_doctor.cell.tag_close_small") {
                    // The dialog is built without a fragment manager and handed to the view model
                    // as a side effect, which controls when and where it is shown.
                    viewModel.showDialog(SideEffect.Dialog.CheckDialog(CheckDialogHelper()
                        .setTitleText(Global.appContext.getString(R.string.popup_delete_apply_consult_title))
                        .setGuideText(Global.appContext.getString(R.string.popup_delete_apply_consult_body))
                        .setYesButtonAction(Global.appContext.getString(R.string.btn_delete)) {
                            EventTracker.shared.sendApplyContinueDeletePopup(
                                Global.appContext.getString(
                                    R.string.btn_delete
                                )
                            )
                            // As in the context overload, both the delete request and the deletion
                            // marker depend on doctorEventId being present.
                            content.doctorEventId?.let {
                                val call =
                                    DataRequestService.api().deleteUrl("doctor_events/$it/ask/breakaway")
                                NetworkManager.request(call) {
                                    ContentDeletionHelper.setDeleteVariable(content)
                                }
                            }
                        }
                        .setNoButtonAction(Global.appContext.getString(R.string.cancel)) {
                            EventTracker.shared.sendApplyContinueDeletePopup(
                                Global.appContext.getString(
                                    R.string.cancel
                                )
                            )
                        }
                    ))
                }
            }
        }
    }

}
