/*
 * Completes a talk deletion whenever a response arrives, ignoring its content. It calls runDelete,
 * shows the completion toast and then notifies ContentDeletionHelper.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.model.content.talk.Talk
import retrofit2.Response

internal class DeleteTalkResponseHandler(private val talk: Talk) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        talk.runDelete()
        Global.appContext.showToast(Global.appContext.getString(R.string.completed_delete_contents))
        ContentDeletionHelper.setDeleteVariable(talk)
    }
}
