/*
 * Carries four nullable flags that choose which message metadata to fetch, and a null flag counts
 * as a different value from false. copy returns a separate instance with any chosen flags
 * overridden. equals and hashCode compare the four flags by value. The companion builds a preset
 * with every flag set to true.
 */
package com.sendbird.android.params.common

/**
 * Specifies which message metadata to include when retrieving messages.
 */
class MessagePayloadParams {
    var includeMetaArray: Boolean? = null
    var includeReactions: Boolean? = null
    var includeParentMessageInfo: Boolean? = null
    var includeThreadInfo: Boolean? = null

    fun copy(
        includeMetaArray: Boolean? = this.includeMetaArray,
        includeReactions: Boolean? = this.includeReactions,
        includeParentMessageInfo: Boolean? = this.includeParentMessageInfo,
        includeThreadInfo: Boolean? = this.includeThreadInfo,
    ): MessagePayloadParams {
        return MessagePayloadParams().also {
            it.includeMetaArray = includeMetaArray
            it.includeReactions = includeReactions
            it.includeParentMessageInfo = includeParentMessageInfo
            it.includeThreadInfo = includeThreadInfo
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Returns false for null and for any other type, because other?.javaClass is null when
        // other is null.
        if (javaClass != other?.javaClass) return false
        other as MessagePayloadParams
        // These are nullable comparisons, so a flag left null never equals one set to false.
        if (includeMetaArray != other.includeMetaArray) return false
        if (includeReactions != other.includeReactions) return false
        if (includeParentMessageInfo != other.includeParentMessageInfo) return false
        if (includeThreadInfo != other.includeThreadInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the flags in the same order as equals, and a null flag hashes to 0. For
        // example, all null gives 0, and with only includeThreadInfo set to true the result is
        // 1231, which is the hash of Boolean true.
        var result = includeMetaArray?.hashCode() ?: 0
        result = 31 * result + (includeReactions?.hashCode() ?: 0)
        result = 31 * result + (includeParentMessageInfo?.hashCode() ?: 0)
        result = 31 * result + (includeThreadInfo?.hashCode() ?: 0)
        return result
    }

    internal companion object {
        @JvmStatic
        internal fun createAllInclusiveMessagePayloadParams(): MessagePayloadParams =
            MessagePayloadParams().apply {
                includeMetaArray = true
                includeReactions = true
                includeParentMessageInfo = true
                includeThreadInfo = true
            }
    }
}
