/*
 * Handles a failed review deletion. On a 403 whose error body is a JSON object with a message, it
 * shows that message in a dialog. Confirming sends deleteContentsConfirm for this review, and
 * DeleteReviewConfirmHandler handles the reply, while cancel only dismisses the dialog. Any other
 * status goes to NetworkErrorHelper.
 */
package com.ixverel.beautyplastic.networks

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

internal class DeleteReviewErrorHandler(
    private val context: Context,
    private val review: Review,
    private val model: DataListViewModel
) : (Response<String>) -> Unit {

    override fun invoke(response: Response<String>) {
        if (response.code() == 403) {
            try {
                // An absent error body does not parse to a JSON object, so that case ends in the
                // catch below.
                val body = if (response.errorBody() != null) response.errorBody()!!.string() else ""
                val json = JsonParser.parseString(body).asJsonObject

                AlertDialog.Builder(context)
                    .setMessage(json.get("message").asString)
                    .setPositiveButton(context.resources.getText(R.string.dialog_confirm)) { dialog, which ->
                        NetworkManager.request(
                            DataRequestService.api().deleteContentsConfirm("reviews", review.id, 1),
                            null,
                            DeleteReviewConfirmHandler(model, review),
                            null, null
                        )
                    }
                    .setNegativeButton(context.resources.getText(R.string.dialog_cancel)) { dialog, which ->
                        dialog.dismiss()
                    }
                    .show()
            } catch (e: Exception) {
                // A 403 without a readable JSON message still gets the usual error handling here
                // instead of a dialog.
                NetworkErrorHelper.handleError(response, null)
            }
        } else {
            NetworkErrorHelper.handleError(response, null)
        }
    }
}
