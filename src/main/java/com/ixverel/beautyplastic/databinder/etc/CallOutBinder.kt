/*
 * Wires the click and delete callbacks of a CallOut item. The overload with a Context opens the
 * button scheme through SchemeHandler, passing the context as an Activity, or null when it is not
 * one. The other overload pushes the scheme to the view model. Both log a tracking event before
 * navigating. On delete, both call ContentDeletionHelper.setDeleteVariable and then send a delete
 * request for the "callout" resource. Each handler reads the item it is given, and anything that
 * is not a CallOut becomes null, so tracking and deletion then do nothing.
 */
package com.ixverel.beautyplastic.databinder.etc

import android.app.Activity
import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.CallOut
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class CallOutBinder : DataBinder<CallOut> {
    private fun deleteCallOut(data: CallOut?) {
        if (data == null) return
        // Items without a deleteId send no request at all; the id is sent as the single
        // "delete_id" parameter.
        val deleteId = data.deleteId ?: return

        val parameter = hashMapOf<String, Any>("delete_id" to deleteId)

        val call = DataRequestService.api().deleteResources("callout", parameter)
        // The call is passed to NetworkManager.request, and nothing here reads its outcome.
        NetworkManager.request(call)
    }

    private fun sendEventOnButtonClick(item: CallOut?) {
        val callOut = item ?: return
        // The type string picks the tracking event. IxdeRio callouts report the button text, all
        // others report the title text. Missing text is sent as "".
        val isIxdeRio = callOut.type == "raw.callout_ixderio"

        if(isIxdeRio) {
            EventTracker.shared.sendIxdeRioReviewTapCallOutButtonClick(
                callOut.button?.text ?: ""
            )
        } else {
            EventTracker.shared.sendCallActionButtonClick(
                callOut.title?.text ?: ""
            )
        }
    }

    override fun bind(
        data: CallOut,
        context: Context,
        viewModel: ActionViewModel
    ) {
        // The handler works on its argument, not the captured data; the takeIf/as? pair turns a
        // non-CallOut argument into null.
        data.detailHandler = {
            sendEventOnButtonClick(it.takeIf { it is CallOut }as? CallOut)
            SchemeHandler.handleScheme(context as? Activity, (it.takeIf { it is CallOut }as? CallOut)?.button?.scheme)
        }

        // setDeleteVariable gets the raw argument even when it is not a CallOut, and it runs
        // before the delete request is sent.
        data.deleteHandler = {
            ContentDeletionHelper.setDeleteVariable(it)
            deleteCallOut(it.takeIf { it is CallOut }as? CallOut)
        }
    }

    override fun bind(data: CallOut, viewModel: ActionViewModel) {
        // Same order as the Context overload: track first, then push the button scheme, which may
        // be null.
        data.detailHandler = {
            sendEventOnButtonClick(it.takeIf { it is CallOut }as? CallOut)
            viewModel.push((it.takeIf { it is CallOut }as? CallOut)?.button?.scheme)
        }

        data.deleteHandler = {
            ContentDeletionHelper.setDeleteVariable(it)
            deleteCallOut(it.takeIf { it is CallOut }as? CallOut)
        }
    }
}
