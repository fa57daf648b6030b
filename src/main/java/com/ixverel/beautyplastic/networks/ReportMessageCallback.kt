/*
 * No-argument callback that passes the captured message to onReported if one was given, and
 * otherwise does nothing.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.model.content.talk.RealTimeTalkMessage

internal class ReportMessageCallback(
    private val onReported: ((RealTimeTalkMessage) -> Unit)?,
    private val message: RealTimeTalkMessage,
) : () -> Unit {
    override fun invoke() {
        onReported?.invoke(message)
    }
}
