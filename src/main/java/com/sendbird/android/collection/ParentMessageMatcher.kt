/*
 * Predicate that matches any message whose parent message id equals the captured message's id.
 */
package com.sendbird.android.collection

import com.sendbird.android.message.BaseMessage

private class ParentMessageMatcher(private val message: BaseMessage) : (BaseMessage) -> Boolean {
    override fun invoke(m: BaseMessage): Boolean {
        return m.parentMessageId == message.messageId
    }
}
