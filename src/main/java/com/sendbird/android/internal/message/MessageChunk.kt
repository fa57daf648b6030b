/*
 * Merges newChunk into a non-null receiver in place and returns it; with a null receiver, returns
 * newChunk, which may itself be null.
 */
package com.sendbird.android.internal.message

internal fun MessageChunk?.mergedOrNew(newChunk: MessageChunk?): MessageChunk? {
    return this?.apply { merge(newChunk) } ?: newChunk
}
