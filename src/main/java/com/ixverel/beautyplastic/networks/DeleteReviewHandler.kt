/*
 * Applies a review deletion to local state without reading the response. It removes the review
 * from the list model, runs the review's delete, shows the completion toast and passes the review
 * to ContentDeletionHelper.setDeleteVariable.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

internal class DeleteReviewHandler(
    private val model: DataListViewModel,
    private val review: Review
) : (Response<String>) -> Unit {

    override fun invoke(response: Response<String>) {
        model.remove(review)

        review.runDelete()
        Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))
        ContentDeletionHelper.setDeleteVariable(review)
    }
}
