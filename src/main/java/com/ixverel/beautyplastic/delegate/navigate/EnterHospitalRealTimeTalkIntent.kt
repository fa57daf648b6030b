/*
 * Builds the intent that opens the hospital real-time talk join screen, with the channel URL and
 * the optional hospital ID as extras. When the session user is not verified, it also shows a
 * user-verification dialog. That dialog's next handler is EnterHospitalRealTimeTalkDialogAction,
 * built with the same arguments.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.talk.JoinHospitalRealTimeTalkActivity
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class EnterHospitalRealTimeTalkIntent(
    private val model: ActionViewModel,
    private val channelUrl: String,
    private val hospitalId: String?
) : (Context) -> Intent {

    override fun invoke(context: Context): Intent {
        // There is no early return, so the intent below is built whether or not this dialog is
        // shown.
        if (!SessionHelper.isUserVerified()) {
            model.showDialog(
                SideEffect.Dialog.UserVerification(
                    nextHandler = EnterHospitalRealTimeTalkDialogAction(
                        model = model,
                        channelUrl = channelUrl,
                        hospitalId = hospitalId
                    )
                )
            )
        }
        return Intent(context, JoinHospitalRealTimeTalkActivity::class.java).apply {
            putExtra("channel_url", channelUrl)
            putExtra("hospital_id", hospitalId)
        }
    }

}
