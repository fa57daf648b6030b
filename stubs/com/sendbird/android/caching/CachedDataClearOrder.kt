// Stand-in for the Sendbird Chat SDK's cache trimming order (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.caching

/** Which cached channels are dropped first when the cache is trimmed. */
enum class CachedDataClearOrder {
    MESSAGE_COLLECTION_ACCESSED_AT,
}
