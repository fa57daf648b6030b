package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.talk.JoinHospitalRealTimeTalkActivity
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.viewmodel.ViewModel

internal class EnterHospitalRealTimeTalkIntent(
    private val model: ViewModel,
    private val channelUrl: String,
    private val hospitalId: String?
) : (Context) -> Intent {

    override fun invoke(context: Context): Intent {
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
