/*
 * Shows a real-time talk's cover-image fragment for the "channel_url" extra and joins that talk
 * once the user confirms in a notice sheet. onCreate closes the screen when the extra is missing
 * or empty, and otherwise adds the fragment once. joinToChannel is the listener entry point. On
 * success it logs an event and opens the talk detail; on failure it shows the error message.
 * Either way the screen then finishes.
 */
package com.ixverel.beautyplastic.activity.talk

import android.os.Bundle
import android.view.LayoutInflater

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityEnterRealTimeTalkBinding
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.fragment.community.CreateJoinRealTimeTalkCoverImageFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.ChatNoticeBottomSheetDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class JoinRealTimeTalkActivity: BaseBindingActivity<ActivityEnterRealTimeTalkBinding, ActionViewModel>(), OnJoinRealTimeTalkListener {

    override fun joinToChannel(joinToChannel: RealTimeTalk?) {
        // A null talk does nothing, and the screen stays open.
        if (joinToChannel == null) return
        val channelUrl = joinToChannel.channelUrl

        // Joining happens only after the user taps the sheet's positive button.
        ChatNoticeBottomSheetDialog(this, channelUrl)
            .hideNegativeButton()
            .setPositiveButton {
                RealTimeTalkManager.joinToRealTimeTalk(joinToChannel, {
                    EventTracker.shared.sendJoinLiveChat()
                    RedirectHelper.goRealTimeTalkDetail(this, channelUrl)
                    // The screen finishes after both outcomes, so it never lingers behind the
                    // detail screen or the error toast.
                    finish()
                }, {
                    showToast(it)
                    finish()
                })
            }
            .show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val channelUrl = intent?.getStringExtra("channel_url")
        if (channelUrl.isNullOrEmpty()) {
            finish()
            return
        }

        // Without this check, a recreated activity would add a second fragment over the one
        // restored from saved state.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container_view) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container_view, CreateJoinRealTimeTalkCoverImageFragment.newInstance(channelUrl))
                .commitAllowingStateLoss()
        }

    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityEnterRealTimeTalkBinding {
        return ActivityEnterRealTimeTalkBinding.inflate(layoutInflater)
    }

}
