/*
 * Wires the detail, like, map and delete callbacks onto a Hospital card model, in two variants.
 * The Context-based bind acts directly: it pushes the scheme through SchemeHandler, calls
 * NetworkHelper, starts an ACTION_VIEW intent and shows a confirm dialog through the activity's
 * fragment manager. The ActionViewModel-based bind routes the same actions through the view model
 * as push, navigation and dialog side effects. In both, delete reacts only to the
 * "hospital.cell.tag_close_small" type, and after confirmation sends a breakaway delete request
 * before marking the hospital deleted.
 */
package com.ixverel.beautyplastic.databinder.hospital

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.DataBinder
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

/**
 * 병원 카드 공통 Binder
 */
class HospitalCellBinder : DataBinder<Hospital> {

    /**
     * Each handler lambda captures this context, so the activity stays referenced for as long as
     * the Hospital model keeps its handlers.
     */
    override fun bind(data: Hospital, context: Context, viewModel: ActionViewModel) {
        (context as? RxAppCompatActivity)?.also { data.disposableActivity = it }
        data.isLiked = data.isLiked

        // The handler takes a generic Model and casts it to Hospital, so any other model type
        // makes it a no-op. It pushes the hospital's scheme first and then fetches recommendations
        // for that same hospital.
        data.detailHandler = { scheme: Model ->
            (scheme as? Hospital)?.also {
                SchemeHandler.push(scheme = it.scheme)
                NetworkHelper.fetchRecommendation(it, viewModel)
            }
        }

        // The handler receives the hospital event id and hands it to NetworkHelper together with
        // the captured context.
        data.likeHandler = { hospitalEventId ->
            NetworkHelper.toggleLike(context, hospitalEventId)
        }

        // The address string is used as-is as a URI, and ACTION_VIEW leaves it to the system to
        // choose the app that opens it.
        data.launchMapViewHandler = { address ->
            val gmmIntentUri = Uri.parse(address)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            context.startActivity(mapIntent)
        }

        // Types other than "hospital.cell.tag_close_small" match no branch and do nothing. If the
        // context is not an AppCompatActivity, there is no fragment manager, so no dialog appears.
        data.deleteHandler = { scheme ->
            (scheme as? Hospital)?.also { hospital ->
                when (hospital.type) {
                    "hospital.cell.tag_close_small" -> {
                        (context as? AppCompatActivity)?.supportFragmentManager?.run {
                            CheckDialogHelper(this)
                                .setTitleText(Global.appContext.getString(R.string.popup_delete_apply_consult_title))
                                .setGuideText(Global.appContext.getString(R.string.popup_delete_apply_consult_body))
                                .setYesButtonAction(Global.appContext.getString(R.string.btn_delete)) {
                                    // The tracking event is sent with the button label before the
                                    // delete request starts.
                                    EventTracker.shared.sendApplyContinueDeletePopup(Global.appContext.getString(R.string.btn_delete))
                                    // A hospital with no event id sends no request and is never
                                    // marked deleted.
                                    hospital.hospitalEventId?.also { hospitalEventId ->
                                        NetworkManager.request(
                                            DataRequestService.api()
                                                .deleteUrl("hospital_events/$hospitalEventId/ask/breakaway")
                                        ) {
                                            // This runs inside the block passed to
                                            // NetworkManager.request, so the hospital is marked
                                            // deleted when the request calls back, not at tap
                                            // time.
                                            ContentDeletionHelper.setDeleteVariable(hospital)
                                        }
                                    }
                                }
                                .setNoButtonAction(Global.appContext.getString(R.string.cancel)) {
                                    // Cancel sends the same tracking event with the cancel label,
                                    // so both choices are told apart only by label.
                                    EventTracker.shared.sendApplyContinueDeletePopup(Global.appContext.getString(R.string.cancel))
                                }
                                .showDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * This variant needs no Context, and every handler goes through the captured view model.
     */
    override fun bind(data: Hospital, viewModel: ActionViewModel) {
        data.isLiked = data.isLiked

        data.detailHandler = { scheme: Model ->
            (scheme as? Hospital)?.also {
                viewModel.push(it.scheme)
                // The view model is both the receiver and the first argument here, and the call
                // passes null and false for the remaining parameters.
                viewModel.requestRecommendation(it, viewModel, null, false)
            }
        }

        data.likeHandler = { hospitalEventId ->
            viewModel.likeAfterVerified(hospitalEventId)
        }

        // The map address becomes an action-view navigation target, with null as the first
        // navigate argument.
        data.launchMapViewHandler = { address ->
            viewModel.navigate(null, NavHelper.goActionView(address))
        }

        data.deleteHandler = { scheme ->
            (scheme as? Hospital)?.also { hospital ->
                when (hospital.type) {
                    "hospital.cell.tag_close_small" -> {

                        // The dialog is emitted as a side effect, and CheckDialogHelper is built
                        // without a fragment manager, unlike the Context variant.
                        viewModel.showDialog(
                            SideEffect.Dialog.CheckDialog(
                                CheckDialogHelper()
                                    .setTitleText(Global.appContext.getString(R.string.popup_delete_apply_consult_title))
                                    .setGuideText(Global.appContext.getString(R.string.popup_delete_apply_consult_body))
                                    .setYesButtonAction(Global.appContext.getString(R.string.btn_delete)) {
                                        EventTracker.shared.sendApplyContinueDeletePopup(
                                            Global.appContext.getString(
                                                R.string.btn_delete
                                            )
                                        )
                                        // As in the Context variant, a missing event id skips both
                                        // the request and the deletion mark.
                                        hospital.hospitalEventId?.also { hospitalEventId ->
                                            NetworkManager.request(
                                                DataRequestService.api()
                                                    .deleteUrl("hospital_events/$hospitalEventId/ask/breakaway")
                                            ) {
                                                ContentDeletionHelper.setDeleteVariable(
                                                    hospital
                                                )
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
                            )
                        )
                    }
                }
            }
        }
    }
}
