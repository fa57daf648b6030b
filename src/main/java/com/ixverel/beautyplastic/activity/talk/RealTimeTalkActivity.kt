/*
 * Extends the Sendbird UIKit channel screen with one addition: every time the activity starts, it
 * sends a hospital-talk page-view event tagged with the channel URL, which is read lazily from the
 * launching intent.
 */
package com.ixverel.beautyplastic.activity.talk

import com.sendbird.uikit.activities.ChannelActivity
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation

/**
 * Hospital real time talk channel activity
 */
class RealTimeTalkActivity : ChannelActivity() {
    private val channelUrl by lazy { intent.getStringExtra("KEY_CHANNEL_URL") }

    override fun onStart() {
        super.onStart()

        EventTracker.shared.sendUblPageViewEvent(
            UblNavigation.HOSPITAL_TALK_CHAT.setNavigationMap(
                mapOf("channel_url" to channelUrl)
            )
        )
    }
}
