/*
 * Forwards each install-referrer broadcast to a new KakaoAdInstallReferrerReceiver, passing the
 * same context and intent, and keeps no state between broadcasts.
 */
package com.ixverel.beautyplastic.user_tracking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.kakao.ad.tracker.KakaoAdInstallReferrerReceiver

/**
 * Kakao 광고 트래킹용 custom Receiver
 */
class BabiInstallReferrerReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        val receiver = KakaoAdInstallReferrerReceiver()
        receiver.onReceive(context, intent)
    }
}
