/*
 * Gives a no-argument action that reports the main talk tab through the shared event tracker.
 */
package com.ixverel.beautyplastic.fragment.community

import com.ixverel.beautyplastic.user_tracking.EventTracker

/**
 * [EventTracker.sendMainTalkTab]를 실행하는 함수
 */
private object SendAmplitudeEventVisible : () -> Unit {

    override fun invoke() {
        EventTracker.shared.sendMainTalkTab()
    }

}
