/*
 * Resets every block in the owner's map and removes it through the iterator, leaving the map
 * empty.
 */
package com.amplitude

internal class PendingBlockFlusher(val owner: EventBatchStore) {
    fun flush() {
        val iterator = owner.blocks.iterator()
        while(iterator.hasNext()) {
            iterator.next().value.reset()
            iterator.remove()
        }
    }
}
