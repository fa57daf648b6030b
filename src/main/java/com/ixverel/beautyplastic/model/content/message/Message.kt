/*
 * Base chat message that carries sender, time and grouping flags. Callers react to user actions by
 * assigning the handler fields: select, setDeleted and setReportMessage each pass the new state to
 * their handler. The JvmName renames free the plain Java accessor names for the explicit methods
 * that notify.
 */
package com.ixverel.beautyplastic.model.content.message

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.utils.DateUtils

open class Message: Model {

    @JvmField var createdAt: String? = null
    @JvmField var sender: Wrapper.WUser? = null
    @JvmField var isMine = false
    @JvmField var timestamp = 0L
    @JvmField var hasGroupedMessageBefore = false
    @JvmField var hasGroupedMessageAfter = false
    @JvmField var isSelectable = false

    constructor() : super()
    constructor(id: String) : super(id)

    @JvmField var selectHandler: ((Message) -> Unit)? = null

    fun select() {
        selectHandler?.invoke(this)
    }

    /**
     * Two messages match only if the base check passes and both grouping flags are the same, so a
     * change in grouping alone counts as a different item.
     */
    override fun isEqualTo(other: Model?): Boolean {
        return if (super.isEqualTo(other)) {
            other as? Message != null &&
            hasGroupedMessageBefore == (other as? Message)?.hasGroupedMessageBefore &&
            hasGroupedMessageAfter == (other as? Message)?.hasGroupedMessageAfter
        } else {
            false
        }
    }

    fun formatTime(): String {
        // Formats timestamp with the "a hh:mm" pattern, which puts the AM/PM marker before 12-hour
        // time.
        return DateUtils.formatEpoch("a hh:mm", timestamp)
    }

    /**
     * Assigning this property directly skips isDeletedHandler; only setDeleted stores the value
     * and then notifies.
     */
    @get:JvmName("isDeletedValue") @set:JvmName("setIsDeletedValue") var isDeleted = false
    fun isDeleted(): Boolean = isDeleted
    fun setDeleted(value: Boolean) {
        isDeleted = value
        isDeletedHandler?.invoke(value)
    }

    @JvmField var isDeletedHandler: ((Boolean) -> Unit)? = null

    /**
     * Same pattern as isDeleted: only setReportMessage calls isReportMessageHandler after storing
     * the value.
     */
    @get:JvmName("isReportMessageValue") @set:JvmName("setIsReportMessageValue") var isReportMessage = false
    fun isReportMessage(): Boolean = isReportMessage
    fun setReportMessage(value: Boolean) {
        isReportMessage = value
        isReportMessageHandler?.invoke(value)
    }

    @JvmField var isReportMessageHandler: ((Boolean) -> Unit)? = null
}
