/*
 * Keeps three process-wide maps of saved chat input (text, commands and input modes), each holding
 * pairs, and get() returns the single cached instance from the base Store registry.
 */
package io.channel.plugin.android.store

import io.channel.plugin.android.feature.chat.enumerate.InputMode
import io.channel.plugin.android.model.SavedCommand
import io.channel.plugin.android.store.base.Store
import io.channel.plugin.android.store.state.MapState

class TypingTextSaveStore : Store() {

    /**
     * Each map's lambda picks the pair's first string.
     */
    val savedTexts = MapState<String, Pair<String, String>> {
        it.first
    }

    val savedCommands = MapState<String, Pair<String, SavedCommand>> {
        it.first
    }

    val savedInputModes = MapState<String, Pair<String, InputMode>> {
        it.first
    }

    override fun reset() {
        savedTexts.reset()
    }

    companion object {
        @JvmStatic
        fun get(): TypingTextSaveStore = getInstance(TypingTextSaveStore::class.java)
    }
}
