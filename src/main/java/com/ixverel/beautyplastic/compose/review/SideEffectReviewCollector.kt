/*
 * Turns upload events into a follow-up dialog. emit hands each UploadInfo to observeUploadEvents,
 * which acts only on a side-effect-review upload that finished with Success and whose result
 * carries a "scheme" entry containing "side_effect_reviews". For that event it records the setting
 * time and asks viewModel to show a two-button dialog; the negative button routes to the scheme
 * through model. Every other event is ignored.
 */
package com.ixverel.beautyplastic.compose.review

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.viewmodel.review.SideEffectReviewViewModel3
import app.request.ActionDialogEvent
import kotlinx.coroutines.flow.FlowCollector

internal class SideEffectReviewCollector(
    private val viewModel: SideEffectReviewViewModel3,
    private val model: SideEffectReviewViewModel3,
): FlowCollector<UploadManager.UploadInfo> {
    override suspend fun emit(value: UploadManager.UploadInfo) {
        observeUploadEvents(value)
    }

    /**
     * Pushes the scheme as a route on the given view model, using the review string resource as
     * the title.
     */
    private fun pushRoute(viewModel: SideEffectReviewViewModel3, scheme: String) {
        viewModel.push(scheme, Global.instance.getString(R.string.review))
    }


    private suspend fun observeUploadEvents(
        value: UploadManager.UploadInfo
    ) {
            when (value.type) {
                UploadManager.UploadType.UPLOAD_SIDE_EFFECT_REVIEW -> {
                    // Any status other than Success, or a result with no "scheme" entry, returns
                    // here with no dialog. For example, a Running status gives null and ends the
                    // call.
                    val scheme = (value.status as? UploadManager.UploadStatus.Success)
                        ?.result
                        ?.get("scheme")
                        ?.toString()
                        ?: return

                    if (scheme.contains("side_effect_reviews")) {
                        DrawerTimeState.updateSettingTime()

                        val checkDialogBuilder = CheckDialogBuilder()
                            .setTitle(Global.instance.getString(R.string.upload_success_title))
                            .setMessage(Global.instance.getString(R.string.upload_success_message))
                            .setNegativeButton(Global.instance.getString(R.string.view_post)) {
                                pushRoute(model, scheme)
                            }
                            .setPositiveButton(Global.instance.getString(R.string.confirm), null)

                        // The dialog is shown through viewModel, but the "view post" button routes
                        // through model; the caller fills both from its own arguments.
                        viewModel.showDialog(ActionDialogEvent(checkDialogBuilder))
                    }
                }
                else -> Unit
            }
    }


}
