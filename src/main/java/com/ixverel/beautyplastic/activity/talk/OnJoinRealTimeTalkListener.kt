/*
 * Callback through which a screen is asked to join a real-time talk, possibly null.
 */
package com.ixverel.beautyplastic.activity.talk

import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk

interface OnJoinRealTimeTalkListener {

    fun joinToChannel(joinToChannel: RealTimeTalk?)

}
