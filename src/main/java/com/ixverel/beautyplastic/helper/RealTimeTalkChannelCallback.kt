/*
 * Handles the result of a real-time talk list fetch by finding the channel whose URL matches the
 * talk this callback was built with. If a match exists, the channel opens in RealTimeTalkActivity
 * through the Sendbird UIKit intent. If nothing matches, nothing happens, and the second argument
 * is never read.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.os.Bundle
import com.sendbird.uikit.activities.ChannelActivity
import com.ixverel.beautyplastic.activity.talk.RealTimeTalkActivity
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk

class RealTimeTalkChannelCallback(private val context: Context, private val talk: RealTimeTalk, private val hospitalId: String? ) : Function2<List<RealTimeTalk>, String?, Unit> {
    override fun invoke(list: List<RealTimeTalk>, data: String?) {
        val realTimeTalk = list.firstOrNull { it.channelUrl == talk.channelUrl }
        val channelUrl = realTimeTalk?.channelUrl
        if (channelUrl != null) {
            val intent =  ChannelActivity.newIntentFromCustomActivity(context, RealTimeTalkActivity::class.java, channelUrl)
            val bundle =  Bundle()

            // A null or empty hospital id is left out, so the bundle may be attached empty.
            if (hospitalId != null && hospitalId.isNotEmpty()) {
                bundle.putString("hospital_id", hospitalId)
            }

            intent.putExtras(bundle)
            RedirectHelper.launchIntent(context, intent)
        }
    }
}
