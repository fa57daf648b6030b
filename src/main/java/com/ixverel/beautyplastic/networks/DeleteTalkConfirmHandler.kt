/*
 * Completes a talk deletion when the response arrives. The talk runs its own delete, the
 * completion toast is shown and ContentDeletionHelper records the talk. Neither the status nor the
 * body is checked.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.model.content.talk.Talk
import retrofit2.Response

internal class DeleteTalkConfirmHandler(
        private val talk: Talk
) : (Response<String>) -> Unit {

    override fun invoke(response: Response<String>) {
        talk.runDelete()
        Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))
        ContentDeletionHelper.setDeleteVariable(talk)
    }
}
