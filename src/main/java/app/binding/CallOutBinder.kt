/*
 * Wires click and delete callbacks onto a CallOut model. A tap opens the button's scheme, either
 * through SchemeHandler with the bound context or through the view model. A delete first hands the
 * model to ContentDeletionHelper and then asks the server to remove it.
 */
package app.binding

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.CallOut
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder
import app.sideeffect3.pushScheme

internal class CallOutBinder: ModelBinder<CallOut> {

    override fun bind(data: CallOut, context: Context, viewModel: ActionViewModel) {
        // The lambda reads the scheme from the model it is passed, not from data. A model that is
        // not a CallOut yields a null scheme, and a context that is not an Activity is passed to
        // handleScheme as null.
        data.detailHandler = { model ->
            checkCalloutType(model as? CallOut)
            SchemeHandler.handleScheme(context as? Activity, (model as? CallOut)?.button?.scheme)
        }
        // setDeleteVariable runs before the network call and receives the raw model even when it
        // is not a CallOut.
        data.deleteHandler = {
            ContentDeletionHelper.setDeleteVariable(it)
            requestDelete(it as? CallOut)
        }
    }

    override fun bind(data: CallOut, viewModel: ActionViewModel) {
        // This overload does the same work but sends the scheme through the view model instead of
        // SchemeHandler.
        data.detailHandler = { model ->
            checkCalloutType(model as? CallOut)
            viewModel.pushScheme((model as? CallOut)?.button?.scheme)
        }
        data.deleteHandler = {
            ContentDeletionHelper.setDeleteVariable(it)
            requestDelete(it as? CallOut)
        }
    }

    private fun requestDelete(callOut: CallOut?) {
        // No request is sent when the model is not a CallOut or has a null deleteId. Otherwise
        // deleteId is sent under the key delete_id, with the string callout as the first argument.
        callOut?.deleteId?.let { deleteId ->
            NetworkManager.execute(DataRequestService.api().deleteResources("callout", hashMapOf<String, Any>("delete_id" to deleteId)))
        }
    }

    // Compares the type against the gateway template; the result is not used yet.
    private fun checkCalloutType(item: CallOut?) {
        if (item == null) return
        val isGetWayCallOutType = item.type == "raw.callout_ixderio"
    }

}
