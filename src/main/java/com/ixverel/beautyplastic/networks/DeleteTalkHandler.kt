/*
 * Deletes the talk locally as soon as any response comes back. It runs the talk's delete, shows
 * the completion toast and hands the talk to ContentDeletionHelper.setDeleteVariable.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.model.content.talk.Talk
import retrofit2.Response

internal class DeleteTalkHandler(
    private val talk: Talk
) : (Response<String>) -> Unit {

    override fun invoke(response: Response<String>) {
        talk.runDelete()
        Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))
        ContentDeletionHelper.setDeleteVariable(talk)
    }
}
