/*
 * Applies a side-effect deletion locally, whatever the response holds. The effect runs its delete,
 * a completion toast appears and ContentDeletionHelper.setDeleteVariable receives it. Unlike the
 * review handlers, no list model is updated.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.model.content.review.SideEffect
import retrofit2.Response

internal class DeleteSideEffectHandler(
    private val effect: SideEffect
) : (Response<String>) -> Unit {

    override fun invoke(response: Response<String>) {
        effect.runDelete()
        Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))
        ContentDeletionHelper.setDeleteVariable(effect)
    }
}
