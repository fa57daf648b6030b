/*
 * Works as a two-argument callback for whether the user has already entered a talk: if so, it
 * shows a notice sheet whose only button opens the talk detail, otherwise it starts the hospital
 * talk entry flow.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.view.dialog.ChatNoticeBottomSheetDialog

class ChatNoticeCallback(activity: Activity, id: String, path: List<String>) : (RealTimeTalk?, Boolean) -> Unit {
    private val activity = activity
    private val id = id
    private val path = path
    override fun invoke(talk: RealTimeTalk?, hasEnteredTalk: Boolean) {
        if (hasEnteredTalk) {
            ChatNoticeBottomSheetDialog(activity, id)
                .hideNegativeButton()
                .setPositiveButton {
                    RealTimeTalkDetailOpenerFromChatNotice(activity, id).invoke()
                }.show()
        } else {
            // The path must have at least two entries, because its second entry is passed on.
            RedirectHelper.goEnterHospitalRealTimeTalk(activity, id, path[1])
        }
    }
}
