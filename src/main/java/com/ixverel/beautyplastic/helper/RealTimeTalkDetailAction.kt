/*
 * Opens a real-time talk's chat by building a channel query filtered to that talk and fetching the
 * list through RealTimeTalkManager. RealTimeTalkChannelCallback then opens the matching channel,
 * carrying the hospital id.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk

class RealTimeTalkDetailAction(
    private val context: Context,
    private val hospitalId : String? ) : Function1<RealTimeTalk, Unit> {

    override fun invoke(realTimeTalk: RealTimeTalk) {

        val query = RealTimeTalkManager.createPublicChannelQuery(RealTimeTalkChannelQuery(realTimeTalk))
        val callback = RealTimeTalkChannelCallback(context, realTimeTalk, hospitalId)
        RealTimeTalkManager.fetchRealTimeTalkList(query, null, callback)

    }
}
