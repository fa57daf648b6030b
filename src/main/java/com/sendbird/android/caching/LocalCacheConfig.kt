/*
 * Holds mutable settings for the local cache: encryption config, size limit, trim order with an
 * optional custom comparator, and auto-resend of failed messages. copy returns a separate instance
 * with chosen fields replaced, while equals and hashCode compare by value, leaving the comparator
 * out.
 */
package com.sendbird.android.caching

import java.util.Comparator

class LocalCacheConfig {
    /**
     * [SqlcipherConfig] of the cache database.
     */
    var sqlCipherConfig: SqlcipherConfig? = null

    /**
     * Maximum size of cache.
     */
    var maxSize: Long = 256L

    /**
     * [CachedDataClearOrder] used to trim cache data.
     */
    var clearOrder: CachedDataClearOrder = CachedDataClearOrder.MESSAGE_COLLECTION_ACCESSED_AT

    /**
     * A comparator used to sort [CachedBaseChannelInfo].
     */
    var customClearOrderComparator: Comparator<CachedBaseChannelInfo>? = null

    /**
     * Whether globally resend cached failed group channel messages
     */
    var enableAutoResend: Boolean = true

    @JvmOverloads
    fun copy(
        sqlcipherConfig: SqlcipherConfig? = this.sqlCipherConfig,
        maxSize: Long = this.maxSize,
        clearOrder: CachedDataClearOrder = this.clearOrder,
        customClearOrderComparator: Comparator<CachedBaseChannelInfo>? = this.customClearOrderComparator,
        enableAutoResend: Boolean = this.enableAutoResend
    ): LocalCacheConfig = LocalCacheConfig().also { cachedConfig ->
        cachedConfig.sqlCipherConfig = sqlcipherConfig
        cachedConfig.maxSize = maxSize
        cachedConfig.clearOrder = clearOrder
        cachedConfig.customClearOrderComparator = customClearOrderComparator
        cachedConfig.enableAutoResend = enableAutoResend
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class and returns false; the exact class match means a
        // subclass instance is never equal.
        if (javaClass != other?.javaClass) return false

        other as LocalCacheConfig

        // The custom comparator is not compared, so configs differing only in comparator are
        // equal.
        if (sqlCipherConfig != other.sqlCipherConfig) return false
        if (maxSize != other.maxSize) return false
        if (clearOrder != other.clearOrder) return false
        if (enableAutoResend != other.enableAutoResend) return false

        return true
    }

    override fun hashCode(): Int {
        // A null sqlCipherConfig hashes to 0 through Kotlin's nullable hashCode.
        var result = sqlCipherConfig.hashCode()
        result = 31 * result + maxSize.hashCode()
        result = 31 * result + clearOrder.hashCode()
        // enableAutoResend is left out, but hashing a subset of the fields equals checks still
        // gives equal configs equal hashes.
        return result
    }

    @Suppress("KDocMissingDocumentation")
    override fun toString(): String {
        // Unlike equals, the text includes the comparator.
        return "LocalCacheConfig(" +
                "sqlCipherConfig=$sqlCipherConfig, " +
                "maxSize=$maxSize, " +
                "clearOrder=$clearOrder, " +
                "customClearOrderComparator=$customClearOrderComparator, " +
                "enableAutoResend=$enableAutoResend" +
                ")"
    }
}
