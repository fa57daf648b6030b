/*
 * Captures a handler key and two optional callbacks so that RealTimeTalkManager.addChannelHandler
 * is called later, only when this function object is invoked.
 */
package com.ixverel.beautyplastic.manager

import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk

internal class AddChannelHandlerCall(
    private val handlerKey: String,
    private val onChannelUpdate: ((RealTimeTalk, Boolean) -> Unit)?,
    private val onChannelDeleted: ((RealTimeTalk) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        RealTimeTalkManager.addChannelHandler(handlerKey, onChannelUpdate, onChannelDeleted)
    }
}
