/*
 * Reports a video item's last playing state and position to the callbacks, then detaches the
 * listener and releases the player, in that order.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer
import com.ixverel.beautyplastic.compose.component.block.StreamingVideo

class PlayerDisposableEffect(
    val onPlayingStateChanged: (Boolean) -> Unit,
    val streamingVideo: StreamingVideo,
    val player: ExoPlayer,
    val onPlaybackPositionChanged: (Long) -> Unit,
    val playerEventListener: PlayerEventListener,
    val thumbnailVisible: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        // update playing status
        onPlayingStateChanged((!streamingVideo.isInList || thumbnailVisible.value) && player.isPlaying)
        onPlaybackPositionChanged(player.currentPosition)

        player.removeListener(playerEventListener)
        player.release()
    }
}
