/*
 * Handles a review-deletion response by giving a 403 a second chance. If the error body is a JSON
 * object with a message, that message is shown in a dialog with confirm and cancel buttons; every
 * other response goes to NetworkErrorHelper.handleError. Confirming sends deleteContentsConfirm
 * for the same review. When NetworkManager invokes the response lambda, the review is removed from
 * the list model, runDelete is called, a toast is shown and the review is passed to
 * ContentDeletionHelper. Cancelling only closes the dialog.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

internal class DeleteReviewErrorHandler(private val context: Context,
                                        private val review: Review,
                                        private val model: DataListViewModel) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        if (response.code() == 403) {
            try {
                val err = if (response.errorBody() != null) response.errorBody()!!.string() else ""
                val jsonErr = JsonParser().parse(err).asJsonObject

                AlertDialog.Builder(context)
                        .setMessage(jsonErr["message"].asString)
                        .setPositiveButton(context.resources.getText(R.string.dialog_confirm)) { di, i -> (confirmDelete(review, model, di, i)) }
                        .setNegativeButton(context.resources.getText(R.string.dialog_cancel)) { di, i -> (dismissDialog(di, i)) }
                        .show()
            } catch (e: Exception) {
                // Reached when the 403 body is absent, is not a JSON object, or has no message
                // field. It is then handled like any other error.
                NetworkErrorHelper.handleError(response, null)
            }
        } else {
            NetworkErrorHelper.handleError(response, null)
        }
    }

    companion object {
        private fun confirmDelete(review: Review, model: DataListViewModel, di: DialogInterface, i: Int) {
            val call = DataRequestService.api().deleteContentsConfirm("reviews", review.id, 1)
            // Only the response lambda is supplied; the other callback slots are passed null. Its
            // steps match DeleteReviewResponseHandler, model removal first.
            NetworkManager.request(call, null, { response ->
                model.removeModel(review)
                review.runDelete()
                Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))
                ContentDeletionHelper.setDeleteVariable(review)
            }, null, null)
        }

        private fun dismissDialog(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }
}
