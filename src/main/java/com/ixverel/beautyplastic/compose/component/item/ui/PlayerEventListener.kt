/*
 * Forwards each change of a player's isPlaying flag to the given callback, after the default
 * listener handling.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import com.google.android.exoplayer2.Player

class PlayerEventListener(
    private val onPlayingStatusChanged: (isPlaying: Boolean) -> Unit,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        onPlayingStatusChanged(isPlaying)
    }
}
