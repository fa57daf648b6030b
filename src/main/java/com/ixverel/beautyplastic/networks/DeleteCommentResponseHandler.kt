/*
 * Handles a comment-deletion response without inspecting it: shows the delete-confirmation toast
 * from the app context, then passes the comment to ContentDeletionHelper.setDeleteVariable.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.model.content.comment.Comment
import retrofit2.Response

internal class DeleteCommentResponseHandler(
    private val comment: Comment,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        Global.appContext.showToast(
            Global.appContext.getString(R.string.dialog_delete_ok)
        )
        ContentDeletionHelper.setDeleteVariable(comment)
    }
}
