/*
 * Completes a side-effect deletion when the confirm request responds. The effect runs its own
 * delete, a completion toast is shown and ContentDeletionHelper records the effect. The response
 * is not inspected.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.model.content.review.SideEffect
import retrofit2.Response

internal class DeleteSideEffectConfirmHandler(
        private val effect: SideEffect
) : (Response<String>) -> Unit {

    override fun invoke(response: Response<String>) {
        effect.runDelete()
        Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))
        ContentDeletionHelper.setDeleteVariable(effect)
    }
}
