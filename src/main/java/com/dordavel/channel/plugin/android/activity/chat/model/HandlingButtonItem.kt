/*
 * Chat list item that holds workflow buttons and a clicked flag; both change only through the
 * setters, which return the item for chaining.
 */
package com.dordavel.channel.plugin.android.activity.chat.model

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType
import io.channel.plugin.android.model.api.WorkflowButton

class HandlingButtonItem : MessageItem {

    /**
     * Fixed key three below Long.MAX_VALUE, under the SendFilesItem keys of MAX_VALUE and
     * MAX_VALUE - 1.
     */
    override fun getPrimaryKey(): Long? =
        Long.MAX_VALUE - 3

    override fun getSecondaryKey(): String = MessageType.HANDLING_BUTTON.name

    override fun getType(): MessageType = MessageType.HANDLING_BUTTON

    var buttons = emptyList<WorkflowButton>()
        private set

    var isClicked: Boolean = false
        private set

    /**
     * A null list is stored as an empty one.
     */
    fun setButtons(buttons: List<WorkflowButton>?): MessageItem =
        apply { this.buttons = buttons ?: emptyList() }

    fun setClicked(isClicked: Boolean): MessageItem =
        apply { this.isClicked = isClicked }
}
