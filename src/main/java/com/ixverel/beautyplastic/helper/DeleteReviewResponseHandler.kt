/*
 * Completes a review deletion whenever a response arrives, ignoring its content. The review leaves
 * the list model before runDelete, the completion toast and the ContentDeletionHelper notice.
 * These are the same steps DeleteReviewErrorHandler runs after a confirmed delete.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

internal class DeleteReviewResponseHandler(private val model: DataListViewModel,
                                           private val review: Review) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        model.removeModel(review)
        review.runDelete()
        Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))
        ContentDeletionHelper.setDeleteVariable(review)
    }
}
