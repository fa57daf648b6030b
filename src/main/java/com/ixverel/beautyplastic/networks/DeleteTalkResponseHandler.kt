/*
 * Handles a talk-deletion response. A 403 whose error body is a JSON object with a "message"
 * string shows that message in a confirm/cancel dialog; every other code goes to
 * NetworkErrorHelper.handleError. Confirming sends a second request, deleteContentsConfirm for
 * "talks" with the talk id and 1, and DeleteTalkConfirmHandler handles its response.
 */
package com.ixverel.beautyplastic.networks

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.talk.Talk
import retrofit2.Response

internal class DeleteTalkResponseHandler(
    private val context: Context,
    private val talk: Talk,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        if (response.code() == 403) {
            try {
                val errBodyOffical = JsonParser
                    .parseString(
                        if (response.errorBody() != null)
                            response.errorBody()!!.string()
                        else ""
                    )
                    .asJsonObject
                val dialog = AlertDialog.Builder(context)
                dialog.setMessage(errBodyOffical["message"].asString)
                dialog.setPositiveButton(context.resources.getText(R.string.dialog_confirm)) { dialogInterface: DialogInterface, i: Int ->
                    val call = DataRequestService
                        .api().deleteContentsConfirm("talks", talk.id, 1)
                    // The confirm request is sent only from the positive button, so cancelling
                    // leaves the talk as it was.
                    NetworkManager.request(call, null, DeleteTalkConfirmHandler(talk), null, null)
                }
                dialog.setNegativeButton(context.resources.getText(R.string.dialog_cancel)) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                    .show()
            } catch (e: Exception) {
                // Reached when the 403 error body is not a JSON object or has no string "message",
                // so that 403 is reported like any other error.
                NetworkErrorHelper.handleError(response, null)
            }
        } else {
            NetworkErrorHelper.handleError(response, null)
        }
    }
}
