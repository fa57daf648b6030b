package com.ixverel.beautyplastic.compose.component.block

/**
 * What a streaming video item reads from its host: the video and the handlers for its playing
 * state, playback position, reset, and previous/next buttons. A null previous or next handler
 * hides that button.
 */
interface VideoItemCallbacks {
    fun getStreamingVideo(): StreamingVideo

    fun getUpdatePositionHandler(): (Long) -> Unit = {}

    fun getPlayingChangedHandler(): (Boolean) -> Unit = {}

    fun getResetHandler(): () -> Unit = {}

    fun getPlayPreviousVideoHandler(): (() -> Unit)? = null

    fun getPlayNextVideoHandler(): (() -> Unit)? = null
}
