/*
 * Completes a side-effect deletion whenever a response arrives, ignoring its content. It calls
 * runDelete, shows the completion toast, then notifies ContentDeletionHelper in that order.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.model.content.review.SideEffect
import retrofit2.Response

internal class DeleteSideEffectResponseHandler(private val effect: SideEffect) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        effect.runDelete()
        Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))
        ContentDeletionHelper.setDeleteVariable(effect)
    }
}
