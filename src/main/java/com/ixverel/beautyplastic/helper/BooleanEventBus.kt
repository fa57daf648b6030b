/*
 * Broadcasts Boolean values to whoever is collecting one shared flow at that moment; values are
 * not replayed to collectors that start later.
 */
package com.ixverel.beautyplastic.helper

import kotlinx.coroutines.flow.MutableSharedFlow

object BooleanEventBus {
    val events: MutableSharedFlow<Boolean> = MutableSharedFlow<Boolean>()

    suspend fun emitEvent(value: Boolean) {
        this.events.emit(value)
    }
}
