/*
 * Builds the intent that opens the real-time talk join screen, with the channel URL as an extra.
 * For an unverified session user, it first shows a user-verification dialog whose next handler,
 * EnterRealTimeTalkDialogAction, navigates with the same channel URL.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.talk.JoinRealTimeTalkActivity
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class EnterRealTimeTalkIntent(
    private val model: ActionViewModel,
    private val channelUrl: String
) : (Context) -> Intent {

    override fun invoke(context: Context): Intent {
        // The intent is still returned whether or not this dialog is shown.
        if (!SessionHelper.isUserVerified()) {
            model.showDialog(
                SideEffect.Dialog.UserVerification(
                    nextHandler = EnterRealTimeTalkDialogAction(
                        model = model,
                        channelUrl = channelUrl
                    )
                )
            )
        }
        return Intent(context, JoinRealTimeTalkActivity::class.java).apply {
            putExtra("channel_url", channelUrl)
        }
    }

}
