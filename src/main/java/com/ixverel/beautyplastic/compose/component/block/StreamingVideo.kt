/*
 * Value holding a streamed video's source, thumbnail, playback position in milliseconds and two
 * flags.
 */
package com.ixverel.beautyplastic.compose.component.block

import android.net.Uri

data class StreamingVideo(
    val uri: Uri,
    val thumbnail: String,
    val playbackPositionMs: Long = 0,
    val isPlaying: Boolean = false,
    val isInList: Boolean = true
)
